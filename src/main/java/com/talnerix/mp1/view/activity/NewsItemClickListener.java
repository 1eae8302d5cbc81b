/*
 * Opens a tapped news item in the in-app browser. The browser url is built from the item's href
 * and the news detail title, with the item's source appended.
 */
package com.talnerix.mp1.view.activity;

import android.view.View;
import android.widget.AdapterView;

import com.talnerix.mp1.app.R;
import com.talnerix.mp1.logic.action.UrlRouter;

import java.util.Map;

final class NewsItemClickListener implements AdapterView.OnItemClickListener {

	final NewsActivity activity;
	
	NewsItemClickListener(NewsActivity activity){
		this.activity = activity;
	}
		
	@Override
	public final void onItemClick(AdapterView adapterView, View view, int position, long rowId){
		// List positions are one ahead of shownNews, so position 1 opens element 0.
		int index = position - 1;
		String url = ((Map) activity.shownNews.get(index)).get("href").toString();
		String source = ((Map) activity.shownNews.get(index)).get("source").toString();
		UrlRouter.openLink(UrlRouter.buildBrowserUrl(url, activity.getResources().getString(R.string.news_detail_title)) + "&source=" + source, activity.context);
		//弹出新闻详细内容页面
	}
}
