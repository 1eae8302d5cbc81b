/*
 * Opens the feedback screen when its view is clicked, starting FeedbackActivity from the settings
 * activity.
 */
package com.talnerix.mp1.view.activity;

import android.content.Intent;
import android.view.View;

final class ConfigFeedbackListener implements View.OnClickListener {
	
	final ConfigActivity activity;
	
	ConfigFeedbackListener(ConfigActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) {
		Intent intent = new Intent(this.activity, FeedbackActivity.class);
		this.activity.startActivity(intent);
	}
}
