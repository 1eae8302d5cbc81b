/*
 * On click, shows the cache-cleared toast and then calls the static ConfigActivity.clearCache, so
 * the toast appears before clearing runs.
 */
package com.talnerix.mp1.view.activity;

import android.view.View;

import com.talnerix.mp1.util.ToastUtils;

final class ConfigClearCacheListener implements View.OnClickListener {

	final ConfigActivity activity;
	
	ConfigClearCacheListener(ConfigActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View button) {
		ToastUtils.show(this.activity, "缓存已经清除成功");
		ConfigActivity.clearCache();
	}
}
