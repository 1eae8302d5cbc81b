/*
 * Hands an app update download to a service. It runs off the main thread, builds the package name
 * from the stored minimum version and gets its download address from the URL builder. It then
 * starts the service with both values and returns an unused empty string.
 */
package com.talnerix.mp1.view.kit;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.talnerix.mp1.config.StoragePaths;
import com.talnerix.mp1.logic.action.UrlBuilder;
import com.talnerix.mp1.service.UpdateAppService;
import com.talnerix.mp1.util.Logger;

final class DownloadUpdateTask extends AsyncTask {
	DownloadUpdateTask(UpdateManager manager) {
		this.manager = manager;
	}

	final UpdateManager manager;
	
	@Override
	protected final Object doInBackground(Object params[]) {
        Context appContext = manager.context;
        Logger.debug("**********【app版本更新-android】**********-");
        // The package name is the version plus ".apk", so a minVersion of 12 gives "12.apk".
        String apkFileName = StoragePaths.minVersion+".apk";
        String apkUrl = UrlBuilder.getAppDownloadUrl(apkFileName);
        Logger.debug("**********【app版本下载地址："+apkUrl+"】**********-");
        Logger.debug("**********【app版本下载版本："+apkFileName+"】**********-");
        // The download itself runs in UpdateAppService
        Intent intent = new Intent(appContext, UpdateAppService.class);
        // The service reads these two values under the keys "fileName" and "url".
        intent.putExtra("fileName", apkFileName);
        intent.putExtra("url", apkUrl);
        appContext.startService(intent);
        return "";
	}
}
