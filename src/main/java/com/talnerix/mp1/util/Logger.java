/*
 * Writes to Android's log under tag mp1 at debug, info or error level; every method logs only
 * while DEBUG is true, and it is set true here.
 */
package com.talnerix.mp1.util;

import android.util.Log;

/**
 * log封装，可以根据是否为DEBUG模式来决定是否输出log
 */
public final class Logger {
	public static final Boolean DEBUG = true;

	public static void debug(String msg) {
		if (DEBUG) {
			Log.d("mp1", msg);
		}
	}

	public static void info(String msg) {
		if (DEBUG) {
			Log.i("mp1", msg);
		}
	}

	public static void error(String msg) {
		if (DEBUG) {
			Log.e("mp1", msg);
		}
	}

	public static void error(String msg, Throwable t) {
		if (DEBUG) {
			Log.e("mp1", msg, t);
		}

	}
}
