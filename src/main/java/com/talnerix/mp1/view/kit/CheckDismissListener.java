/*
 * Closes whichever dialog the update manager holds at the moment of the click.
 */
package com.talnerix.mp1.view.kit;

import android.view.View;

final class CheckDismissListener implements View.OnClickListener {
	CheckDismissListener(UpdateManager manager) {
		this.manager = manager;
	}

	final UpdateManager manager;
	
	@Override
	public final void onClick(View v) {
		manager.dialog.dismiss();
	}
}
