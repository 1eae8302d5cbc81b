/*
 * First stage of the settings resource update: checks the resource version in the background, then
 * replaces the checking dialog with a result. SUCCESS starts the install stage, NO_APP_UPDATE
 * reports that content is current, and any other code reports an error.
 */
package com.talnerix.mp1.view.activity;

import android.os.AsyncTask;

import com.talnerix.mp1.config.ErrorCode;

final class ConfigUpdateTask extends AsyncTask<Object, Object, Object> {
	
	final ConfigActivity activity;

	ConfigUpdateTask(ConfigActivity activity) {
		this.activity = activity;
	}

	@Override
	protected final Object doInBackground(Object ... args) {
		return this.activity.resourceUpdater.checkResVersion().toString();
	}

	@Override
	protected final void onPostExecute(Object result) {
		ErrorCode resultCode = ErrorCode.fromCode(Integer.parseInt((String) result));
		if (this.activity.updateManager != null && this.activity.updateManager.getDialog() != null && this.activity.updateManager.getDialog().isShowing()) {
			this.activity.updateManager.getDialog().dismiss();
			switch (resultCode) {
			case SUCCESS:
				// The installing prompt goes up before ConfigPostUpdateTask starts, and that task
				// reports only if getDialog() is showing when it finishes.
				this.activity.updateManager.showInstalling(this.activity.context);
				new ConfigPostUpdateTask(this.activity).execute();
				break;
			case NO_APP_UPDATE:
				this.activity.updateManager.showLatestContent(this.activity.context);
				break;
			default:
				this.activity.updateManager.showCheckError(this.activity.context);
				break;
			}
		}

	}
}
