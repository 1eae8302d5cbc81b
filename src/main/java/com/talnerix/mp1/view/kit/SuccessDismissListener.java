package com.talnerix.mp1.view.kit;

import android.view.View;

final class SuccessDismissListener implements View.OnClickListener {
	SuccessDismissListener(UpdateManager manager) {
		this.manager = manager;
	}

	final UpdateManager manager;
	
	@Override
	public final void onClick(View v) {
		// Only dismisses. No further update step follows success here.
		manager.dialog.dismiss();
	}
}
