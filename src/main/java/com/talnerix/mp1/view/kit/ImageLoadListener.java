package com.talnerix.mp1.view.kit;

import com.talnerix.mp1.net.ProgressCallback;
import com.talnerix.mp1.util.Logger;

final class ImageLoadListener implements ProgressCallback {

	ImageLoadListener(ImageGallery gallery) {
		this.gallery = gallery;
	}

	final ImageGallery gallery;
	
	@Override
	public final void onSuccess() {
		Logger.debug("*************图片下载成功**************");
		// Each success or failure lowers the count that ImageDownloadTask polls. That task finishes
		// once the count reaches zero.
		gallery.pendingDownloads--;
	}
	
	@Override
	public final void onError(int errCode) {
		Logger.debug("*************图片下载失败:" + errCode + "**************");
		gallery.pendingDownloads--;
	}

	@Override
	public final void onProgress(long progress, long total) {
	}
}
