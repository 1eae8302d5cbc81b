/*
 * Switches pages when a tab in the menu grid is tapped. ignoreScroll is cleared while the page is
 * selected and highlighted, so the page-change listener does not scroll the menu bar.
 */
package com.talnerix.mp1.view.kit;

import android.view.View;
import android.widget.AdapterView;

final class TabMenuItemClickListener implements AdapterView.OnItemClickListener {

	TabMenuItemClickListener(TabPagerView tabPagerView) {
		this.tabPagerView = tabPagerView;
	}

	final TabPagerView tabPagerView;
	
	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		tabPagerView.ignoreScroll = false;
		tabPagerView.currentIndex = position;
		tabPagerView.selectTab(position);
		tabPagerView.highlightTab(position);
		// Setting it back to true lets later swipe-driven page changes scroll the menu again.
		tabPagerView.ignoreScroll = true;
	}
}
