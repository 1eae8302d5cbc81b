/*
 * Caches a guide row's title view so a recycled row is rebound without another lookup.
 */
package com.talnerix.mp1.view.adapter;

import android.widget.TextView;

/**
 * 导航列表视图缓存
 */
public final class GuideViewHolder {
    public TextView titleView;

    final GuideListAdapter adapter;

    public GuideViewHolder(GuideListAdapter guideListAdapter) {
        this.adapter = guideListAdapter;
    }
}
