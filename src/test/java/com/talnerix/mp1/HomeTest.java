package com.talnerix.mp1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.talnerix.mp1.app.R;
import com.talnerix.mp1.config.StoragePaths;
import com.talnerix.mp1.logic.system.ConfigStore;
import com.talnerix.mp1.view.activity.BrowserActivity;
import com.talnerix.mp1.view.activity.HomeActivity;
import com.talnerix.mp1.view.activity.NewsActivity;

import android.content.Intent;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** What Home does when it opens: menu, banners, reports, share content and the update prompt. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Test
    public void homeShowsMenuBannersReportsAndShares() throws Exception {
        long mark = AppHost.receivedMark();
        HomeActivity home = AppHost.open(AppHost.launch());

        // the server offers 1.1, so Home prompts for the update
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals("版本更新", ((TextView) prompt.findViewById(R.id.dialog_title)).getText().toString());

        // banner list and images downloaded and checked, one page and dot each
        ViewPager banners = (ViewPager) home.findViewById(R.id.img_gallery);
        AppHost.idleUntil(() -> banners.getAdapter().getCount() == 2, 20000);
        assertEquals(2, ((ViewGroup) home.findViewById(R.id.home_banner_circle_layout)).getChildCount());
        banners.findViewById(0).performClick();
        Intent banner = AppHost.nextStarted();
        assertEquals(BrowserActivity.class.getName(), banner.getComponent().getClassName());
        assertTrue(banner.getStringExtra("url").matches("http://.*/banner/html/b2\\.html"));

        // the menu from the database; a tap opens its go:// action
        GridView menu = (GridView) home.findViewById(R.id.home_menu);
        assertEquals(6, menu.getAdapter().getCount());
        ((ViewGroup) menu.getChildAt(0)).getChildAt(0).performClick();
        Intent news = AppHost.nextStarted();
        assertEquals(NewsActivity.class.getName(), news.getComponent().getClassName());
        assertEquals("1", news.getStringExtra("itemid"));

        // device report, installed apps, share content and image
        AppHost.idleUntil(() -> {
            try {
                String got = AppHost.received(mark);
                return got.contains("appId=com.talnerix.mp1.app") && StoragePaths.shareImagePath != null
                        && StoragePaths.shareImagePath.endsWith("share1.png") && new File(StoragePaths.shareImagePath).isFile();
            } catch (Exception e) {
                return false;
            }
        }, 20000);
        assertTrue(AppHost.received(mark).contains("appResNo=2"));
        assertEquals("一起来玩掌上攻略", ConfigStore.getInstance().getValue("shareContent"));
        assertEquals("https://mp1app.example.com/share", ConfigStore.getInstance().getValue("shareUrl"));

        // back twice to leave
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(home.getString(R.string.home_double_quit), ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(home.isFinishing());

        // offline: banner images that fail to download still let the gallery show the list
        for (File cached : new File(StoragePaths.cacheDir).listFiles()) {
            if (cached.getName().endsWith(".png")) {
                cached.delete();
            }
        }
        shadowOf((ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        HomeActivity offline = AppHost.open(new Intent(home, HomeActivity.class));
        ViewPager offlineBanners = (ViewPager) offline.findViewById(R.id.img_gallery);
        AppHost.idleUntil(() -> offlineBanners.getAdapter().getCount() == 2, 20000);
    }
}
