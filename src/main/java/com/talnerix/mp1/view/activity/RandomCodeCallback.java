/*
 * Middle step of the feedback submit: reads the random code from the first request's reply and
 * encrypts it through Crypto as a key. It then posts the feedback text, contact and device details
 * to the feedback url, and FeedbackResultCallback handles that reply. Failures here write 0 or -1
 * into FeedbackSubmitRunnable's shared Message.
 */
package com.talnerix.mp1.view.activity;

import com.talnerix.mp1.application.Mp1Application;
import com.talnerix.mp1.exception.AppException;
import com.talnerix.mp1.logic.action.Crypto;
import com.talnerix.mp1.logic.action.UrlBuilder;
import com.talnerix.mp1.logic.action.SystemInfo;
import com.talnerix.mp1.net.HttpServiceImpl;
import com.talnerix.mp1.net.ResponseHandler;
import com.talnerix.mp1.util.Logger;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import channel.sdk.util.ChannelCode;

final class RandomCodeCallback implements ResponseHandler {

	final FeedbackSubmitRunnable submitRunnable;
	
	RandomCodeCallback(FeedbackSubmitRunnable submitRunnable){
		this.submitRunnable = submitRunnable;
	}
	
	@Override
	public final void onStream(InputStream response){
		try{
			ByteArrayOutputStream output = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int read;
			while ((read = response.read(buffer)) != -1){
				output.write(buffer, 0, read);
			}
			String result = new String(output.toByteArray(), "ISO-8859-1");
			Logger.debug(result);
			JSONObject resultJson = new JSONObject(result);
			// The reply must carry a randomcode field; if that field is missing or the body is not
			// JSON, the catch sets code 0 and no feedback post is made.
			String key = Crypto.encrypt(resultJson.get("randomcode").toString());

			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("key", key);
			// The text is read from the edit fields when this reply arrives, not when the user
			// tapped submit.
			paramsMap.put("feed_back_info", submitRunnable.submitListener.activity.contentEdit.getText().toString());
			paramsMap.put("contact", submitRunnable.submitListener.activity.emailEdit.getText().toString());
			paramsMap.put("device_id", SystemInfo.getImei());
			paramsMap.put("userId", ChannelCode.getUserId(Mp1Application.getInstance().getPackageName()));
			paramsMap.put("phone_mac", SystemInfo.getMacAddress());
			paramsMap.put("mobileType", "1");
			// putAll runs last, so any device-info key with the same name as an earlier entry
			// replaces it.
			paramsMap.putAll(SystemInfo.getDeviceInfoMap(submitRunnable.submitListener.activity));

			HttpServiceImpl.post(UrlBuilder.getFeedbackUrl(), paramsMap, new FeedbackResultCallback(this));
			
		} catch (Exception e) {
			submitRunnable.message.what = 0;
		}
		
	}
	
	@Override
	public final void onError(int resultCode, AppException exception){
		// A failed random-code request sets -1, which FeedbackHandler shows as a network error.
		submitRunnable.message.what = -1;
	}
}
