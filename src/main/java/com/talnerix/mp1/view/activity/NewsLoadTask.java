/*
 * Loads the news list on a background thread and hands the fetched string to NewsActivity for
 * display. The activity's hasMore flag is false from the start of the fetch until the list has
 * been shown.
 */
package com.talnerix.mp1.view.activity;

import android.os.AsyncTask;

import com.talnerix.mp1.logic.news.NewsLoader;

final class NewsLoadTask extends AsyncTask {

    final NewsActivity activity;

    NewsLoadTask(NewsActivity activity) {
        this.activity = activity;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        activity.hasMore = false;
        return new NewsLoader().fetchNewsList();
    }

    @Override
    protected final void onPostExecute(Object o) {
        String newsJson = (String) o;
        super.onPostExecute(newsJson);
        activity.showNewsList(newsJson);
        //页面恢复交互
        activity.hasMore = true;
    }

}
