/*
 * Caches a menu cell's image button so a recycled cell is rebound without another lookup.
 */
package com.talnerix.mp1.view.adapter;

import android.widget.ImageButton;

/**
 * 首页菜单视图缓存
 */
public final class HomeMenuViewHolder {
    public ImageButton iconButton;

    final HomeMenuAdapter adapter;

    public HomeMenuViewHolder(HomeMenuAdapter homeMenuAdapter) {
        this.adapter = homeMenuAdapter;
    }
}
