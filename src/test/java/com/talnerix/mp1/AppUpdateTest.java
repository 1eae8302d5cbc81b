package com.talnerix.mp1;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.talnerix.mp1.app.R;
import com.talnerix.mp1.logic.action.UrlBuilder;
import com.talnerix.mp1.net.ProgressCallback;
import com.talnerix.mp1.net.ResumableDownloader;
import com.talnerix.mp1.service.UpdateAppService;
import com.talnerix.mp1.view.activity.AboutActivity;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** App update and About. */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateTest {

    private static String notificationText(NotificationManager nm) {
        Notification n = shadowOf(nm).getNotification(0);
        return n == null ? null : String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT));
    }

    @Test
    public void promptDownloadsInServiceAndRefusesUnsignedPackage() throws Exception {
        long mark = AppHost.receivedMark();
        AppHost.open(AppHost.launch());
        Dialog prompt = ShadowDialog.getLatestDialog();
        prompt.findViewById(R.id.dialog_left_btn).performClick();
        Intent[] start = new Intent[1];
        AppHost.idleUntil(() -> (start[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null, 10000);
        assertEquals("1.1.apk", start[0].getStringExtra("fileName"));
        assertTrue(start[0].getStringExtra("url").endsWith("/res/mp1app/apk/1.1.apk"));

        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Robolectric.buildService(UpdateAppService.class, start[0]).create().startCommand(0, 1);
        AppHost.idleUntil(() -> "下载失败，请检查网络重新下载！".equals(notificationText(nm)), 20000);
        assertTrue(AppHost.received(mark).contains("GET /res/mp1app/apk/1.1.apk"));
        assertEquals(0, UpdateAppService.isDownloading());

        // About: versions shown, and its check finds the same update
        AboutActivity about = AppHost.open(new Intent(RuntimeEnvironment.getApplication(), AboutActivity.class));
        assertEquals("版本: 1.0(2)", ((TextView) about.findViewById(R.id.about_version)).getText().toString());
        about.findViewById(R.id.about_update).performClick();
        AppHost.idleUntil(() -> "版本更新".equals(((TextView) ShadowDialog.getLatestDialog()
                .findViewById(R.id.dialog_title)).getText().toString()), 10000);

        // the next Home removes the old prompt
        AppHost.open(new Intent(RuntimeEnvironment.getApplication(), com.talnerix.mp1.view.activity.HomeActivity.class));
        assertNull(notificationText(nm));
    }

    @Test
    public void downloadsResumeToTheWholeFileAndStickyRestartIsQuiet() throws Exception {
        AppHost.launch();
        String url = UrlBuilder.getAppDownloadUrl("1.1.apk");
        byte[] whole = Files.readAllBytes(Paths.get("stubs/contentserver/data/apk/1.1.apk"));
        File dir = Files.createTempDirectory("download").toFile();
        File apk = new File(dir, "1.1.apk");
        int[] result = new int[1];
        ProgressCallback callback = new ProgressCallback() {
            public void onSuccess() {
                result[0] = 1;
            }

            public void onError(int errorCode) {
                result[0] = errorCode;
            }

            public void onProgress(long progress, long total) {
            }
        };
        // half on disk: the rest is fetched; all on disk: the server's 416 means done
        Files.write(apk.toPath(), Arrays.copyOf(whole, whole.length / 2));
        ResumableDownloader.downloadWithProgress(url, dir.getPath(), "1.1.apk", callback);
        assertEquals(1, result[0]);
        assertArrayEquals(whole, Files.readAllBytes(apk.toPath()));
        result[0] = 0;
        ResumableDownloader.downloadWithProgress(url, dir.getPath(), "1.1.apk", callback);
        assertEquals(1, result[0]);
        assertArrayEquals(whole, Files.readAllBytes(apk.toPath()));

        // the system restarts the sticky service with no intent
        UpdateAppService service = Robolectric.buildService(UpdateAppService.class).create().get();
        service.onStartCommand(null, 0, 2);
        assertEquals(0, UpdateAppService.isDownloading());
    }
}
