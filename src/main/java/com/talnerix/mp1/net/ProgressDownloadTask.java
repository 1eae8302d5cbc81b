/*
 * Runnable queued by downloadWithProgressAsync; run calls the static
 * ResumableDownloader.downloadWithProgress, so the resumed transfer and all of its progress and
 * result callbacks happen on the ThreadPool worker thread.
 */
package com.talnerix.mp1.net;

/**
 * 下载带进度的
 * 
 */
/*package*/final class ProgressDownloadTask implements Runnable {

    private final ResumableDownloader downloader;
    private final String url;
    private final String saveDir;
    private final String fileName;
    private final ProgressCallback progressCallback;
    
    /*package*/ProgressDownloadTask(ResumableDownloader downloader, String url, String saveDir, String fileName, ProgressCallback progressCallback) {
        this.downloader = downloader;
        this.url = url;
        this.saveDir = saveDir;
        this.fileName = fileName;
        this.progressCallback = progressCallback;
    }
    
    @Override
    public final void run() {
        ResumableDownloader.downloadWithProgress(url, saveDir, fileName, progressCallback);
    }

}
