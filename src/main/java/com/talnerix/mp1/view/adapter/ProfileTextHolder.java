/*
 * Caches the title TextView of one ProfileTextAdapter row, stored as that row's view tag.
 */
package com.talnerix.mp1.view.adapter;

import android.widget.TextView;

/**
 * 文本属性持有
 *
 */
public final class ProfileTextHolder {
	final ProfileTextAdapter adapter;
	public TextView titleView;

	public ProfileTextHolder(ProfileTextAdapter adapter) {
		this.adapter = adapter;
	}
}
