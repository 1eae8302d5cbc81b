/*
 * Adapter that shows each map in the list as a row with its "title" text, trimmed. Rows are
 * recycled through a view holder stored as the view's tag, so the title view is looked up only
 * when a row is first inflated.
 */
package com.talnerix.mp1.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talnerix.mp1.app.R;

import java.util.List;
import java.util.Map;

/**
 * 导航列表适配器
 * @param context 上下文
 * @param items 内容
 */
public final class GuideListAdapter extends BaseAdapter {

    private List items = null;
    private Context context;

    public GuideListAdapter(Context context, List items) {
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
        GuideViewHolder holder;
        if (convertView == null) {
            // Inflated without a parent, so the item layout's root layout params are not applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.kit_guide_list_item, null);
            holder = new GuideViewHolder(this);
            holder.titleView = (TextView) convertView.findViewById(R.id.hero_list_item_title);
            convertView.setTag(holder);
        } else {
            holder = (GuideViewHolder) convertView.getTag();
        }
        // Each map must hold a non-null String under "title"; " Intro " is shown as "Intro".
        String title = ((String) ((Map) items.get(position)).get("title")).trim();
        holder.titleView.setText(title);
        return convertView;
    }

}
