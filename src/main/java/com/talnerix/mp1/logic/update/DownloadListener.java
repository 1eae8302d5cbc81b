/*
 * Passes the outcome of a resumable download into the owning ResourceUpdater's downloadResult,
 * which updateResources reads after starting the download; progress is only logged.
 */
package com.talnerix.mp1.logic.update;

import com.talnerix.mp1.config.ErrorCode;
import com.talnerix.mp1.net.ProgressCallback;
import com.talnerix.mp1.util.Logger;

final class DownloadListener implements ProgressCallback {
    final ResourceUpdater updater;

    DownloadListener(ResourceUpdater updater) {
        this.updater = updater;
    }

    @Override
    public final void onSuccess() {
        updater.downloadResult = ErrorCode.SUCCESS;
        Logger.debug("startAsyncWithBreakpoint onSuccess");
    }

    @Override
    public final void onError(int errorCode) {
        // The specific errorCode is dropped, so every failure becomes ERROR_CODE.
        updater.downloadResult = ErrorCode.ERROR_CODE;
        Logger.debug("startAsyncWithBreakpoint onError");
    }

    @Override
    public final void onProgress(long progress, long total) {
        Logger.debug("startAsyncWithBreakpoint onProgress: progress " + progress);
    }
}
