/*
 * Click handler that closes the update manager's current dialog, as read at click time.
 */
package com.talnerix.mp1.view.kit;

import android.view.View;

final class LatestContentDismissListener implements View.OnClickListener {
	LatestContentDismissListener(UpdateManager manager) {
		this.manager = manager;
	}

	final UpdateManager manager;
	
	@Override
	public final void onClick(View v) {
		manager.dialog.dismiss();
	}
}
