/*
 * Outer adapter that always has one row holding a GridView; the items themselves go to an inner
 * ProfileIconListAdapter made in getView. The constructor fixes the cell width from the column
 * count and screen density, and the cell height from the first icon's aspect ratio. A data
 * observer registered here recomputes the height on notifyDataSetChanged and refreshes the inner
 * adapter. Cell clicks open either a group link built from the category and position or a
 * single-item link.
 */
package com.talnerix.mp1.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.talnerix.mp1.app.R;
import com.talnerix.mp1.config.StoragePaths;
import com.talnerix.mp1.logic.action.SystemInfo;

import java.util.List;
import java.util.Map;

/**
 * 视图grid适配器
 * @param context 上下文
 * @param items 内容
 * @param columns 列数
 * @param categoryId 类别id
 * @param group 是否为组
 */
public final class ProfileGridAdapter extends BaseAdapter {
    List items = null;
    ProfileIconListAdapter listAdapter;
    private int columns;
    int itemWidth;
    int itemHeight;
    int categoryId = 0;
    boolean isGroup = false;
    Context context;

    public ProfileGridAdapter(Context context, List items, int columns, int categoryId, boolean group) {
        this.context = context;
        this.items = items;
        this.columns = columns;
        this.categoryId = categoryId;
        this.isGroup = group;
        registerDataSetObserver(new ProfileGridDataObserver(this));
        // Integer division first, then minus 20: 2 columns give 300, 3 columns give 193; columns
        // must not be 0.
        float scaleWidth = 640 / this.columns - 20;
        // Scaled by density, e.g. 300 at 1.5 gives 450 pixels; the context must be an Activity for
        // this cast.
        this.itemWidth = (int) (scaleWidth * SystemInfo.getScreenDensity((Activity) this.context));
        // Height follows the first icon's aspect ratio: a 200x100 icon with width 280 gives 140;
        // with no items, or a first icon that is missing or unreadable, itemHeight stays 0.
        if ((this.items != null) && (this.items.size() > 0)) {
            String sampleIcon = StoragePaths.imagesDir + ((Map) this.items.get(0)).get("icon");
            Bitmap sampleBitmap = BitmapFactory.decodeFile(sampleIcon);
            if (sampleBitmap != null) {
                float sampleWidth = sampleBitmap.getWidth();
                float sampleHeight = sampleBitmap.getHeight();
                float sampleAspectRatio = sampleWidth / sampleHeight;
                sampleBitmap.recycle();
                this.itemHeight = (int) (this.itemWidth / sampleAspectRatio);
            }
        }
    }

    @Override
    public final int getCount() {
        // One row; the grid inside it shows every item.
        return 1;
    }

    @Override
    public final Object getItem(int position) {
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ProfileGridViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.kit_profile_icon_list, null);
            holder = new ProfileGridViewHolder(this);
            holder.gridView = (GridView) convertView.findViewById(R.id.xGridView);
            convertView.setTag(holder);
        } else {
            holder = (ProfileGridViewHolder) convertView.getTag();
        }
        // A fresh inner adapter on each bind, kept in the field so the observer can refresh it.
        this.listAdapter = new ProfileIconListAdapter(this, this.context, this.items);
        holder.gridView.setAdapter(this.listAdapter);
        // Same column count as the one used for the width.
        holder.gridView.setNumColumns(this.columns);
        holder.gridView.setOnItemClickListener(new ProfileGridItemClickListener(this));
        return convertView;
    }
}
