/*
 * Starts a resource version check from settings by showing the checking dialog, then running
 * ConfigUpdateTask.
 */
package com.talnerix.mp1.view.activity;

import android.view.View;

final class ConfigUpdateClickListener implements View.OnClickListener {

	final ConfigActivity activity;
	
	ConfigUpdateClickListener(ConfigActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View button) {
		// While a check's dialog is still showing, repeated taps start no second task.
		if ((activity.updateManager.getDialog() == null) || (!activity.updateManager.getDialog().isShowing())) {
			activity.updateManager.showChecking(activity.context);
			new ConfigUpdateTask(activity).execute();
		}

	}
}
