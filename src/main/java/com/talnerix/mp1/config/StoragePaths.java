package com.talnerix.mp1.config;

import com.talnerix.mp1.app.R;
import com.talnerix.mp1.application.Mp1Application;

/**
 * Every field is built when the class is first initialized, so Mp1Application.getInstance() must
 * already return the running application before any field here is read.
 */
public final class StoragePaths {
	public static String shareImagePath;
	
	public static final String databaseDir = "/data/data/"+Mp1Application.getInstance().getPackageName()+"/databases/";
	public static final String cacheDir = "/data/data/"+Mp1Application.getInstance().getPackageName()+"/cache/";
	public static final String libDir = "/data/data/"+Mp1Application.getInstance().getPackageName()+"/lib/";
	public static final String sharedPrefsDir = "/data/data/"+Mp1Application.getInstance().getPackageName()+"/shared_prefs/";
	public static final String filesDir = Mp1Application.getInstance().getFilesDir().getPath() + "/";
	
	public static final String databaseFilePath = databaseDir + "shumenolapp.db";
	public static final String imagesDir             = Mp1Application.getInstance().getFilesDir().getPath() + "/res/images/";
	public static final String htmlDir               = Mp1Application.getInstance().getFilesDir().getPath() + "/res/html/";
	public static final String confDir               = Mp1Application.getInstance().getFilesDir().getPath() + "/conf/";
	
	/**
	 * Holds the same path as cacheDir.
	 */
	public static final String appCacheDir           = "/data/data/"+Mp1Application.getInstance().getPackageName()+"/cache/";
	
	/**
	 * The "{1}" is kept as literal text, e.g. app_pid_name "x" gives "x-{1}.zip".
	 */
	public static final String appPidZipName       = Mp1Application.getInstance().getResources().getString(R.string.app_pid_name)+"-{1}.zip";
	//保存当前各资源（界面，图片）最小版本号
	public static String minVersion                       = "-1";
	
	/**
	 * Begins with "/" and ends with ".jpg", with the share_app_name resource between.
	 */
	public static final String shareImageName         = "/" + Mp1Application.getInstance().getResources().getString(R.string.share_app_name) + ".jpg";
	
	public static final String appPidName = Mp1Application.getInstance().getResources().getString(R.string.app_pid_name);
}
