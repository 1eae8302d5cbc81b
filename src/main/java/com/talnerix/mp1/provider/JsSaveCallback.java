/*
 * Download callback that NewsJsProvider passes when it fetches a missing script. Both outcomes are
 * only logged.
 */
package com.talnerix.mp1.provider;

import com.talnerix.mp1.net.DownloadCallback;
import com.talnerix.mp1.util.Logger;

final class JsSaveCallback implements DownloadCallback {
    final NewsJsProvider provider;

    JsSaveCallback(NewsJsProvider newsJsProvider) {
        this.provider = newsJsProvider;
    }

    @Override
    public final void onSuccess() {
        Logger.debug("保存JS成功");
    }

    @Override
    public final void onError(int status) {
        Logger.debug("保存JS失败");
    }
}
