/*
 * A WebChromeClient bound to a BrowserActivity that keeps the default behavior for every callback.
 */
package com.talnerix.mp1.view.activity;

import android.webkit.WebChromeClient;

final class BrowserChromeClient extends WebChromeClient {
	
	final BrowserActivity activity;
	
	BrowserChromeClient(BrowserActivity activity){
		this.activity = activity;
	}
	
}
