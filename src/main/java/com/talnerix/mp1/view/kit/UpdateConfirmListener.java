/*
 * Confirms an update: the prompt dialog is closed first, then a background task starts downloading
 * the new version.
 */
package com.talnerix.mp1.view.kit;

import android.view.View;

final class UpdateConfirmListener implements View.OnClickListener {
	UpdateConfirmListener(UpdateManager manager) {
		this.manager = manager;
	}

	final UpdateManager manager;
	
	@Override
	public final void onClick(View v) {
		manager.dialog.dismiss();
		new DownloadUpdateTask(manager).execute();
	}
}
