/*
 * A response handler that discards the body and only records the code of a failed request in
 * statusCode.
 */
package com.talnerix.mp1.view.activity;

import java.io.InputStream;

import com.talnerix.mp1.exception.AppException;
import com.talnerix.mp1.net.ResponseHandler;

final class BrowserEmptyCallback implements ResponseHandler {

	final BrowserActivity activity;
	/**
	 * Stays -1 until onError runs, so -1 means no error has been reported.
	 */
	int statusCode = -1;
	
	BrowserEmptyCallback(BrowserActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onStream(InputStream response) {}

	@Override
	public final void onError(int resultCode, AppException e) {
		statusCode = resultCode;
	}
}
