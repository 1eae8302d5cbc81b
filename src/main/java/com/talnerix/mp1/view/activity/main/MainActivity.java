/*
 * Launch screen: it shows a progress bar and a tip text and passes the api_key read from the app
 * meta-data to the push call. It then runs a ProgressUpdater on the thread pool alongside an
 * InitTask. Those two classes read and write its package-level fields. The static progressLimit is
 * the cap up to which ProgressUpdater advances the bar.
 */
package com.talnerix.mp1.view.activity.main;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.baidu.android.pushservice.c_2;
import com.talnerix.mp1.app.R;
import com.talnerix.mp1.executor.ThreadPool;
import com.talnerix.mp1.logic.push.MetaDataReader;
import com.talnerix.mp1.util.Logger;

public class MainActivity extends Activity {
	String initDoneToken = "Init Finished";
	ProgressBar progressBar;
	TextView progressTip;
	Context context;
	static int progressLimit = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_PROGRESS);
		setContentView(R.layout.activity_launch);
		context = this;
		// Reset on each create, because the static value outlives an earlier launch screen in the
		// same process.
		progressLimit = 1;
		progressBar = (ProgressBar) findViewById(R.id.ProgressBar);
		progressTip = (TextView) findViewById(R.id.progress_tip);

		// 在使用SDK各组件之前初始化context信息
		ShareSDK.initSDK(this);

		// 推送消息
		c_2.a(getApplicationContext(), MetaDataReader.readMetaData(this, "api_key"));
		progressBar.setProgress(1);
		// The bar and the limit both start at 1, so ProgressUpdater holds still until InitTask
		// raises the limit.
		ThreadPool.execute(new ProgressUpdater(this));
		new InitTask(this).execute();
	}

	public static void setProgressLimit(int limit) {
		progressLimit = limit;
		Logger.debug("Progress Limit: " + limit);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back ends the whole process, not just this screen; other keys are reported as not
		// handled.
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			this.finish();
			System.exit(0);
		}
		return false;
	}

}
