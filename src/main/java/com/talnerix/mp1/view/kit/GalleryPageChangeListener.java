/*
 * Keeps the gallery's indicator circles in step with the pager. Only a page selection is acted on,
 * passing the new page index to the gallery; scroll events are ignored.
 */
package com.talnerix.mp1.view.kit;

import android.support.v4.view.ViewPager;

public final class GalleryPageChangeListener implements ViewPager.OnPageChangeListener {

	public GalleryPageChangeListener(ImageGallery gallery) {
		this.gallery = gallery;
	}

	final ImageGallery gallery;
	
    @Override
    public final void onPageScrollStateChanged(int position) {
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {
        gallery.selectCircle(position);
    }
}
