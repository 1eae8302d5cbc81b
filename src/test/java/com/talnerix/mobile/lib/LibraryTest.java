package com.talnerix.mobile.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.text.SpannableString;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** The library: App and AppManager. */
@RunWith(RobolectricTestRunner.class)
public class LibraryTest {

    private static PackageInfo installed(String name, int flags) {
        PackageInfo info = new PackageInfo();
        info.packageName = name;
        info.versionName = "2.0";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = name;
        info.applicationInfo.flags = flags;
        info.applicationInfo.sourceDir = "/nowhere/" + name + ".apk";
        info.applicationInfo.dataDir = "/nowhere/" + name;
        return info;
    }

    @Test
    public void mainPrintsTestLogsAndInstalledAppsSkipSystemOnes() {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed));
        App.main(new String[0]);
        System.setOut(out);
        assertEquals("Hello World!", printed.toString().trim());

        App.test();
        assertEquals("mp1mp1mp1mp1mp1mp1mp1mp1", ShadowLog.getLogsForTag("mp1mp1mp1mp1mp1mp1mp1mp1").get(0).msg);

        Application app = RuntimeEnvironment.getApplication();
        PackageInfo game = installed("com.example.game", 0);
        game.applicationInfo.nonLocalizedLabel = new SpannableString("Styled Game");
        shadowOf(app.getPackageManager()).installPackage(game);
        shadowOf(app.getPackageManager()).installPackage(installed("com.example.system", ApplicationInfo.FLAG_SYSTEM));
        List<String> ids = new ArrayList<String>();
        List<String> names = new ArrayList<String>();
        for (Object info : AppManager.getInstalledApps(true, app)) {
            ids.add(((AppInfo) info).getAppId());
            names.add(((AppInfo) info).getAppName());
        }
        assertTrue(ids.contains("com.example.game"));
        assertTrue(names.contains("Styled Game"));
        assertTrue(!ids.contains("com.example.system"));
        assertEquals(3, AppManager.getInstalledApps(false, app).size());
    }
}
