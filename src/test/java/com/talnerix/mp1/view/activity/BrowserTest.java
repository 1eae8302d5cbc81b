package com.talnerix.mp1.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import com.talnerix.mp1.AppHost;
import com.talnerix.mp1.app.R;
import com.talnerix.mp1.config.StoragePaths;
import com.talnerix.mp1.logic.action.UrlBuilder;
import com.talnerix.mp1.logic.action.UrlRouter;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The browser and the external browser. */
@RunWith(RobolectricTestRunner.class)
public class BrowserTest {

    private static BrowserActivity browse(String url, String title) throws Exception {
        UrlRouter.openLink(UrlRouter.buildBrowserUrl(url, title), AppHost.launchScreen);
        return AppHost.open(AppHost.nextStarted());
    }

    private static String loaded() {
        return shadowOf(BrowserActivity.webView).getLastLoadedUrl();
    }

    @Test
    public void localAndRemotePagesLinksAndVideos() throws Exception {
        AppHost.launch();
        BrowserActivity local = browse("intro", "游戏介绍");
        assertEquals("file://" + StoragePaths.htmlDir + "intro.html", loaded());
        assertEquals("游戏介绍", ((TextView) local.findViewById(R.id.title_bar_center_title)).getText().toString());

        // a go:// link in a page opens that profile's page; a video goes to a player
        new BrowserWebViewClient(local).shouldOverrideUrlLoading(BrowserActivity.webView, "go://profile?id=3");
        Intent profile = AppHost.nextStarted();
        assertEquals("hero_mage", profile.getStringExtra("url"));
        assertEquals("法师 火法", profile.getStringExtra("title"));
        // An .mp4 link becomes an ACTION_VIEW intent typed video/mp4 for an outside player.
        new BrowserWebViewClient(local).shouldOverrideUrlLoading(BrowserActivity.webView, "http://host/clip.mp4");
        Intent video = AppHost.nextStarted();
        assertEquals(Intent.ACTION_VIEW, video.getAction());
        assertEquals("video/mp4", video.getType());

        // a remote page loads from the server and is cached for the next view
        String remote = UrlBuilder.getHomeBannerHtmlUrl("b1.html");
        browse(remote, "活动");
        // The first view loads the server URL itself. The copy in appCacheDir is written
        // afterwards, hence the wait of up to five seconds before the second view.
        assertEquals(remote, loaded());
        File cached = new File(StoragePaths.appCacheDir + "b1.html");
        AppHost.idleUntil(cached::isFile, 5000);
        browse(remote, "活动");
        assertEquals("file://" + cached.getPath(), loaded());

        // a page the server does not have shows the refresh button
        BrowserActivity missing = browse(UrlBuilder.getHomeBannerHtmlUrl("none.html"), "活动");
        assertEquals(View.VISIBLE, missing.refreshButton.getVisibility());
        assertEquals(View.GONE, BrowserActivity.webView.getVisibility());

        // the external browser gets the url itself
        UrlRouter.openLink("go://ex-browser?url=https://mp1app.example.com/page", AppHost.launchScreen);
        Intent outside = AppHost.nextStarted();
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals("https://mp1app.example.com/page", outside.getDataString());
    }

    @Test
    public void offlineRemotePageShowsRefresh() throws Exception {
        AppHost.launch();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, a remote page that was never cached shows the refresh button.
        shadowOf(cm).setActiveNetworkInfo(null);
        BrowserActivity offline = browse(UrlBuilder.getHomeBannerHtmlUrl("b2.html"), "活动");
        assertEquals(View.VISIBLE, offline.refreshButton.getVisibility());
    }
}
