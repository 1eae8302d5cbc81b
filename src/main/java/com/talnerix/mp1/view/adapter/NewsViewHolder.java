/*
 * Caches a news row's title, date, side tag and category icon views so recycled rows skip the view
 * lookups.
 */
package com.talnerix.mp1.view.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public final class NewsViewHolder {
    public TextView titleView;

    public TextView subtitleView;

    public ImageView sideTagView;

    public ImageView subTagView;

    final NewsListAdapter adapter;

    public NewsViewHolder(NewsListAdapter newsListAdapter) {
        this.adapter = newsListAdapter;
    }
}
