/*
 * Loads the next batch of guides, then refreshes the list: load-more stays enabled only while
 * loading reports true, the adapter is notified, and the load-more spinner is stopped.
 */
package com.talnerix.mp1.view.kit;

final class GuideRefreshRunnable implements Runnable {
	GuideRefreshRunnable(GuideList guideList) {
		this.guideList = guideList;
	}
    
	final GuideList guideList;
	
    @Override
    public final void run() {
        if(guideList.loadGuides())
        {
            guideList.listView.setLoadMoreEnabled(true);
        } else
        {
            guideList.listView.setLoadMoreEnabled(false);
        }
        guideList.adapter.notifyDataSetChanged();
        guideList.listView.stopLoadMore();
    }
}
