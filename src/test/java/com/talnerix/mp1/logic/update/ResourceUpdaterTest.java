package com.talnerix.mp1.logic.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.talnerix.mp1.AppHost;
import com.talnerix.mp1.config.ErrorCode;
import com.talnerix.mp1.config.StoragePaths;
import com.talnerix.mp1.logic.action.DbQueries;
import com.talnerix.mp1.logic.action.UrlRouter;
import com.talnerix.mp1.logic.system.ConfigStore;

import java.io.File;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules and error paths under jobs 1, 2 and 14. */
@RunWith(RobolectricTestRunner.class)
public class ResourceUpdaterTest {

    @Test
    public void updateWithWrongMd5IsRefusedAndOfflineChecksFail() throws Exception {
        AppHost.install();
        ConfigStore.getInstance().setDownloadWifi(true);
        AppHost.launch();
        ResourceUpdater updater = new ResourceUpdater();
        assertEquals(ErrorCode.SUCCESS, updater.checkResVersion());
        updater.incrementalMd5 = "0" + updater.incrementalMd5.substring(1);
        assertEquals(ErrorCode.SYS_DOWN_RES_MD5_ERROR, updater.updateResources());
        assertFalse(new File(StoragePaths.filesDir + updater.incrementalMd5 + ".zip").exists());
        assertEquals("1", DbQueries.getResourceVersion());

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals(ErrorCode.NET_COLLECTION_ERROR, new ResourceUpdater().checkAppVersion());
        assertEquals(ErrorCode.NET_COLLECTION_ERROR, new ResourceUpdater().checkResVersion());
    }

    @Test
    public void routingRules() {
        assertEquals("go://in-browser", UrlRouter.getActionPath("go://in-browser?url=a&title=b"));
        assertEquals("go://config", UrlRouter.getActionPath("go://config"));
        Map params = UrlRouter.parseUrlParams("go://page-icon-list?colnum=3&bad&x=1=2&itemid=4");
        assertEquals(2, params.size());
        assertEquals("3", params.get("colnum"));
        assertEquals("4", params.get("itemid"));
        assertEquals(ErrorCode.SYS_SERVER_REPAIR, ErrorCode.fromCode(-8));
        assertEquals(ErrorCode.ERROR_CODE, ErrorCode.fromCode(8));
    }
}
