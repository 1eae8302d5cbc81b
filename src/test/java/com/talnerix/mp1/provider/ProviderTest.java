/*
 * Reads news assets through content URIs under Robolectric and uses the harness's record of server
 * requests since a mark to tell a download from a cache hit. CSS is downloaded on the first read
 * and comes from the cache after that. Images are fetched in the background, so a first read may
 * fail until the file lands. An encoded parent-folder path must be refused.
 */
package com.talnerix.mp1.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;

import com.talnerix.mp1.AppHost;
import com.talnerix.mp1.config.StoragePaths;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** News page assets, from the cache or else downloaded. */
@RunWith(RobolectricTestRunner.class)
public class ProviderTest {

    private static String read(ContentResolver resolver, String uri) throws Exception {
        try (AssetFileDescriptor fd = resolver.openAssetFileDescriptor(Uri.parse(uri), "r")) {
            // ISO-8859-1 maps each byte to one char, so the string length equals the byte count
            // that is compared against the cached file below.
            return new String(fd.createInputStream().readAllBytes(), StandardCharsets.ISO_8859_1);
        }
    }

    @Test
    public void cssDownloadedOnceThenCachedImagesArriveLater() throws Exception {
        AppHost.launch();
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        long mark = AppHost.receivedMark();
        assertTrue(read(resolver, "content://com.talnerix.mp1.news.css/news.css").startsWith("body {"));
        assertTrue(AppHost.received(mark).contains("/news/css/news.css"));
        mark = AppHost.receivedMark();
        assertTrue(read(resolver, "content://com.talnerix.mp1.news.css/news.css").startsWith("body {"));
        assertFalse(AppHost.received(mark).contains("news.css"));

        // images download in the background; the page asks again once the file is there
        File image = new File(StoragePaths.appCacheDir + "news1.png");
        try {
            // A FileNotFoundException here means the download is still running, and the test then
            // waits up to five seconds for the file.
            read(resolver, "content://com.talnerix.mp1.news.image/news1.png");
        } catch (FileNotFoundException notYet) {
            AppHost.idleUntil(image::isFile, 5000);
        }
        assertEquals(image.length(), read(resolver, "content://com.talnerix.mp1.news.image/news1.png").length());

        // nothing outside the cache folder is served
        try {
            read(resolver, "content://com.talnerix.mp1.news.js/..%2Fdatabases%2Fshumenolapp.db");
            // AssertionError is not a FileNotFoundException, so it escapes the catch and fails the
            // test if the file is served.
            throw new AssertionError("served a file outside the cache");
        } catch (FileNotFoundException expected) {
        }
    }
}
