package com.talnerix.mp1.logic.update;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;

import com.talnerix.mp1.config.ErrorCode;
import com.talnerix.mp1.logic.system.ConfigStore;
import com.talnerix.mp1.net.NetworkUtil;
import com.talnerix.mp1.service.UpdateAppService;
import com.talnerix.mp1.util.Logger;

/**
 * 启动时的版本检测与资源更新
 */
public final class UpdateChecker {

    /**
     * Checks the app version, then updates resources unless Wi-Fi-only is set without Wi-Fi.
     */
    public static void checkVersionUpdate() {
        ResourceUpdater updater = new ResourceUpdater();
        updater.checkAppVersion();
        if (ConfigStore.getInstance().isDownloadWifi() && !NetworkUtil.isWifiConnected()) {
            Logger.debug("**********【仅WiFi下载，当前非WiFi，跳过资源更新】**********--");
            return;
        }
        if (updater.checkResVersion() == ErrorCode.SUCCESS) {
            updater.updateResources();
        }
    }

    /**
     * 清除上次下载留下的更新通知
     */
    public static void removeOldVersionPrompt(Activity activity) {
        if (UpdateAppService.isDownloading() != 1) {
            NotificationManager nm = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
            nm.cancel(0);
        }
    }
}
