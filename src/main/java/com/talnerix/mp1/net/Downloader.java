/*
 * Download contract with a queued variant and a blocking variant that take the same URL, target
 * directory, file name and callback.
 */
package com.talnerix.mp1.net;

/**
 * 下载接口
 * 
 */
public interface Downloader {
    
    void downloadAsync(String url, String saveDir, String fileName, DownloadCallback callback);
    
    void download(String url, String saveDir, String fileName, DownloadCallback callback);
    
}
