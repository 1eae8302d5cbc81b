/*
 * Shows the about screen inside the base activity's content area: a title bar with a back button,
 * an update button wired to AboutClickListener, and a version line. The UpdateManager field is
 * kept so that onDestroy can dismiss whatever dialog it holds.
 */
package com.talnerix.mp1.view.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.talnerix.mp1.app.R;
import com.talnerix.mp1.logic.action.DbQueries;
import com.talnerix.mp1.logic.action.SystemInfo;
import com.talnerix.mp1.util.StringUtils;
import com.talnerix.mp1.view.activity.base.BaseActivity;
import com.talnerix.mp1.view.kit.TitleBar;
import com.talnerix.mp1.view.kit.UpdateManager;

public class AboutActivity extends BaseActivity {

	Context context;
	ImageButton updateButton;// 更新按钮
	TextView versionText;
	UpdateManager updateManager = new UpdateManager();// 下载新版本的任务类

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View contentView = LayoutInflater.from(this).inflate(R.layout.activity_about, null);
		super.addContent(contentView);
		context = this;
		TitleBar titleBar = (TitleBar) findViewById(R.id.kit_title_bar);
		titleBar.showBackButton();
		titleBar.showTitle(StringUtils.getString(R.string.titlebar_about));
		titleBar.hideRightButtons();
		updateButton = (ImageButton) findViewById(R.id.about_update);
		updateButton.setVisibility(View.VISIBLE);
		updateButton.setOnClickListener(new AboutClickListener(AboutActivity.this));// 检测更新
		versionText = (TextView) findViewById(R.id.about_version);
		// The version line joins the app version name with the resource version read from the
		// database; for example, version name "2.1" and resource version "7" give "版本: 2.1(7)".
		versionText.setText("版本: " + SystemInfo.getAppVersionName() + "(" + DbQueries.getResourceVersion() + ")");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Both checks are needed because the manager may hold no dialog. Dismissing it here stops
		// the dialog from outliving the destroyed window.
		if (updateManager != null && updateManager.getDialog() != null) {
			updateManager.getDialog().dismiss();
		}
	}
}
