/*
 * Download callback that NewsCssProvider passes when it fetches a missing stylesheet. Success and
 * failure are only logged, and nothing else reacts to either outcome.
 */
package com.talnerix.mp1.provider;

import com.talnerix.mp1.net.DownloadCallback;
import com.talnerix.mp1.util.Logger;

final class CssSaveCallback implements DownloadCallback {
    final NewsCssProvider provider;

    CssSaveCallback(NewsCssProvider newsCssProvider) {
        this.provider = newsCssProvider;
    }

    @Override
    public final void onSuccess() {
        Logger.debug("保存CSS成功");
    }

    @Override
    public final void onError(int status) {
        Logger.debug("保存CSS失败");
    }
}
