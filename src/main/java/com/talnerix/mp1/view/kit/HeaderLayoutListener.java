/*
 * Stores the header content's height in XListView.headerHeight once layout has run. That height is
 * the pull distance past which a release starts a refresh. The listener then removes itself, so it
 * runs once.
 */
package com.talnerix.mp1.view.kit;

import android.view.ViewTreeObserver;

final class HeaderLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    
	
	final XListView listView;

	HeaderLayoutListener(XListView listView) {
        this.listView = listView;
    }

	
    @Override
    public final void onGlobalLayout() {
        listView.headerHeight = listView.headerContent.getHeight();
        listView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}
