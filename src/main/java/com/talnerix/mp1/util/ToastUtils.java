/*
 * Keeps one Toast made with the first call's context; later calls only change its text and show it
 * again.
 */
package com.talnerix.mp1.util;

import android.content.Context;
import android.widget.Toast;

public final class ToastUtils {
	private static Toast toast;

	public static void show(Context context, String text) {
		if (toast == null) {
			toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
		} else {
			toast.setText(text);
		}
		toast.show();
	}
}
