/*
 * Adapter for the news list: each map supplies a title, a publish time in seconds, a numeric
 * "source" that picks the small category icon, and a "status" that picks the side tag. A status of
 * 2 shows the hot tag; any other status shows the new tag while the item is under two days old and
 * hides it afterwards. Every branch sets the tag views explicitly, since recycled rows would
 * otherwise keep the previous row's images and visibility.
 */
package com.talnerix.mp1.view.adapter;

import android.content.Context;
import android.text.format.Time;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnerix.mp1.app.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 资讯列表适配器
 * @param context 上下文
 * @param items 内容
 */
public final class NewsListAdapter extends BaseAdapter {
    private List items = null;
    private Context context;

    public NewsListAdapter(Context context, List items) {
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
        NewsViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.activity_news_list_item, null);
            holder = new NewsViewHolder(this);
            holder.titleView = (TextView) convertView.findViewById(R.id.news_list_item_title);
            holder.subtitleView = (TextView) convertView.findViewById(R.id.news_list_item_sub_title);
            holder.sideTagView = (ImageView) convertView.findViewById(R.id.news_list_item_side_tag);
            holder.subTagView = (ImageView) convertView.findViewById(R.id.news_list_item_sub_tag);
            convertView.setTag(holder);
        } else {
            holder = (NewsViewHolder) convertView.getTag();
        }
        String title = ((String) ((Map) items.get(position)).get("title")).trim();
        int sort = -1;
        // "source" must be present; an empty string keeps sort at -1, which falls to the default
        // icon, and any other text must parse as an integer.
        if (!((String) ((Map) items.get(position)).get("source")).equals("")) {
            sort = Integer.parseInt((String) ((Map) items.get(position)).get("source"));
        }
        // "time" is in seconds, e.g. "120" becomes 120000 ms.
        long time = Long.parseLong((String) ((Map) items.get(position)).get("time")) * 1000L;
        String tagStr = (String) ((Map) items.get(position)).get("status");
        Date date = new Date(time);
        // Uses the device's default time zone and locale.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String subTitle = sdf.format(date);
        //获取当前时间
        Time now = new Time();
        now.setToNow();
        // Passing true ignores the daylight-saving flag when converting.
        long nowMillis = now.toMillis(true);
        //计算时间差
        long timediff = nowMillis - time;
        holder.titleView.setText(title);
        holder.subtitleView.setText(subTitle);
        if (tagStr != null && !tagStr.equals("")) {
            // Must be a number; 2 means hot.
            int tag = Integer.parseInt(tagStr);
            if (tag == 2) {
                holder.sideTagView.setBackgroundResource(R.drawable.news_list_item_hot_tag);
                holder.sideTagView.setVisibility(View.VISIBLE);
            } else {
                // 两天内发布的显示new标记
                if(timediff < 172800000L) {
                    holder.sideTagView.setBackgroundResource(R.drawable.news_list_item_new_tag);
                    holder.sideTagView.setVisibility(View.VISIBLE);
                } else {
                    holder.sideTagView.setVisibility(View.GONE);
                }
            }
        } else {
            holder.sideTagView.setVisibility(View.GONE);
        }
        switch (sort) {
            case 1 :
                holder.subTagView.setImageResource(R.drawable.news_list_item_sub_news);
                break;
            case 2 :
                holder.subTagView.setImageResource(R.drawable.news_list_item_sub_announce);
                break;
            case 3 :
                holder.subTagView.setImageResource(R.drawable.news_list_item_sub_vedio);
                break;
            case 4 :
                holder.subTagView.setImageResource(R.drawable.news_list_item_sub_strategy);
                break;
            default :
                // Unknown sources, including -1, use the same icon as source 1.
                holder.subTagView.setImageResource(R.drawable.news_list_item_sub_news);
                break;
        }

        return convertView;
    }

}
