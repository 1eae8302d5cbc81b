package com.talnerix.mobile.lib;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AppManager
{
	
	/**
	 * Returns a raw List of AppInfo; when isFilterSystemApp is true, packages carrying FLAG_SYSTEM
	 * are skipped.
	 */
	public static List getInstalledApps(boolean isFilterSystemApp, Context context)
	{
		List<AppInfo> apps = new ArrayList<AppInfo>();
		PackageManager pm= context.getPackageManager();
		List<PackageInfo> packageInfos = pm.getInstalledPackages(PackageManager.GET_UNINSTALLED_PACKAGES);
		for (PackageInfo packageInfo: packageInfos) {
			AppInfo appInfo = new AppInfo();
			boolean isSystemApp = (packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == ApplicationInfo.FLAG_SYSTEM;
			if(isFilterSystemApp && isSystemApp){
				continue;
			}
			String appName = packageInfo.applicationInfo.loadLabel(pm).toString();
			String appId = packageInfo.packageName;
			String appVersion = packageInfo.versionName;
			String apkPath = packageInfo.applicationInfo.sourceDir;
			String lastOpenPath = packageInfo.applicationInfo.dataDir+"/shared_prefs";
			// The install time is taken from the APK file's modification time.
			long installTime = new File(apkPath).lastModified();
			// The last open time is the shared_prefs directory's modification time;
			// File.lastModified gives 0 if the directory is missing.
			long lastOpenTime = new File(lastOpenPath).lastModified();
			appInfo.setAppName(appName);
			appInfo.setAppId(appId);
			appInfo.setAppVersion(appVersion);
			appInfo.setInstallTime(installTime);
			appInfo.setLastOpenTime(lastOpenTime);
			Log.d("AppManager", appName+" | "+longTime2FormatString(installTime,null)+" | "+longTime2FormatString(lastOpenTime, null));
			apps.add(appInfo);
		}
		return apps;
	}
	/**
	 * A null or empty format falls back to "yyyy-MM-dd HH:mm:ss" in the default time zone, e.g. 0
	 * in UTC gives "1970-01-01 00:00:00".
	 */
	private static String longTime2FormatString(long longTime,String format){
		if(format == null || format.equals("")){
			format = "yyyy-MM-dd HH:mm:ss";
		}
		Date date = new Date(longTime);
		SimpleDateFormat formatter = new SimpleDateFormat(format);
		return formatter.format(date);
	}
}
