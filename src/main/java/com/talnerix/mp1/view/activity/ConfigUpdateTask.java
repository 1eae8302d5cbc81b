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
		return this.activity.configManager.checkResVersion().toString();
	}

	@Override
	protected final void onPostExecute(Object result) {
		ErrorCode resultCode = ErrorCode.fromCode(Integer.parseInt((String) result));
		if (this.activity.taskHelper != null && this.activity.taskHelper.getDialog() != null && this.activity.taskHelper.getDialog().isShowing()) {
			this.activity.taskHelper.getDialog().dismiss();
			switch (resultCode) {
			case SUCCESS:
				this.activity.taskHelper.showInstalling(this.activity.context);
				(new ConfigPostUpdateTask(this.activity)).execute(new String[0]);
				break;
			case NO_APP_UPDATE:
				this.activity.taskHelper.showLatestContent(this.activity.context);
				break;
			default:
				this.activity.taskHelper.showCheckError(this.activity.context);
				break;
			}
		}

	}
}
