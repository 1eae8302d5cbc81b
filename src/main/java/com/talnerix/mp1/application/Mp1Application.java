/*
 * Stores the running Application in a static field during onCreate so that static helpers can
 * reach a Context; before onCreate runs, getInstance returns null.
 */
package com.talnerix.mp1.application;

import android.app.Application;

/**
 * 建议在此处做初始化
 * 
 */
public class Mp1Application extends Application {
	private static Mp1Application instance;

	public static Application getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
	}
	
}
