package com.talnerix.mp1.view.activity;

import android.os.AsyncTask;

import com.talnerix.mp1.config.ErrorCode;
import com.talnerix.mp1.logic.update.ResourceUpdater;

final class AboutUpdateTask extends AsyncTask<Object, Object, Object> {
	
	final AboutActivity activity;

	AboutUpdateTask(AboutActivity activity) {
		this.activity = activity;
	}

	@Override
	protected final Object doInBackground(Object ... objects) {
		ResourceUpdater rUpdater = new ResourceUpdater();
		return rUpdater.checkAppVersion().toString();
	}

	@Override
	protected final void onPostExecute(Object obj) {
		ErrorCode resultCode = ErrorCode.fromCode(Integer.parseInt((String) obj));
		if (this.activity.taskHelper != null && this.activity.taskHelper.getDialog() != null && this.activity.taskHelper.getDialog().isShowing()) {
			this.activity.taskHelper.getDialog().dismiss();
			switch (resultCode) {
			case SUCCESS:
				this.activity.taskHelper.showUpdatePrompt(this.activity.context);
				break;
			case NO_APP_UPDATE:
				this.activity.taskHelper.showAlreadyLatest(this.activity.context);
				break;
			default:
				this.activity.taskHelper.showCheckError(this.activity.context);
				break;
			}
		}
	}
}
