/*
 * Download callback for the share image. On success it turns the file just saved in the cache
 * directory into the kept copy through ShareChecker.saveShareImage. A failed download does
 * nothing.
 */
package com.talnerix.mp1.logic.collect;

import com.talnerix.mp1.config.StoragePaths;
import com.talnerix.mp1.net.DownloadCallback;
import com.talnerix.mp1.util.Logger;

final class ShareImageCallback implements DownloadCallback {
    final ShareContentCallback parent;
    final String imageName;

    ShareImageCallback(ShareContentCallback sc, String imageName) {
        this.parent = sc;
        this.imageName = imageName;
    }

    @Override
    public final void onSuccess() {
        Logger.debug("*************分享图片下载成功，路径**************" + StoragePaths.cacheDir + imageName);
        // Joins the same directory and name that were given to downloadAsync.
        ShareChecker.saveShareImage(StoragePaths.cacheDir + imageName);
    }

    @Override
    public final void onError(int code) {

    }
}
