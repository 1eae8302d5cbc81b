/*
 * Drives ConfigActivity, opened from the home screen's config button, under Robolectric. Each
 * option is checked by the value ConfigStore keeps, the wake lock, the resource version, the cache
 * folder or the intent it starts. Dialog and toast text are read from Robolectric's shadows.
 */
package com.talnerix.mp1.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.talnerix.mp1.AppHost;
import com.talnerix.mp1.app.R;
import com.talnerix.mp1.config.StoragePaths;
import com.talnerix.mp1.logic.action.DbQueries;
import com.talnerix.mp1.logic.system.ConfigStore;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;

/** Settings. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private static String dialogText() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_content)).getText().toString();
    }

    @Test
    public void settingsStoreUpdateResourcesAndClearCache() throws Exception {
        AppHost.install();
        // Wi-Fi only, and no Wi-Fi here: the launch leaves the resource update to the settings
        ConfigStore.getInstance().setDownloadWifi(true);
        HomeActivity home = AppHost.open(AppHost.launch());
        home.findViewById(R.id.title_bar_config_btn).performClick();
        ConfigActivity config = AppHost.open(AppHost.nextStarted());

        config.findViewById(R.id.config_lock).performClick();
        // Besides storing the flag, the lock option keeps a wake lock held.
        assertTrue(ConfigStore.getInstance().isLongLock());
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        config.findViewById(R.id.config_wifi).performClick();
        // The Wi-Fi option was set above, so one click clears it.
        assertFalse(ConfigStore.getInstance().isDownloadWifi());

        assertEquals("1", DbQueries.getResourceVersion());
        config.findViewById(R.id.config_update).performClick();
        // The update runs in the background. Success shows first in the dialog text, then in
        // version 2 and in a file that the new resources add.
        AppHost.idleUntil(() -> "更新成功！".equals(dialogText()), 10000);
        assertEquals("2", DbQueries.getResourceVersion());
        assertTrue(new File(StoragePaths.htmlDir + "guide_teamfight.html").isFile());
        // Closes the success dialog; a second update must then report the content as already
        // current.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_center_btn).performClick();
        config.findViewById(R.id.config_update).performClick();
        AppHost.idleUntil(() -> "已是最新内容！".equals(dialogText()), 10000);

        File cached = new File(StoragePaths.appCacheDir + "page.html");
        // A file placed in appCacheDir must be gone after the clean option runs.
        assertTrue(cached.createNewFile());
        config.findViewById(R.id.config_clean).performClick();
        assertFalse(cached.exists());
        assertEquals("缓存已经清除成功", ShadowToast.getTextOfLatestToast());

        config.findViewById(R.id.config_feedback).performClick();
        assertEquals(FeedbackActivity.class.getName(), AppHost.nextStarted().getComponent().getClassName());
        config.findViewById(R.id.config_about).performClick();
        Intent about = AppHost.nextStarted();
        assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());
        AboutActivity shown = AppHost.open(about);
        assertEquals("版本: 1.0(2)", ((TextView) shown.findViewById(R.id.about_version)).getText().toString());
    }
}
