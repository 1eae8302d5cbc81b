/*
 * Reacts to a page-caching download. On success it reloads the shared static WebView so it shows
 * the cached copy; on failure it only logs and ignores the error code.
 */
package com.talnerix.mp1.view.activity;

import com.talnerix.mp1.net.DownloadCallback;
import com.talnerix.mp1.util.Logger;

final class BrowserCacheCallback implements DownloadCallback {

	final BrowserActivity activity;
	
	BrowserCacheCallback(BrowserActivity activity){
		this.activity = activity;
	}

	@Override
	public final void onSuccess() {
		Logger.debug("缓存网页成功");
		BrowserActivity.webView.reload();
	}

	@Override
	public final void onError(int errorCode) {
		Logger.debug("缓存网页失败");
	}
}
