/*
 * Loads the activity's next page and turns load more on exactly when loadNextPage returns true. It
 * then refreshes the adapter and ends the list's load-more state.
 */
package com.talnerix.mp1.view.activity;

final class NewsRefreshUiRunnable implements Runnable {

    final NewsActivity activity;

    NewsRefreshUiRunnable(NewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (activity.loadNextPage()) {
            activity.listView.setLoadMoreEnabled(true);
        } else {
            activity.listView.setLoadMoreEnabled(false);
        }
        activity.newsAdapter.notifyDataSetChanged();
        activity.listView.stopLoadMore();
    }

}
