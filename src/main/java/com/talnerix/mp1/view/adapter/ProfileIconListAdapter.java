/*
 * Inner adapter of the profile grid: each map becomes a cell with an icon read from the images
 * folder and its "title" text. Cell size is not computed here but copied on every bind from the
 * outer grid adapter's itemWidth and itemHeight, so a height recomputed by its data observer shows
 * once this adapter is refreshed.
 */
package com.talnerix.mp1.view.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnerix.mp1.app.R;
import com.talnerix.mp1.config.StoragePaths;
import com.talnerix.mp1.util.Logger;
import com.talnerix.mp1.util.StreamUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.List;
import java.util.Map;

/**
 * 图标列表适配器
 * @param gridAdapter 视图grid适配器
 * @param context 上下文
 * @param items 内容
 */
public final class ProfileIconListAdapter extends BaseAdapter {
    private List items = null;
    private Context context;

    public ProfileIconListAdapter(ProfileGridAdapter gridAdapter, Context context, List items) {
        this.gridAdapter = gridAdapter;
        this.context = context;
        this.items = items;
    }

    /**
     * Source of the shared cell width and height.
     */
    final ProfileGridAdapter gridAdapter;

    @Override
    public final int getCount() {
        return this.items.size();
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
        ProfileIconViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.kit_profile_icon_list_item, null);
            holder = new ProfileIconViewHolder(this);
            holder.iconView = (ImageView) convertView.findViewById(R.id.profile_icon_list_item_icon);
            holder.titleView = (TextView) convertView.findViewById(R.id.profile_icon_list_item_title);
            convertView.setTag(holder);
        } else {
            holder = (ProfileIconViewHolder) convertView.getTag();
        }
        String path = StoragePaths.imagesDir + ((Map) items.get(position)).get("icon");
        // Decoded on every bind with no caching; a missing file yields null and an empty drawable.
        Bitmap bitmap = decodeBitmap(path);
        holder.iconView.setImageDrawable(new BitmapDrawable(bitmap));
        ViewGroup.LayoutParams layoutParams = holder.iconView.getLayoutParams();
        // Applied on each bind because a recycled cell may carry an older size.
        layoutParams.width = this.gridAdapter.itemWidth;
        layoutParams.height = this.gridAdapter.itemHeight;
        holder.iconView.setLayoutParams(layoutParams);
        // The title value must be a CharSequence or null.
        holder.titleView.setText((CharSequence) ((Map) this.items.get(position)).get("title"));
        return convertView;
    }

    private static Bitmap decodeBitmap(String imgPath) {

        Bitmap originalBitmap = null;

        BitmapFactory.Options opt = new BitmapFactory.Options();
        // Two bytes per pixel instead of four, halving memory at the cost of transparency.
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        // Both flags let the system drop and later re-decode the pixel data; newer platform
        // releases ignore them.
        opt.inPurgeable = true;
        opt.inInputShareable = true;
        File file = new File(imgPath);

        FileInputStream is = null;
        try {
            is = new FileInputStream(file);
        } catch (FileNotFoundException e) {
            Logger.error("解析资源图片失败", e);
            // A missing file is logged and null returned; the caller then shows an empty drawable.
            return originalBitmap;
        }
        // 获取资源图片
         originalBitmap = BitmapFactory.decodeStream(is, null, opt);
        // Closed after decoding whatever the result.
        StreamUtils.closeQuietly(is);

        return originalBitmap;
    }
}
