/*
 * Holds the title TextView of one SearchListAdapter row, kept as that row's view tag.
 */
package com.talnerix.mp1.view.adapter;

import android.widget.TextView;

/**
 * 英雄单条列表项持有者
 */
public final class SearchListHolder {

	final SearchListAdapter adapter;
	public TextView titleView;

	public SearchListHolder(SearchListAdapter adapter) {
		this.adapter = adapter;
	}
}
