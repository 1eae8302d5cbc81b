/*
 * Stores the Wi-Fi download switch in ConfigStore on every change, logging the new state first;
 * nothing else reacts to it here.
 */
package com.talnerix.mp1.view.activity;

import android.widget.CompoundButton;

import com.talnerix.mp1.logic.system.ConfigStore;
import com.talnerix.mp1.util.Logger;

final class ConfigWifiListener implements CompoundButton.OnCheckedChangeListener {

	final ConfigActivity activity;
	
	ConfigWifiListener(ConfigActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onCheckedChanged(CompoundButton button, boolean checked) {
		Logger.debug("config_wifi::" + String.valueOf(checked));
		ConfigStore.getInstance().setDownloadWifi(checked);
	}
	
}
