/*
 * Caches the single row's grid view so rebinding skips the lookup.
 */
package com.talnerix.mp1.view.adapter;

import android.widget.GridView;

public final class ProfileGridViewHolder {
    public GridView gridView;

    final ProfileGridAdapter adapter;

    public ProfileGridViewHolder(ProfileGridAdapter profileGridAdapter) {
        this.adapter = profileGridAdapter;
    }
}
