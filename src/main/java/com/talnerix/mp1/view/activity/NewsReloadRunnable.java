package com.talnerix.mp1.view.activity;

import android.text.format.Time;

import com.talnerix.mp1.logic.news.NewsLoader;

final class NewsReloadRunnable implements Runnable {

    final NewsActivity activity;

    NewsReloadRunnable(NewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        //清空数据
        activity.allNews.clear();
        activity.shownNews.clear();
        //重置分页
        activity.offset = 0;
        NewsLoader loader = new NewsLoader();
        String qr = loader.fetchNewsList();
        //更新界面
        activity.showNewsList(qr);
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
