/*
 * Exercises NewsActivity under Robolectric: the router opens it for item 1, the list fills in the
 * background once newsAdapter is set, and further pages or a fresh start come from the footer and
 * from pull-to-refresh. The activity is the list's refresh listener. The test swaps in a counting
 * listener to watch load-more requests, then puts the activity back. Going offline before opening
 * replaces the content with a refresh view.
 */
package com.talnerix.mp1.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;

import com.talnerix.mp1.AppHost;
import com.talnerix.mp1.app.R;
import com.talnerix.mp1.logic.action.UrlRouter;
import com.talnerix.mp1.view.kit.LoadListener;

import java.time.Duration;
import java.util.Map;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The news list. */
@RunWith(RobolectricTestRunner.class)
public class NewsTest {

    private static NewsActivity openNews() throws Exception {
        UrlRouter.openLink("go://news-list?itemid=1", AppHost.launchScreen);
        return AppHost.open(AppHost.nextStarted());
    }

    @Test
    public void newsListPagesRefreshesAndOpensArticles() throws Exception {
        AppHost.launch();
        NewsActivity news = openNews();
        AppHost.idleUntil(() -> news.newsAdapter != null, 10000);
        assertEquals(View.VISIBLE, news.findViewById(R.id.news_list_content).getVisibility());
        assertEquals(40, news.shownNews.size());
        assertEquals("资讯 第1期", ((Map) news.shownNews.get(0)).get("title"));

        // pulling the footer up again while a page is loading asks for no second page
        int[] loads = new int[1];
        news.listView.setRefreshListener(new LoadListener() {
            public void onRefresh() {
            }

            public void onLoadMore() {
                loads[0]++;
            }
        });
        // Selecting the last row puts the footer in view, and idling 100 ms lets the list settle
        // before the drags.
        news.listView.setSelection(news.listView.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        for (int pull = 0; pull < 2; pull++) {
            for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
                // Each pull presses at y 300 and moves and lifts at y 100, an upward drag of 200
                // pixels. Two pulls must give one load, because the first load is never finished.
                news.listView.onTouchEvent(MotionEvent.obtain(0, 0, action, 100, action == MotionEvent.ACTION_DOWN ? 300 : 100, 0));
            }
        }
        assertEquals(1, loads[0]);
        // Ends the pending load so the footer accepts the next request, now sent to the activity
        // itself.
        news.listView.stopLoadMore();
        news.listView.setRefreshListener(news);

        // load more from the footer: the last 5
        ListAdapter rows = news.listView.getAdapter();
        rows.getView(rows.getCount() - 1, null, news.listView).performClick();
        // There are 45 items in all, so the footer adds the last 5 to the 40.
        AppHost.idleUntil(() -> news.shownNews.size() == 45, 5000);

        // pull to refresh starts over at one page
        news.onRefresh();
        // One second of idle lets the refresh run before the test waits for the list to return to
        // 40.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        AppHost.idleUntil(() -> news.shownNews.size() == 40, 5000);

        // a tap opens the article in the browser
        news.listView.performItemClick(null, 1, 1);
        Intent article = AppHost.nextStarted();
        assertEquals(BrowserActivity.class.getName(), article.getComponent().getClassName());
        // Position 1 opens page n2 with source 2. The pattern fixes the path and leaves the host
        // open.
        assertTrue(article.getStringExtra("url").matches("http://.*/res/mp1app/1/news/pages/n2\\.html"));
        assertEquals(news.getString(R.string.news_detail_title), article.getStringExtra("title"));
        assertEquals("2", article.getStringExtra("source"));
    }

    @Test
    public void offlineShowsRefreshView() throws Exception {
        AppHost.launch();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        NewsActivity news = openNews();
        AppHost.idleUntil(() -> news.findViewById(R.id.news_list_refresh).getVisibility() == View.VISIBLE, 10000);
        assertEquals(View.GONE, news.findViewById(R.id.news_list_content).getVisibility());
    }
}
