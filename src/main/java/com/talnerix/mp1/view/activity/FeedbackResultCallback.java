/*
 * Handles the reply to the feedback post, the last step of the submit chain. It reads the JSON
 * body and writes an outcome code into the Message owned by FeedbackSubmitRunnable, reached
 * through RandomCodeCallback, for FeedbackHandler to show.
 */
package com.talnerix.mp1.view.activity;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import org.json.JSONObject;

import com.talnerix.mp1.exception.AppException;
import com.talnerix.mp1.logic.system.ConfigStore;
import com.talnerix.mp1.net.ResponseHandler;
import com.talnerix.mp1.util.Logger;

final class FeedbackResultCallback implements ResponseHandler {

	final RandomCodeCallback randomCodeCallback;
	
	FeedbackResultCallback(RandomCodeCallback randomCodeCallback) {
		this.randomCodeCallback = randomCodeCallback;
	}

	@Override
	public final void onStream(InputStream response){
		try {
			ByteArrayOutputStream output = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int read;
			while ((read = response.read(buffer)) != -1){
				output.write(buffer, 0, read);
			}
			// ISO-8859-1 maps each byte to one char, so decoding itself never throws on malformed
			// bytes.
			String result = new String(output.toByteArray(), "ISO-8859-1");
			Logger.debug(result);
			JSONObject resultJson = new JSONObject(result);

			// For a reply such as {"result":1} or {"result":"1"}, toString gives "1" and the
			// submit counts as sent. A missing key or a non-numeric value throws and lands in the
			// catch with code 0.
			int resultCode = Integer.parseInt(resultJson.get("result").toString());
			if (resultCode == 1) {
				// The draft saved by FeedbackSubmitListener is blanked only after a confirmed
				// success.
				ConfigStore.getInstance().saveValue("feedbackContent", "");
				ConfigStore.getInstance().saveValue("feedbackEmail", "");
				randomCodeCallback.submitRunnable.message.what = 1;
			} else
				randomCodeCallback.submitRunnable.message.what = 0;
		} catch (Exception e) {
			randomCodeCallback.submitRunnable.message.what = 0;
		}

	}
	
	@Override
	public final void onError(int resultCode, AppException exception){
		randomCodeCallback.submitRunnable.message.what = -1;
	}
}
