/*
 * Handles the long-lock switch in settings. The new state is logged and stored through
 * ConfigStore, then the shared wake lock is acquired or released to match.
 */
package com.talnerix.mp1.view.activity;

import android.widget.CompoundButton;

import com.talnerix.mp1.logic.system.ConfigStore;
import com.talnerix.mp1.logic.system.WakeLockManager;
import com.talnerix.mp1.util.Logger;

final class ConfigLockListener implements CompoundButton.OnCheckedChangeListener {

	final ConfigActivity activity;
	
	ConfigLockListener(ConfigActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onCheckedChanged(CompoundButton button, boolean checked) {
		Logger.debug("config_lock::" + String.valueOf(checked));
		ConfigStore.getInstance().setLongLock(checked);
		// Each toggle makes exactly one acquire or release call, so the lock follows the switch.
		if(checked)
			WakeLockManager.getInstance().acquire();
		else
			WakeLockManager.getInstance().release();
	}

}
