/*
 * Click handler for the list footer that starts a load-more on the owning XListView.
 */
package com.talnerix.mp1.view.kit;

import android.view.View;

final class FooterClickListener implements View.OnClickListener{

	final XListView listView;

	FooterClickListener(XListView listView) {
		this.listView = listView;
	}

	@Override
	public final void onClick(View v) {
		this.listView.startLoadMore();
	}

}
