/*
 * When the config button is clicked, opens the config action string resource as a link through
 * UrlRouter, using the title bar's context.
 */
package com.talnerix.mp1.view.kit;

import android.view.View;

import com.talnerix.mp1.app.R;
import com.talnerix.mp1.logic.action.UrlRouter;

/**
 * 自定义的点击config的按钮的动作类，继承OnClickListener动作
 * 
 * 
 */
final class TitleBarConfigListener implements View.OnClickListener {
	final TitleBar titleBar;

	TitleBarConfigListener(TitleBar titleBar) {
		this.titleBar = titleBar;
	}

	@Override
	public final void onClick(View v) {
		UrlRouter.openLink(this.titleBar.getResources().getString(
				R.string.config_action), this.titleBar.context);
	}

}
