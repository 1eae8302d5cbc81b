/*
 * Builds the settings screen. The two check boxes start from the long-lock and Wi-Fi-download
 * flags in ConfigStore. The update, clear-cache, feedback and about rows each get their own
 * listener, which receives this activity. clearCache is static so it can be called without an
 * instance, and onDestroy dismisses any dialog held by the update manager.
 */
package com.talnerix.mp1.view.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;

import com.talnerix.mp1.app.R;
import com.talnerix.mp1.config.StoragePaths;
import com.talnerix.mp1.logic.action.FileUtils;
import com.talnerix.mp1.logic.system.ConfigStore;
import com.talnerix.mp1.logic.update.ResourceUpdater;
import com.talnerix.mp1.util.StringUtils;
import com.talnerix.mp1.view.activity.base.BaseActivity;
import com.talnerix.mp1.view.kit.TitleBar;
import com.talnerix.mp1.view.kit.UpdateManager;

import java.io.File;

public class ConfigActivity extends BaseActivity {

	Context context;
	private CheckBox lockCheckBox;
	private CheckBox wifiCheckBox;
	private View updateView;
	private View cleanView;
	private View feedbackView;
	private View aboutView;
	UpdateManager updateManager = new UpdateManager();
	ResourceUpdater resourceUpdater = new ResourceUpdater();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View contentView = LayoutInflater.from(this).inflate(R.layout.activity_config, null);
		super.addContent(contentView);
		context = this;
		lockCheckBox = (CheckBox) findViewById(R.id.config_lock);
		// Each box is set from the stored flag before its listener is attached, so restoring the
		// saved value does not fire ConfigLockListener or ConfigWifiListener.
		lockCheckBox.setChecked(ConfigStore.getInstance().isLongLock());
		lockCheckBox.setOnCheckedChangeListener(new ConfigLockListener(ConfigActivity.this));
		wifiCheckBox = (CheckBox) findViewById(R.id.config_wifi);
		wifiCheckBox.setChecked(ConfigStore.getInstance().isDownloadWifi());
		wifiCheckBox.setOnCheckedChangeListener(new ConfigWifiListener(ConfigActivity.this));
		updateView = findViewById(R.id.config_update);
		updateView.setOnClickListener(new ConfigUpdateClickListener(ConfigActivity.this));
		cleanView = findViewById(R.id.config_clean);
		cleanView.setOnClickListener(new ConfigClearCacheListener(ConfigActivity.this));
		feedbackView = findViewById(R.id.config_feedback);
		feedbackView.setOnClickListener(new ConfigFeedbackListener(ConfigActivity.this));
		aboutView = findViewById(R.id.config_about);
		aboutView.setOnClickListener(new ConfigAboutListener(ConfigActivity.this));
		TitleBar titleBar = (TitleBar) findViewById(R.id.kit_title_bar);
		titleBar.showBackButton();
		titleBar.showTitle(StringUtils.getString(R.string.titlebar_config));
		titleBar.hideRightButtons();

	}

	/**
	 * Deletes the whole app cache directory recursively, including pages cached by
	 * BrowserActivity. The browser then loads those pages from the network again.
	 */
	public static void clearCache() {
		FileUtils.deleteFileRecursively(new File(StoragePaths.appCacheDir));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Both checks guard against the manager holding no dialog when the screen is destroyed.
		if (updateManager != null && updateManager.getDialog() != null) {
			updateManager.getDialog().dismiss();
		}
	}
}
