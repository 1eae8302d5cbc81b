/*
 * Waits for all pending image downloads, then fills the gallery. The background step polls the
 * pending count every 50 ms until it hits zero. It then copies the pending banners into the shown
 * list and builds the circles and the pager.
 */
package com.talnerix.mp1.view.kit;

import android.os.AsyncTask;

import com.talnerix.mp1.util.Logger;

final class ImageDownloadTask extends AsyncTask {

	ImageDownloadTask(ImageGallery gallery) {
		this.gallery = gallery;
	}

	final ImageGallery gallery;
	
    @Override
    protected final Object doInBackground(Object[] params) {
        return waitForDownloads();
    }

    @Override
    protected final void onPostExecute(Object obj) {
        super.onPostExecute(obj);
        Logger.debug("*************图片全部下载完成，刷新轮播控件**************");
        // The banners are appended before the circles and pager are built, so both see the full
        // list.
        gallery.banners.addAll(gallery.pendingBanners);
        gallery.initCircles();
        gallery.initPager();
    }
    
    // Polls until every image download has reported success or failure
    private String waitForDownloads() {
		while(gallery.pendingDownloads != 0) {
			try {
				Thread.sleep(50L);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
        return null;
    }
}
