/*
 * On click, opens the search action link with the bar's searchType and categoryId added as query
 * parameters. For example, type 2 and category 5 append "?searchtype=2&categoryId=5" to the action
 * string.
 */
package com.talnerix.mp1.view.kit;

import android.view.View;

import com.talnerix.mp1.app.R;
import com.talnerix.mp1.logic.action.UrlRouter;

/**
 * 自定义的点击search按钮的动作类，继承OnClickListener动作
 * 
 * 
 */
final class TitleBarSearchListener implements View.OnClickListener {
	final TitleBar titleBar;

	TitleBarSearchListener(TitleBar titleBar) {
		this.titleBar = titleBar;
	}

	@Override
	public final void onClick(View v) {
		UrlRouter.openLink(this.titleBar.getResources().getString(R.string.search_action)+"?searchtype="+titleBar.searchType+"&categoryId="+titleBar.categoryId, this.titleBar.context);
		
	}
}
