/*
 * A retry button handler that reruns the activity's onCreate with a null state to build the page
 * again.
 */
package com.talnerix.mp1.view.activity;

import android.view.View;

final class BrowserRetryListener implements View.OnClickListener {

	final BrowserActivity activity;
	
	BrowserRetryListener(BrowserActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) {
		this.activity.onCreate(null);
	}

}
