/*
 * Checks for a newer app version on a background thread. Back on the main thread, it turns the
 * result into one of three prompts shown through the activity's updateManager.
 */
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
		// The result code is passed as its string form and parsed back in onPostExecute, so it
		// must print as a plain integer.
		return new ResourceUpdater().checkAppVersion().toString();
	}

	@Override
	protected final void onPostExecute(Object obj) {
		ErrorCode resultCode = ErrorCode.fromCode(Integer.parseInt((String) obj));
		// The result is shown only while the checking dialog is still up. If that dialog was
		// dismissed in the meantime, the outcome is dropped without any prompt.
		if (this.activity.updateManager != null && this.activity.updateManager.getDialog() != null && this.activity.updateManager.getDialog().isShowing()) {
			this.activity.updateManager.getDialog().dismiss();
			switch (resultCode) {
			case SUCCESS:
				this.activity.updateManager.showUpdatePrompt(this.activity.context);
				break;
			case NO_APP_UPDATE:
				this.activity.updateManager.showAlreadyLatest(this.activity.context);
				break;
			default:
				this.activity.updateManager.showCheckError(this.activity.context);
				break;
			}
		}
	}
}
