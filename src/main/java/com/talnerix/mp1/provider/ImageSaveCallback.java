/*
 * Download callback for images that NewsImageProvider fetches in the background. A failure is only
 * logged.
 */
package com.talnerix.mp1.provider;

import com.talnerix.mp1.net.DownloadCallback;
import com.talnerix.mp1.util.Logger;
import com.talnerix.mp1.view.activity.BrowserActivity;

final class ImageSaveCallback implements DownloadCallback {
    final NewsImageProvider provider;

    ImageSaveCallback(NewsImageProvider newsImageProvider) {
        this.provider = newsImageProvider;
    }

    @Override
    public final void onSuccess() {
        Logger.debug("保存图片成功");
        // The reload lets the page ask the provider again now that the image file has been
        // written.
        BrowserActivity.reloadWebView();
    }

    @Override
    public final void onError(int status) {
        Logger.debug("保存图片失败");
    }
}
