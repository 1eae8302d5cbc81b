/*
 * Caches an icon cell's image and title views so a recycled cell is rebound without looking them
 * up again.
 */
package com.talnerix.mp1.view.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 视图缓存
 */
public final class ProfileIconViewHolder {
    public ImageView iconView;

    public TextView titleView;

    final ProfileIconListAdapter adapter;

    public ProfileIconViewHolder(ProfileIconListAdapter profileIconListAdapter) {
        this.adapter = profileIconListAdapter;
    }
}
