package com.talnerix.mp1.view.activity;

import android.text.format.Time;

import com.talnerix.mp1.executor.ThreadPool;
import com.talnerix.mp1.logic.news.NewsLoader;

final class NewsReloadRunnable implements Runnable {

    final NewsActivity activity;
    /** The fetched list; null until a pool thread has fetched it and posted this back. */
    private String newsJson;

    NewsReloadRunnable(NewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Posted to the UI thread: the list is fetched on a pool thread, which posts this back.
        if (newsJson == null) {
            ThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    NewsLoader loader = new NewsLoader();
                    newsJson = loader.fetchNewsList();
                    activity.runOnUiThread(NewsReloadRunnable.this);
                }
            });
            return;
        }
        //清空数据
        activity.allNews.clear();
        activity.shownNews.clear();
        //重置分页
        activity.offset = 0;
        //更新界面
        activity.showNewsList(newsJson);
        // Stops both indicators, whichever one started the reload.
        activity.listView.stopRefresh();
        activity.listView.stopLoadMore();
        Time now = new Time();
        now.setToNow();
        // 24-hour hours and minutes, e.g. "14:05".
        String date = now.format("%H:%M");
        //刷新时间
        activity.listView.setHeaderTime(date);

    }

}
