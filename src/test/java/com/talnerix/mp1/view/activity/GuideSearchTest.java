/*
 * Walks the guide screen and search under Robolectric: the router opens GuideActivity for category
 * 2, its tab grid switches the list, and the title bar starts SearchActivity carrying the
 * category. Lists hold one page of 40 and load the rest when the footer row is clicked. Loading
 * runs in the background, so the waits go through AppHost.idleUntil.
 */
package com.talnerix.mp1.view.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.talnerix.mp1.AppHost;
import com.talnerix.mp1.app.R;
import com.talnerix.mp1.logic.action.UrlRouter;
import com.talnerix.mp1.view.kit.GuideList;
import com.talnerix.mp1.view.kit.TabPagerView;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Guide lists and search. */
@RunWith(RobolectricTestRunner.class)
public class GuideSearchTest {

    /**
     * The footer is the adapter's last row; building its view and clicking it asks for the next
     * page.
     */
    private static void clickFooter(ListView list) {
        ListAdapter rows = list.getAdapter();
        rows.getView(rows.getCount() - 1, null, list).performClick();
    }

    @Test
    public void guideTabsPageAndOpenGuidesThenSearchFindsThem() throws Exception {
        AppHost.launch();
        UrlRouter.openLink("go://text-list?itemid=2", AppHost.launchScreen);
        GuideActivity guides = AppHost.open(AppHost.nextStarted());
        GridView tabs = (GridView) guides.findViewById(R.id.gvTopBar);
        assertEquals(2, tabs.getAdapter().getCount());

        // first tab: 40 of 45 beginner guides, then the rest
        ListView list = AppHost.tabList(guides, 0);
        // The adapter holds two rows that are not guides, so 42 rows mean 40 guides.
        assertEquals(40, list.getAdapter().getCount() - 2);
        clickFooter(list);
        // There are 45 guides in all, so the second page brings the last 5.
        AppHost.idleUntil(() -> list.getAdapter().getCount() - 2 == 45, 5000);
        list.performItemClick(null, 1, 1);
        Intent guide = AppHost.nextStarted();
        assertEquals("guide_basic", guide.getStringExtra("url"));
        assertEquals(guides.getString(R.string.guide_detail_title), guide.getStringExtra("title"));

        // second tab: the advanced guides, two of them from the launch's resource update
        tabs.performItemClick(null, 1, 1);
        assertEquals(4, AppHost.tabList(guides, 1).getAdapter().getCount() - 2);
        // a pager built with no tab list takes focus without a menu
        GuideList page = new GuideList(guides, null);
        page.setCategoryId("21");
        new TabPagerView(guides, null, Collections.singletonList(page)).onWindowFocusChanged(true);

        // search from the title bar within this category
        guides.findViewById(R.id.title_bar_search_btn).performClick();
        Intent start = AppHost.nextStarted();
        // The search intent carries searchtype 1 and the category id 2 taken from itemid=2.
        assertEquals("1", start.getStringExtra("searchtype"));
        assertEquals("2", start.getStringExtra("categoryId"));
        SearchActivity search = AppHost.open(start);
        search.inputBox.setText("攻略");
        search.findViewById(R.id.search_submit_btn).performClick();
        assertEquals(40, search.results.size());
        clickFooter(search.listView);
        // The first page holds 40 results, and there are 49 in all once the footer loads the rest.
        AppHost.idleUntil(() -> search.results.size() == 49, 5000);
        search.listView.performItemClick(null, 1, 1);
        assertEquals("guide_basic", AppHost.nextStarted().getStringExtra("url"));

        search.inputBox.setText("没有这个");
        search.findViewById(R.id.search_submit_btn).performClick();
        assertEquals(0, search.results.size());
        assertEquals(View.VISIBLE, search.noDataView.getVisibility());
    }
}
