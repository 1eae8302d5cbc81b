/*
 * Adapter for the home menu: each Category becomes an image button whose background is the
 * category's icon file read from the images folder. The button's id is set to its position, so the
 * click listener can find the category again; that listener reads this adapter's items and
 * context.
 */
package com.talnerix.mp1.view.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;

import com.talnerix.mp1.app.R;
import com.talnerix.mp1.config.StoragePaths;
import com.talnerix.mp1.data.entry.Category;

import java.util.List;

/**
 * 首页菜单适配器
 * @param context 上下文
 * @param items 内容
 */
public final class HomeMenuAdapter extends BaseAdapter {

    List items = null;
    Context context;

    public HomeMenuAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
    }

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
        HomeMenuViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.activity_home_menu_item, null);
            holder = new HomeMenuViewHolder(this);
            holder.iconButton = (ImageButton) convertView.findViewById(R.id.home_menu_icon);
            convertView.setTag(holder);
        } else {
            holder = (HomeMenuViewHolder) convertView.getTag();
        }
        Category category = (Category) items.get(position);
        // Plain concatenation, e.g. an icon named "menu1.png" is appended directly to the folder
        // path.
        String path = StoragePaths.imagesDir + category.getIcon();
        // Decoded again on every bind; a missing file gives a null bitmap and an empty drawable.
        BitmapDrawable bitmap = new BitmapDrawable(BitmapFactory.decodeFile(path));
        holder.iconButton.setBackgroundDrawable(bitmap);
        holder.iconButton.setOnClickListener(new HomeMenuClickListener(this));
        // Overwrites any id from the layout on every bind, so a recycled button always carries its
        // current position.
        holder.iconButton.setId(position);
        return convertView;
    }

}
