/*
 * Base screen that other screens extend: onCreate inflates a shared layout with a title bar and a
 * content area, and subclasses place their own view in that area through addContent. The static
 * currentActivity is set on create and on each resume. The long-lock setting is read on create and
 * on every resume to hold a wake lock and the keep-screen-on window flag, and onPause releases the
 * wake lock, so the lock is held only while the screen is in front. Analytics session calls are
 * paired with the pause, resume and destroy callbacks.
 */
package com.talnerix.mp1.view.activity.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import cn.sharesdk.framework.ShareSDK;

import com.talnerix.mp1.app.R;
import com.talnerix.mp1.logic.action.SystemInfo;
import com.talnerix.mp1.logic.system.ConfigStore;
import com.talnerix.mp1.logic.system.WakeLockManager;
import com.talnerix.mp1.view.kit.TitleBar;
import com.umeng.analytics.MobclickAgent;

public class BaseActivity extends Activity {
	private LinearLayout contentLayout;
	private TitleBar titleBar;
	/**
	 * Shared by all subclasses; because it is set in both onCreate and onResume, it names
	 * whichever screen came to the front last.
	 */
	public static Context currentActivity;
	private Boolean keepScreenOn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_base);

		currentActivity = this;
		// 在使用SDK各组件之前初始化context信息
		ShareSDK.initSDK(this);

		titleBar = (TitleBar) this.findViewById(R.id.kit_title_bar);
		contentLayout = (LinearLayout) this.findViewById(R.id.content_layout);
		
		ViewGroup.LayoutParams params = titleBar.getLayoutParams();
        // 96 is scaled by the screen density, so at a density of 2.0 the title bar is 192 pixels
        // high.
        params.height = (int) (96 * SystemInfo.getScreenDensity(this));
        titleBar.setLayoutParams(params);

		keepScreenOn = ConfigStore.getInstance().isLongLock();
		if (keepScreenOn) {
			WakeLockManager.getInstance().acquire();
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}
	}

	/**
	 * Call this only after onCreate, because contentLayout is looked up there; the added view
	 * fills the content area.
	 */
	protected final void addContent(View v) {
		contentLayout.addView(v, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);// 友盟
		WakeLockManager.getInstance().release();
	}

	@Override
	protected void onResume() {
		super.onResume();
		currentActivity = this;
		MobclickAgent.onResume(this);// 友盟
		// Read again on each resume, so a change made to the setting on another screen takes
		// effect when the user returns; the else branch clears a flag that onCreate may have set.
		keepScreenOn = ConfigStore.getInstance().isLongLock();
		if (keepScreenOn) {
			WakeLockManager.getInstance().acquire();
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		} else {
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		MobclickAgent.onKillProcess(this); // 友盟保存和释放Session内容

	}
}
