package com.talnerix.mp1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talnerix.mp1.app.R;
import com.talnerix.mp1.config.StoragePaths;
import com.talnerix.mp1.data.db.SqliteDatabase;
import com.talnerix.mp1.data.entry.AppVersion;
import com.talnerix.mp1.logic.action.DbQueries;
import com.talnerix.mp1.logic.system.ConfigStore;
import com.talnerix.mp1.view.activity.HomeActivity;

import java.io.File;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Launch and first-run set-up. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void firstLaunchUnpacksDataChecksVersionsAndOpensHome() throws Exception {
        AppHost.install();
        ConfigStore.getInstance().setDownloadWifi(false);
        assertEquals(HomeActivity.class.getName(), AppHost.launch().getComponent().getClassName());
        assertEquals(100, ((ProgressBar) AppHost.launchScreen.findViewById(R.id.ProgressBar)).getProgress());
        assertEquals(AppHost.launchScreen.getString(R.string.launch_check_update),
                ((TextView) AppHost.launchScreen.findViewById(R.id.progress_tip)).getText().toString());
        assertTrue(new File(StoragePaths.databaseFilePath).isFile());
        assertTrue(new File(StoragePaths.confDir + "Sysconf.xml").isFile());
        assertTrue(AppHost.launchScreen.isFinishing());
        // the server offers app 1.1 and resources 2, which the launch installs
        assertEquals("1.1", StoragePaths.minVersion);
        assertEquals("2", DbQueries.getResourceVersion());
        assertTrue(new File(StoragePaths.htmlDir + "guide_teamfight.html").isFile());
    }

    @Test
    public void failedSetUpStaysOnTheLaunchScreen() throws Exception {
        Application app = AppHost.install();
        AppHost.server();
        // a folder where the bundled archive is to be copied makes the copy fail
        File blocker = new File(StoragePaths.filesDir, "mp1app-1.0.zip");
        blocker.mkdirs();
        Activity launch = AppHost.open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        AppHost.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null, 20000);
        assertEquals("初始化失败，请检查存储空间后重试！", ShadowToast.getTextOfLatestToast());
        assertNull(AppHost.nextStarted());
        assertFalse(launch.isFinishing());
        blocker.delete();
    }

    @Test
    public void differentInstalledVersionReinitialisesAndWifiOnlySkipsResourceUpdate() throws Exception {
        AppHost.launch();
        SqliteDatabase.getInstance().executeBatch(Collections.singletonList("update app_version set apk_version = '0.9'"));
        ConfigStore.getInstance().setDownloadWifi(true);
        AppHost.launch();
        List versions = SqliteDatabase.getInstance().query(AppVersion.class, "select * from app_version");
        assertEquals("1.0", ((AppVersion) versions.get(0)).getApkVersion());
        // fresh data again, and no Wi-Fi here, so the resource update waits
        assertEquals("1", DbQueries.getResourceVersion());
    }
}
