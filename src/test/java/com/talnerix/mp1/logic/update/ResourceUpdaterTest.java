/*
 * Runs the resource updater, the row mapping, the archive unpacker and the link router under
 * Robolectric with the AppHost harness. The update test installs with Wi-Fi-only downloads and
 * launches before it checks versions, then turns the shadow network off so both version checks
 * fail. File-handle leaks are caught by comparing AppHost.openFiles before and after a call, and
 * the routing test needs no launch at all.
 */
package com.talnerix.mp1.logic.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.talnerix.mp1.AppHost;
import com.talnerix.mp1.config.ErrorCode;
import com.talnerix.mp1.config.StoragePaths;
import com.talnerix.mp1.data.db.SqliteDatabase;
import com.talnerix.mp1.data.entry.Category;
import com.talnerix.mp1.data.entry.Entry;
import com.talnerix.mp1.logic.action.ConfigReader;
import com.talnerix.mp1.logic.action.FileUtils;
import com.talnerix.mp1.logic.action.DbQueries;
import com.talnerix.mp1.logic.action.UrlRouter;
import com.talnerix.mp1.logic.system.ConfigStore;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules and error paths under launch set-up, the home menu and settings. */
@RunWith(RobolectricTestRunner.class)
public class ResourceUpdaterTest {

    @Test
    public void updateWithWrongMd5IsRefusedAndOfflineChecksFail() throws Exception {
        AppHost.install();
        ConfigStore.getInstance().setDownloadWifi(true);
        AppHost.launch();
        ResourceUpdater updater = new ResourceUpdater();
        assertEquals(ErrorCode.SUCCESS, updater.checkResVersion());
        // Overwrites the first character of incrementalMd5 with 0. The update is then expected to
        // fail its MD5 check, leave no archive named after that digest, and keep resource version
        // 1.
        updater.incrementalMd5 = "0" + updater.incrementalMd5.substring(1);
        assertEquals(ErrorCode.SYS_DOWN_RES_MD5_ERROR, updater.updateResources());
        assertFalse(new File(StoragePaths.filesDir + updater.incrementalMd5 + ".zip").exists());
        assertEquals("1", DbQueries.getResourceVersion());
        // Reading a config value must not leave a file handle open: the count after the read may
        // not exceed the count before it.
        int open = AppHost.openFiles();
        ConfigReader.getConfigValue("mp1.res.domain");
        assertTrue(AppHost.openFiles() <= open);

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is the offline state, and both version checks on fresh updaters
        // must report NET_COLLECTION_ERROR.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals(ErrorCode.NET_COLLECTION_ERROR, new ResourceUpdater().checkAppVersion());
        assertEquals(ErrorCode.NET_COLLECTION_ERROR, new ResourceUpdater().checkResVersion());
    }

    /** An entity with a double column, as the mapping allows. */
    public static class Amount extends Entry {
        /**
         * The test reads this private field directly, which Java allows from the enclosing class;
         * the setter gives the row mapping a way to store the amount column.
         */
        private double amount;

        public void setAmount(double amount) {
            this.amount = amount;
        }
    }

    @Test
    public void rowsMapWholeAndArchivesUnpackIntoFoldersTheyDoNotList() throws Exception {
        AppHost.install();
        // 4294967297 is 2^32 + 1, so an id squeezed through a 32-bit int would come back as 1; the
        // mapping must keep it whole as a long.
        List rows = SqliteDatabase.getInstance().query(Category.class, "select 4294967297 as category_id");
        assertEquals(4294967297L, ((Category) rows.get(0)).getCategoryId());
        // A delta of 0 demands exact equality, so 0.1 must arrive as a double and not pass through
        // a float.
        assertEquals(0.1, ((Amount) SqliteDatabase.getInstance().query(Amount.class, "select 0.1 as amount").get(0)).amount, 0);

        File dir = Files.createTempDirectory("unzip").toFile();
        // No directory entries are written, so unzip has to create res/html and res/images itself.
        // Each entry holds its own name as UTF-8 bytes, which the read-back below compares
        // against.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(dir, "res.zip")))) {
            for (String name : new String[] {"res/html/a.html", "res/html/b.html", "res/images/c.png"}) {
                zip.putNextEntry(new ZipEntry(name));
                zip.write(name.getBytes("UTF-8"));
            }
        }
        assertTrue(FileUtils.unzip(dir.getPath() + "/", "res.zip"));
        assertEquals("res/images/c.png", new String(Files.readAllBytes(new File(dir, "res/images/c.png").toPath()), "UTF-8"));
        // Removing the unpacked tree makes the second unzip create every folder again, and that
        // run is the one whose file-handle count is checked.
        FileUtils.deleteFileRecursively(new File(dir, "res"));
        int open = AppHost.openFiles();
        assertTrue(FileUtils.unzip(dir.getPath() + "/", "res.zip"));
        assertTrue(AppHost.openFiles() <= open);
    }

    @Test
    public void routingRules() {
        assertEquals("go://in-browser", UrlRouter.getActionPath("go://in-browser?url=a&title=b"));
        assertEquals("go://config", UrlRouter.getActionPath("go://config"));
        // bad has no '=' and is dropped, while x=1=2 splits at the first '=' only, which leaves
        // three entries.
        Map params = UrlRouter.parseUrlParams("go://page-icon-list?colnum=3&bad&x=1=2&itemid=4");
        assertEquals(3, params.size());
        assertEquals("3", params.get("colnum"));
        assertEquals("1=2", params.get("x"));
        assertEquals("4", params.get("itemid"));
        // The target url carries its own '?' and '=', yet it comes back whole as the url parameter
        // of the built browser link.
        assertEquals("http://h/p?id=7", UrlRouter.parseUrlParams(UrlRouter.buildBrowserUrl("http://h/p?id=7", "T")).get("url"));
        // an unknown action, or an outside link without its url, opens nothing
        UrlRouter.openLink("go://no-such-screen?itemid=1", RuntimeEnvironment.getApplication());
        UrlRouter.openLink("go://ex-browser?title=x", RuntimeEnvironment.getApplication());
        // Neither link above may start an activity.
        assertNull(AppHost.nextStarted());
        // -8 maps to SYS_SERVER_REPAIR but 8 yields ERROR_CODE, so the sign of a code matters.
        assertEquals(ErrorCode.SYS_SERVER_REPAIR, ErrorCode.fromCode(-8));
        assertEquals(ErrorCode.ERROR_CODE, ErrorCode.fromCode(8));
    }
}
