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
		return this.activity.configManager.updateResources().toString();
	}

	@Override
	protected final void onPostExecute(Object result) {
		ErrorCode resultCode = ErrorCode.fromCode(Integer.parseInt((String) result));
		if (this.activity.taskHelper != null && this.activity.taskHelper.getDialog() != null && this.activity.taskHelper.getDialog().isShowing()) {
			this.activity.taskHelper.getDialog().dismiss();
			if (resultCode == ErrorCode.SUCCESS) {
				this.activity.taskHelper.showUpdateSuccess(this.activity.context);
			} else {
				this.activity.taskHelper.showCheckError(this.activity.context);
			}
		}

	}
}
