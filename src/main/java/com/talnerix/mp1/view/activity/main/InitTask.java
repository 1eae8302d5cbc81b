/*
 * Startup work for the launch screen, run on a background thread. It first makes sure a share
 * image file exists on disk. It then compares the version stored in the local database with the
 * running app version, and sets up or rebuilds resources when they differ or the database is
 * absent. It checks for updates only if that step succeeded. Between steps it moves MainActivity's
 * static progress limit and publishes progress codes 1 to 3, which onProgressUpdate turns into bar
 * positions and a tip text.
 */
package com.talnerix.mp1.view.activity.main;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Environment;

import com.talnerix.mp1.app.R;
import com.talnerix.mp1.config.ErrorCode;
import com.talnerix.mp1.config.StoragePaths;
import com.talnerix.mp1.data.db.SqliteDatabase;
import com.talnerix.mp1.data.entry.AppVersion;
import com.talnerix.mp1.logic.action.FileUtils;
import com.talnerix.mp1.logic.action.SystemInfo;
import com.talnerix.mp1.logic.update.ResourceUpdater;
import com.talnerix.mp1.logic.update.UpdateChecker;
import com.talnerix.mp1.util.Logger;
import com.talnerix.mp1.util.StreamUtils;
import com.talnerix.mp1.util.ToastUtils;
import com.talnerix.mp1.view.activity.HomeActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * Runs the startup checks off the UI thread. Returning initDoneToken makes onPostExecute open
 * HomeActivity and close the launch screen; a failed set-up keeps it open with a message.
 */
final class InitTask extends AsyncTask<Object, Integer, String> {
	final MainActivity activity;

	InitTask(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	protected final String doInBackground(Object... params) {
		return doInit();
	}

	private String doInit() {
		try {
			// A one-second pause before any work; it runs on the background thread, so the launch
			// screen stays responsive.
			Thread.sleep(1000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		FileOutputStream fos=null;
		try {
			//防治文件不存在
			boolean sdCardExist = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());// 判断sd卡是否存在
			// The share image goes to external storage when it is mounted, and otherwise to the
			// app files dir. shareImagePath holds that path, or null if writing the image threw.
			if(sdCardExist&&Environment.getExternalStorageDirectory().exists())
				StoragePaths.shareImagePath=Environment.getExternalStorageDirectory().getAbsolutePath() + StoragePaths.shareImageName;
			else
				StoragePaths.shareImagePath=activity.getApplication().getFilesDir().getAbsolutePath()+StoragePaths.shareImageName;
			File f=new File(StoragePaths.shareImagePath);
			// The image is written only when the file is missing; an existing file is kept
			// whatever its content.
			if(!f.exists()){
				f.createNewFile();
				Bitmap bmp=BitmapFactory.decodeResource(activity.getResources(), R.drawable.share_image);
				fos=new FileOutputStream(f);
				// Quality 100 is the highest JPEG setting, and flush before close pushes all bytes
				// into the file.
				bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
				fos.flush();
				fos.close();
			}
		} catch (Throwable e) {
			e.printStackTrace();
			// The empty or partial file is removed so that a later launch writes it again.
			if(fos!=null){
				StreamUtils.closeQuietly(fos);
				new File(StoragePaths.shareImagePath).delete();
			}
			StoragePaths.shareImagePath=null;
		}
		// Starts as not initialised and keeps that value only when the database file is absent,
		// which the branch below treats as a first run.
		ErrorCode result = ErrorCode.SYS_APP_NOT_INITED;
		MainActivity.setProgressLimit(1);

		Logger.info("**********【系统初始化检测-开始】**********--");
		String dbFilePath = StoragePaths.databaseFilePath;// 取得db的文件存取位置，如果不存在可能是没有初始化或内存卡被用户删除（这个做不到屏蔽）
		Logger.debug("db 文件地址=【" + dbFilePath + "】");
		if (FileUtils.fileExists(dbFilePath)) {
			String currentAppVersion = "0";
			List<AppVersion> lstAppVersion = SqliteDatabase.getInstance().query(AppVersion.class,"select apk_version from app_version");
			// Exactly one app_version row is required; zero or several rows leave the stored
			// version at "0", so a rebuild follows unless the running version name is also "0".
			if (lstAppVersion != null && lstAppVersion.size() == 1) {
				currentAppVersion = lstAppVersion.get(0).getApkVersion();
			}
			String apkAppVersion = SystemInfo.getAppVersionName();

			Logger.debug("**********【系统初始化检测-当前安装版本=" + currentAppVersion + "】**********--");
			Logger.debug("**********【系统初始化检测-当前运行版本=" + apkAppVersion + "】**********--");
			// 判断当前安装版本和运行版本是否一致
			if (currentAppVersion.equals(apkAppVersion)) {
				// 这个地方还需要判断一下数据库版本，如果数据库版本跟最新版不符合的话，在需要进行重新初始化提示
				result = ErrorCode.SYS_APP_INITED;
			} else {
				result = ErrorCode.SYS_APP_NOT_INITED_VERSION;
			}

		}
		// 没有db文件表示没有初始化过
		if (result == ErrorCode.SYS_APP_NOT_INITED) {
			Logger.info("**********【系统初始化检测-没有db文件-进入初始化】**********--");
			// If set-up does not return SUCCESS, result keeps its not-initialised code, the update
			// check is skipped and null is returned.
			if (ResourceUpdater.initResources() == ErrorCode.SUCCESS) {
				Logger.info("**********【系统初始化检测-结束】**********--");
				result = ErrorCode.SUCCESS;
			}
		} else if (result == ErrorCode.SYS_APP_NOT_INITED_VERSION) {
			Logger.info("**********【系统初始化检测-运行版本和安装版本不一样,重新初始化】**********--");
			if (ResourceUpdater.clearAndInit() == ErrorCode.SUCCESS) {
				Logger.info("**********【系统初始化检测-结束】**********--");
				result = ErrorCode.SUCCESS;
			}
		} else {
			Logger.info("**********【系统初始化检测-结束】**********--");
			result = ErrorCode.SUCCESS;
		}

		// Raising the limit to 99 lets ProgressUpdater run the bar up, and code 1 jumps it to 99
		// at once. Code 2 then resets the bar to 1 and shows the update-check tip, and the limit
		// drops back to 1 so the bar waits there during the check.
		MainActivity.setProgressLimit(99);
		publishProgress(1);
		try {
			Thread.sleep(100);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		publishProgress(2);
		MainActivity.setProgressLimit(1);

		// 检测更新, only with the data in place
		if (result == ErrorCode.SUCCESS) {
			UpdateChecker.checkVersionUpdate();
		}

		MainActivity.setProgressLimit(99);
		// Code 3 sets the bar to 100, which also ends the ProgressUpdater loop.
		publishProgress(3);

		// The token, which opens Home, is returned only when the data is ready.
		return result == ErrorCode.SUCCESS ? activity.initDoneToken : null;
	}

	@Override
	protected final void onPostExecute(String result) {
		// Compared by content. A null result from a failed start-up, or any other string, shows
		// the failure toast and leaves the launch screen open.
		if (result != null && result.equals(activity.initDoneToken)) {
			Intent it = new Intent(activity.context, HomeActivity.class);
			activity.context.startActivity(it);
			activity.finish();
		} else {
			ToastUtils.show(activity, "初始化失败，请检查存储空间后重试！");
		}
	}

	@Override
	protected final void onProgressUpdate(Integer... values) {
		super.onProgressUpdate(values);
		// Only the first value is read, and codes other than 1, 2 and 3 are ignored.
		if (values != null && values[0] != null) {
			if (values[0] == 1) {
				activity.progressBar.setProgress(99);
			} else if (values[0] == 2) {
				activity.progressBar.setProgress(1);
				activity.progressTip.setText(activity.getResources().getString(R.string.launch_check_update));
			} else if (values[0] == 3) {
				activity.progressBar.setProgress(100);
			}
		}
	}
}
