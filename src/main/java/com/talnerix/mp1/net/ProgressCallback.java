/*
 * A DownloadCallback that also gets onProgress with the bytes written so far and the total length.
 */
package com.talnerix.mp1.net;

/**
 * 带进度回调
 * 
 */
public interface ProgressCallback extends DownloadCallback {

    void onProgress(long dlnow, long dltotal);

}
