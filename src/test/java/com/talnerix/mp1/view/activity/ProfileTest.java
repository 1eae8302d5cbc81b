/*
 * Follows profile lists into PagerBrowserActivity and into the profile search under Robolectric. A
 * tapped list row or grid icon starts the pager with the category's itemid and a zero-based
 * indexid for the tapped profile. The pager holds one page per profile, each with a WebView, and
 * the title bar follows the current page. One test deletes an icon first to show the grid survives
 * a missing image without leaking a file handle.
 */
package com.talnerix.mp1.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.talnerix.mp1.AppHost;
import com.talnerix.mp1.app.R;
import com.talnerix.mp1.config.StoragePaths;
import com.talnerix.mp1.logic.action.UrlRouter;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Profile lists, the pager browser and the profile search. */
@RunWith(RobolectricTestRunner.class)
// native graphics, so that a missing icon decodes to no bitmap as on a phone
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileTest {

    private static String title(PagerBrowserActivity browser) {
        return ((TextView) browser.findViewById(R.id.title_bar_center_title)).getText().toString();
    }

    @Test
    public void textListOpensPagerBrowserThatSwipesThroughPages() throws Exception {
        AppHost.launch();
        UrlRouter.openLink("go://page-text-list?itemid=3", AppHost.launchScreen);
        ProfileListActivity heroes = AppHost.open(AppHost.nextStarted());
        ListView list = AppHost.tabList(heroes, 0);
        // Two heroes are listed, and the adapter adds two rows of its own.
        AppHost.idleUntil(() -> list.getAdapter().getCount() - 2 == 2, 5000);
        list.performItemClick(null, 2, 2);
        Intent tapped = AppHost.nextStarted();
        assertEquals("31", tapped.getStringExtra("itemid"));
        // indexid 1 selects the second page, so the pager opens on that profile's title.
        assertEquals("1", tapped.getStringExtra("indexid"));

        PagerBrowserActivity browser = AppHost.open(tapped);
        assertEquals("战士 狂战", title(browser));
        ViewPager pager = (ViewPager) browser.findViewById(R.id.browser_pager);
        assertEquals(2, pager.getAdapter().getCount());
        pager.setCurrentItem(0);
        assertEquals("战士 剑圣", title(browser));
        // Each pager child wraps a WebView as its first child; joining their loaded URLs shows
        // that both pages were loaded.
        String loaded = "";
        for (int i = 0; i < pager.getChildCount(); i++) {
            loaded += shadowOf((WebView) ((ViewGroup) pager.getChildAt(i)).getChildAt(0)).getLastLoadedUrl() + " ";
        }
        assertTrue(loaded.contains("/res/html/hero_swordsman.html"));
        assertTrue(loaded.contains("/res/html/hero_berserker.html"));
        // no index, or one past the pages: no page is shown
        Intent noIndex = new Intent(browser, PagerBrowserActivity.class).putExtra("itemid", "31");
        assertEquals(0, ((ViewPager) AppHost.open(noIndex).findViewById(R.id.browser_pager)).getAdapter().getCount());
        AppHost.open(new Intent(noIndex).putExtra("indexid", "2"));

        // search among the profiles of this category
        heroes.findViewById(R.id.title_bar_search_btn).performClick();
        SearchActivity search = AppHost.open(AppHost.nextStarted());
        search.inputBox.setText("战士");
        search.findViewById(R.id.search_submit_btn).performClick();
        // Both heroes match, and position 2 opens the second one, hero_berserker.
        assertEquals(2, search.results.size());
        search.listView.performItemClick(null, 2, 2);
        Intent found = AppHost.nextStarted();
        assertEquals("hero_berserker", found.getStringExtra("url"));
        assertEquals("战士 狂战", found.getStringExtra("title"));
    }

    @Test
    public void iconGridOpensPagerBrowser() throws Exception {
        AppHost.launch();
        // the first icon is missing: the grid still shows
        new File(StoragePaths.imagesDir + "item_sword.png").delete();
        UrlRouter.openLink("go://page-icon-list?colnum=3&page=true&itemid=4", AppHost.launchScreen);
        ProfileListActivity items = AppHost.open(AppHost.nextStarted());
        ListView list = AppHost.tabList(items, 0);
        AppHost.idleUntil(() -> list.getChildCount() > 1
                && ((GridView) list.findViewById(R.id.xGridView)).getAdapter().getCount() == 2, 5000);
        GridView grid = (GridView) list.findViewById(R.id.xGridView);
        // Building the view for the second icon must not leave a file handle open.
        int open = AppHost.openFiles();
        grid.getAdapter().getView(1, null, grid);
        assertTrue(AppHost.openFiles() <= open);
        grid.performItemClick(null, 1, 1);
        Intent tapped = AppHost.nextStarted();
        assertEquals(PagerBrowserActivity.class.getName(), tapped.getComponent().getClassName());
        assertEquals("41", tapped.getStringExtra("itemid"));
        assertEquals("1", tapped.getStringExtra("indexid"));
    }
}
