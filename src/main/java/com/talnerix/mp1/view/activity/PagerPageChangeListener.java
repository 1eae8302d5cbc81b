/*
 * Forwards each page selection from the ViewPager to PagerBrowserActivity.showPage, which updates
 * the title and loads the page's content on first view. Scroll progress and scroll state changes
 * are ignored.
 */
package com.talnerix.mp1.view.activity;

import android.support.v4.view.ViewPager;

/**
 * 文档浏览页面切换监听器
 */
public final class PagerPageChangeListener implements ViewPager.OnPageChangeListener {

    final PagerBrowserActivity activity;

    public PagerPageChangeListener(PagerBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {
        activity.showPage(position);
    }

}
