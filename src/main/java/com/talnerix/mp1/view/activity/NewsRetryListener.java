/*
 * A retry button handler that reruns the news activity's onCreate with a null state to reload the
 * screen.
 */
package com.talnerix.mp1.view.activity;

import android.view.View;

final class NewsRetryListener implements View.OnClickListener {

	final NewsActivity activity;
	
	NewsRetryListener(NewsActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) {
		// 重试
		this.activity.onCreate(null);
	}
	
}
