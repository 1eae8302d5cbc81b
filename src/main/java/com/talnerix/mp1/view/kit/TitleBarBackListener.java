/*
 * Closes the screen when the title bar's back button is tapped. The title bar's context must be an
 * Activity, or the cast fails.
 */
package com.talnerix.mp1.view.kit;

import android.app.Activity;
import android.view.View;

final class TitleBarBackListener implements View.OnClickListener {

	TitleBarBackListener(TitleBar titleBar) {
		this.titleBar = titleBar;
	}

	final TitleBar titleBar;
	
	@Override
	public final void onClick(View v) {
		((Activity)titleBar.context).finish();
	}
}
