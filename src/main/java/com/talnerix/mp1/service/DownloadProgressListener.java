/*
 * Receives download callbacks and turns them into messages for the service's handler: 1 carries a
 * percentage under "downPercent", 2 means a checked package is ready, and -1 means failure. Each
 * message is obtained from the handler created in the service's onCreate, so handleMessage runs on
 * that handler's thread whatever thread the downloader calls back on. Success and error also clear
 * the service-wide downloading flag, so the next start command may download again.
 */
package com.talnerix.mp1.service;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Message;

import com.talnerix.mp1.net.ProgressCallback;

import java.io.File;
import java.util.Arrays;

final class DownloadProgressListener implements ProgressCallback {

    /**
     * Last percentage sent, so repeats are not posted; starts at 0 for each listener.
     */
    private int lastPercent = 0;
    final UpdateAppService service;

    DownloadProgressListener(UpdateAppService updateAppService) {
        this.service = updateAppService;
    }

    @Override
    public final void onSuccess() {
        Message message = Message.obtain(this.service.handler);
        // Only a package that passes the check is offered for install; anything else is deleted
        // and reported like a failed download.
        if (isSignedLikeInstalledApp()) {
            message.what = 2;
        } else {
            new File(this.service.downloadDir, this.service.fileName).delete();
            message.what = -1;
        }
        message.sendToTarget();
        UpdateAppService.downloading = 0;
    }

    private boolean isSignedLikeInstalledApp() {
        try {
            File apk = new File(this.service.downloadDir, this.service.fileName);
            PackageManager pm = this.service.getPackageManager();
            // Null when the file cannot be read as a package.
            PackageInfo archive = pm.getPackageArchiveInfo(apk.getPath(), PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || archive.signatures.length == 0) {
                return false;
            }
            PackageInfo installed = pm.getPackageInfo(this.service.getPackageName(), PackageManager.GET_SIGNATURES);
            // Both the package name and the whole signature array, compared element by element in
            // order, must match the installed app.
            return this.service.getPackageName().equals(archive.packageName)
                    && Arrays.equals(archive.signatures, installed.signatures);
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public final void onError(int errorCode) {
        Message message = Message.obtain(this.service.handler);
        message.what = -1;
        message.sendToTarget();
        UpdateAppService.downloading = 0;
    }

    @Override
    public final void onProgress(long downloaded, long total) {
        if ((downloaded > 0) && (total > 0)) {
            // Truncated, e.g. 512 of 2048 bytes gives 25, and 2047 of 2048 gives 99.
            int percent = (int) (((double) downloaded / (double) total) * 100);
            // Zero and unchanged values are dropped, so at most one message is sent per whole
            // percent.
            if ((percent != 0) && (percent != lastPercent)) {
                lastPercent = percent;
                Message message = Message.obtain(this.service.handler);
                Bundle bundle = new Bundle();
                bundle.putLong("downPercent", percent);
                message.setData(bundle);
                message.what = 1;
                message.sendToTarget(); // 向Handler发送消息
            }
        }
    }
}
