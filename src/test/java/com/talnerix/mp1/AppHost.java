package com.talnerix.mp1;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;

import com.talnerix.mp1.app.R;

import contentserver.ContentServer;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The host's part, shared by the launcher and the tests: the content server, the install-time
 * permissions, /data/data/<package> leading to the app's data folder, and running the main looper
 * with the app's background work.
 */
public final class AppHost {
    private static ContentServer server;
    /** The launch screen of the last launch. */
    public static Activity launchScreen;

    /** Starts the content server once per process. */
    public static synchronized ContentServer server() throws Exception {
        if (server == null) {
            server = new ContentServer(new File("stubs/contentserver/data"), new File("target"));
            try {
                server.start(ContentServer.DEFAULT_PORT);
            } catch (java.net.BindException started) {
                // one started alone (see README) is already serving the same data
            }
        }
        return server;
    }

    /** What a phone does at install: grant the manifest's permissions, lay out /data/data. */
    public static Application install() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String[] permissions = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
        shadowOf(app).grantPermissions(permissions);
        Path link = Paths.get("/data/data/" + app.getPackageName());
        Files.createDirectories(link.getParent());
        Files.deleteIfExists(link);
        Files.createSymbolicLink(link, Paths.get(app.getApplicationInfo().dataDir));
        app.getCacheDir();
        app.getDatabasePath("x").getParentFile().mkdirs();
        if (System.getenv("MP1_LOG") != null) {
            org.robolectric.shadows.ShadowLog.stream = System.out;
        }
        return app;
    }

    /** Runs the main looper and lets background work go on until the condition holds. */
    public static void idleUntil(BooleanSupplier condition, long timeoutMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(20);
        }
    }

    /** Starts the manifest's launcher activity and runs it until it opens the next screen. */
    public static Intent launch() throws Exception {
        Application app = install();
        server();
        Intent main = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        launchScreen = open(main);
        Intent[] next = new Intent[1];
        idleUntil(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null, 60000);
        return next[0];
    }

    /** What the content server has received since the given mark (see {@link #receivedMark}). */
    public static String received(long mark) throws Exception {
        byte[] all = Files.readAllBytes(Paths.get("target/received.log"));
        return new String(all, (int) mark, all.length - (int) mark, "UTF-8");
    }

    public static long receivedMark() {
        return new File("target/received.log").length();
    }

    /** How many files this process holds open, to see a leaked handle. */
    public static int openFiles() {
        return new File("/proc/self/fd").list().length;
    }

    /** The next screen the app started, or null. */
    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The list of a tab pager's tab: the pager holds every tab's list, only shown ones are filled. */
    public static ListView tabList(Activity screen, int tab) {
        ViewGroup pager = (ViewGroup) screen.findViewById(R.id.vPager);
        return (ListView) pager.getChildAt(pager.getChildCount() - 1 - tab).findViewById(R.id.xListView);
    }

    /** Opens the screen an intent names, as the system would. */
    public static <T extends Activity> T open(Intent intent) throws Exception {
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return (T) Robolectric.buildActivity(screen, intent).setup().get();
    }
}
