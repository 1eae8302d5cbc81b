/*
 * The entry screen. It sets up a logo title bar and a menu grid whose column count and SQL query
 * come from string resources, filled with Category rows through HomeMenuAdapter. Once the grid is
 * ready, it starts the background work: an update prompt when a minimum version is set, a device
 * info report, a share check, the app collection task, and removal of the old version prompt. The
 * back key uses a two-press exit guarded by exitPending, with HomeResetTask scheduled 1.5 seconds
 * after the first press.
 */
package com.talnerix.mp1.view.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.Toast;

import channel.sdk.util.ChannelCode;

import com.talnerix.mp1.app.R;
import com.talnerix.mp1.application.Mp1Application;
import com.talnerix.mp1.config.StoragePaths;
import com.talnerix.mp1.data.db.SqliteDatabase;
import com.talnerix.mp1.data.entry.Category;
import com.talnerix.mp1.logic.collect.AppCollectTask;
import com.talnerix.mp1.logic.collect.DeviceInfoReporter;
import com.talnerix.mp1.logic.collect.ShareChecker;
import com.talnerix.mp1.logic.update.UpdateChecker;
import com.talnerix.mp1.view.activity.base.BaseActivity;
import com.talnerix.mp1.view.adapter.HomeMenuAdapter;
import com.talnerix.mp1.view.kit.TitleBar;
import com.talnerix.mp1.view.kit.UpdateManager;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class HomeActivity extends BaseActivity {

	private Context context;
	private TitleBar titleBar;
	private GridView menuGrid;
	private List categories;
	/**
	 * Set on the first back press. While it is true, the next back press finishes the activity.
	 */
	Boolean exitPending = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View contentView = LayoutInflater.from(this).inflate(R.layout.activity_home,
				null);
		super.addContent(contentView);
		context = this;
		// ChannelCode is initialised with the application object before the reporting tasks below
		// run.
		ChannelCode.init(Mp1Application.getInstance());
		titleBar = (TitleBar) findViewById(R.id.kit_title_bar);
		titleBar.showIconLogo();
		titleBar.showCenterLogo();
		titleBar.showConfigButton();

		menuGrid = (GridView) findViewById(R.id.home_menu);
		// The column count is stored as a string resource and parsed as an int, so it must hold a
		// plain number.
		menuGrid.setNumColumns(Integer.parseInt(getResources().getString(
				R.string.home_menu_column_num)));
		String sql = getResources().getString(R.string.home_select_menu);

		categories = SqliteDatabase.getInstance().query(Category.class, sql);
		HomeMenuAdapter menuAdapter = new HomeMenuAdapter(HomeActivity.this,
				categories);
		menuGrid.setAdapter(menuAdapter);
		// 如果最小版本不为-1，则提示升级
		if (!StoragePaths.minVersion.equals("-1")) {
			new UpdateManager().showUpdatePrompt(context);
		}
		new DeviceInfoReporter(HomeActivity.this).reportDeviceInfo();
		new ShareChecker().checkShare();
		new AppCollectTask(HomeActivity.this).execute();
		UpdateChecker.removeOldVersionPrompt(HomeActivity.this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The first press sets exitPending, shows a toast and schedules HomeResetTask 1500 ms
			// later. A second press while exitPending is still true finishes the activity.
			if (!exitPending) {
				exitPending = true;
				Toast.makeText(
						HomeActivity.this,
						getResources().getString(R.string.home_double_quit),
						Toast.LENGTH_SHORT).show();
				Timer reset = new Timer();
				TimerTask task = new HomeResetTask(HomeActivity.this);
				reset.schedule(task, 1500L);
			} else {
				this.finish();
			}
		}
		return false;
	}
}
