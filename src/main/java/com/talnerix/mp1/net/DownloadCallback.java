/*
 * Receives the outcome of a download: success, or failure with a status or error code.
 */
package com.talnerix.mp1.net;

/**
 * 下载回调
 * 
 */
public interface DownloadCallback {

    void onSuccess();

    void onError(int statusCode);

}
