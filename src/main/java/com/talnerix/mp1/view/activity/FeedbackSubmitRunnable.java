/*
 * Begins the two-request feedback submit on a pool thread by posting device and user details to
 * get a random code. RandomCodeCallback continues the chain from there. The Message created here
 * is shared with those callbacks, which set its what code.
 */
package com.talnerix.mp1.view.activity;

import android.os.Message;

import com.talnerix.mp1.application.Mp1Application;
import com.talnerix.mp1.logic.action.UrlBuilder;
import com.talnerix.mp1.logic.action.SystemInfo;
import com.talnerix.mp1.net.HttpServiceImpl;

import java.util.HashMap;
import java.util.Map;

import channel.sdk.util.ChannelCode;

final class FeedbackSubmitRunnable implements Runnable {

	Message message;
	
	final FeedbackSubmitListener submitListener;
	
	FeedbackSubmitRunnable(FeedbackSubmitListener submitListener){
		this.submitListener = submitListener;
		// A new Message has what 0, so an unchanged message reads as a failure in FeedbackHandler.
		this.message = new Message();
	}
	
	@Override
	public final void run() {
		Map<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("devicemac", SystemInfo.getMacAddress());
		paramsMap.put("mode", "1");
		paramsMap.put("userId", ChannelCode.getUserId(Mp1Application.getInstance().getPackageName()));
		paramsMap.put("mobileType", "1");
		HttpServiceImpl.post(UrlBuilder.getRandomCodeUrl(), paramsMap, new RandomCodeCallback(this));
		// The handler gets whatever code the callbacks have set by the time this line runs.
		this.submitListener.activity.handler.sendMessage(this.message);
	}
}
