/*
 * Reacts to pager page changes. It records the index, highlights the tab and selects the page,
 * which initialises it on first show. It scrolls the menu bar only when the change did not come
 * from a tab tap.
 */
package com.talnerix.mp1.view.kit;

import android.support.v4.view.ViewPager;

public final class TabPageChangeListener implements ViewPager.OnPageChangeListener {

	public TabPageChangeListener(TabPagerView tabPagerView) {
		this.tabPagerView = tabPagerView;
	}

	final TabPagerView tabPagerView;
	
	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public final void onPageSelected(int position) {
		tabPagerView.currentIndex = position;
		tabPagerView.highlightTab(position);
		tabPagerView.selectTab(position);
		if (tabPagerView.ignoreScroll)
			tabPagerView.menuScroll.smoothScrollTo(tabPagerView.menuItemWidth * position, 0);
	}

	@Override
	public final void onPageScrollStateChanged(int state) {
	}
}
