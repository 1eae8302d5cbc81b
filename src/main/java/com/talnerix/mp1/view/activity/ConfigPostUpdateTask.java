/*
 * Second stage of the settings resource update: runs updateResources on a background thread, then
 * dismisses the showing dialog and reports success or a generic error. ConfigUpdateTask starts it
 * after a successful version check, and it reads resourceUpdater and updateManager from the same
 * ConfigActivity.
 */
package com.talnerix.mp1.view.activity;

import android.os.AsyncTask;

import com.talnerix.mp1.config.ErrorCode;

final class ConfigPostUpdateTask extends AsyncTask<Object, Object, Object> {
	
	final ConfigActivity activity;

	ConfigPostUpdateTask(ConfigActivity activity) {
		this.activity = activity;
	}

	@Override
	protected final Object doInBackground(Object ... args) {
		return this.activity.resourceUpdater.updateResources().toString();
	}

	@Override
	protected final void onPostExecute(Object result) {
		ErrorCode resultCode = ErrorCode.fromCode(Integer.parseInt((String) result));
		if (this.activity.updateManager != null && this.activity.updateManager.getDialog() != null && this.activity.updateManager.getDialog().isShowing()) {
			this.activity.updateManager.getDialog().dismiss();
			// Any code other than SUCCESS, NO_APP_UPDATE included, shows the check-error prompt.
			if (resultCode == ErrorCode.SUCCESS) {
				this.activity.updateManager.showUpdateSuccess(this.activity.context);
			} else {
				this.activity.updateManager.showCheckError(this.activity.context);
			}
		}

	}
}
