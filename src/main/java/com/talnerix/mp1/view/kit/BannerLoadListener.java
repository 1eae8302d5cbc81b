package com.talnerix.mp1.view.kit;

import com.talnerix.mp1.net.DownloadCallback;
import com.talnerix.mp1.util.Logger;

final class BannerLoadListener implements DownloadCallback {
	BannerLoadListener(ImageGallery gallery) {
		this.gallery = gallery;
	}

	final ImageGallery gallery;
	
	@Override
	public final void onSuccess() {
		Logger.debug("*************Banner数据下载成功**************");
		// The banner is built only after its data arrives. On error nothing is built and the
		// failure is only logged.
		gallery.initBanner();
	}
	
	@Override
	public final void onError(int errCode) {
		Logger.debug("*************Banner数据下载失败:" + errCode + "**************");
	}
}
