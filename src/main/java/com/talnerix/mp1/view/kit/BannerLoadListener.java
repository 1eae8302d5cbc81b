/*
 * Receives the result of a banner data download. On success it asks the gallery to build its
 * banners; a failure is only logged with its code, and progress reports are ignored.
 */
package com.talnerix.mp1.view.kit;

import com.talnerix.mp1.net.ProgressCallback;
import com.talnerix.mp1.util.Logger;

final class BannerLoadListener implements ProgressCallback {
	BannerLoadListener(ImageGallery gallery) {
		this.gallery = gallery;
	}

	final ImageGallery gallery;
	
	@Override
	public final void onSuccess() {
		Logger.debug("*************Banner数据下载成功**************");
		gallery.initBanner();
	}
	
	@Override
	public final void onError(int errCode) {
		Logger.debug("*************Banner数据下载失败:" + errCode + "**************");
	}

	@Override
	public final void onProgress(long progress, long total) {
	}
}
