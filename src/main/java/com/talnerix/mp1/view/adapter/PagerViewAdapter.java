/*
 * Pager adapter over a fixed list of ready-made views: each page is the list's view at that index,
 * added to the pager when needed and removed when dropped. The view itself serves as the page key,
 * so isViewFromObject is an identity check.
 */
package com.talnerix.mp1.view.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * PagerView适配器
 * @param views 页面视图
 */
public final class PagerViewAdapter extends PagerAdapter {

    private List views = null;
    
    public PagerViewAdapter(List views) {
        this.views = views;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View)views.get(position));
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        container.addView((View)views.get(position), 0);
        return views.get(position);
    }

    @Override
    public final int getCount() {
        return views.size();
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

}
