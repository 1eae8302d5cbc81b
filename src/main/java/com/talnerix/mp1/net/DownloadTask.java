/*
 * Lets ResumableDownloader.downloadAsync queue a plain download call on ThreadPool; run passes the
 * stored arguments to the stored downloader, so the callback fires on the worker thread and
 * reports no progress.
 */
package com.talnerix.mp1.net;

/**
 * 下载任务
 * 
 */
/*package*/final class DownloadTask implements Runnable {
    
    private final ResumableDownloader downloader;
    private final String url;
    private final String saveDir;
    private final String fileName;
    private final DownloadCallback callback;
    
    DownloadTask(ResumableDownloader downloader, String url, String saveDir, String fileName, DownloadCallback callback) {
        this.downloader = downloader;
        this.url = url;
        this.saveDir = saveDir;
        this.fileName = fileName;
        this.callback = callback;
    }
    
    @Override
    public final void run() {
        downloader.download(url, saveDir, fileName, callback);
    }
    
}
