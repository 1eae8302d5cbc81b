/*
 * Shows a paged news list for one category; NewsLoadTask is started on create. showNewsList parses
 * every entry of a JSON "news" array into allNews and then moves the first page into shownNews,
 * the list given to the adapter. loadNextPage moves pageSize entries at a time and uses offset to
 * remember where the next page starts. Pull-to-refresh and load-more from XListView are forwarded
 * through the handler to NewsReloadRunnable and NewsRefreshUiRunnable. The loading, content and
 * refresh layouts are toggled so that one is shown at a time.
 */
package com.talnerix.mp1.view.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.talnerix.mp1.app.R;
import com.talnerix.mp1.logic.action.ConfigReader;
import com.talnerix.mp1.util.JsonWrapper;
import com.talnerix.mp1.util.Logger;
import com.talnerix.mp1.view.activity.base.BaseActivity;
import com.talnerix.mp1.view.adapter.NewsListAdapter;
import com.talnerix.mp1.view.kit.LoadListener;
import com.talnerix.mp1.view.kit.TitleBar;
import com.talnerix.mp1.view.kit.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class NewsActivity extends BaseActivity implements LoadListener {

	Context context;
	private TitleBar titleBar;
	RelativeLayout loadingLayout;// 进度条
	RelativeLayout contentLayout;// 列表
	RelativeLayout refreshLayout;
	private Handler handler = new Handler();
	XListView listView;
	NewsListAdapter newsAdapter;
	/**
	 * Every parsed entry is kept here in full; shownNews holds the leading part of it that has
	 * been paged in so far.
	 */
	List allNews = new ArrayList();
	List shownNews = new ArrayList();
	private String itemId;
	private int pageSize = 40;
	/**
	 * Index in allNews where the next page begins, advanced by loadNextPage.
	 */
	int offset = 0;
	boolean hasMore = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View contentView = LayoutInflater.from(this).inflate(R.layout.activity_news, null);
		super.addContent(contentView);
		context = this;
		// 取得传过来的值
		Bundle bundle = this.getIntent().getExtras();
		itemId = bundle.getString("itemid");
		titleBar = (TitleBar) findViewById(R.id.kit_title_bar);
		titleBar.showBackButton();
		titleBar.showCategoryTitle(itemId);
		titleBar.hideRightButtons();
		loadingLayout = (RelativeLayout) findViewById(R.id.news_list_loading);
		contentLayout = (RelativeLayout) findViewById(R.id.news_list_content);
		refreshLayout = (RelativeLayout) findViewById(R.id.news_list_refresh);
		ImageButton refreshBtn = (ImageButton) findViewById(R.id.news_list_refresh_btn);
		refreshBtn.setOnClickListener(new NewsRetryListener(NewsActivity.this));
		new NewsLoadTask(NewsActivity.this).execute();
	}

	// 解析新闻数据并显示列表，无数据时显示刷新界面
	final void showNewsList(String json) {
		// When getJsonArray returns null, the refresh layout is shown; an empty array still shows
		// the list with no rows.
		JSONArray array = new JsonWrapper(json).getJsonArray("news");
		if (array != null) {
			loadingLayout.setVisibility(View.GONE);
			contentLayout.setVisibility(View.VISIBLE);
			refreshLayout.setVisibility(View.GONE);
			for (int i = 0; i < array.length(); i++) {
				// Each entry is parsed on its own, so a malformed one is logged and skipped
				// without stopping the rest.
				try {
					JsonWrapper item = new JsonWrapper(array.getJSONObject(i).toString());
					String title = item.getString("title");
					String href = item.getString("href");
					// href is relative and is appended to the configured mp1.res.domain; for
					// example, domain D and href "/n/1.html" give D + "/n/1.html".
					String detailUrl = ConfigReader.getConfigValue("mp1.res.domain") + href;
					Logger.debug("新闻详情跳转地址=【" + detailUrl + "】");
					String time = item.getString("time");
					String status = item.getString("status");
					String source = item.getString("source");
					Map map = new HashMap();
					map.put("title", title);
					map.put("time", time);
					map.put("href", detailUrl);
					map.put("status", status);
					map.put("source", source);
					allNews.add(map);
				} catch (JSONException e) {
					Logger.error("解析新闻数据异常", e);
				}
			}
			// The first page is moved into shownNews before the adapter is created. Load-more is
			// enabled only when that page came back full.
			boolean morePages = loadNextPage();
			listView = (XListView) findViewById(R.id.xListView);
			listView.setRefreshEnabled(true);
			if (morePages) {
				listView.setLoadMoreEnabled(true);
			} else {
				listView.setLoadMoreEnabled(false);
			}
			listView.setRefreshListener(this);
			// The adapter is given shownNews, the list that loadNextPage appends to.
			newsAdapter = new NewsListAdapter(this, shownNews);
			listView.setAdapter(newsAdapter);
			listView.setOnItemClickListener(new NewsItemClickListener(this));
		} else {
			loadingLayout.setVisibility(View.GONE);
			contentLayout.setVisibility(View.GONE);
			refreshLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Takes up to pageSize entries starting at offset, appends them to shownNews, advances offset,
	 * and returns true only when a full page was taken. With 90 entries and pageSize 40,
	 * successive calls cover 0–40 (true), 40–80 (true) and 80–90 (false), and after that add
	 * nothing. With exactly 80 entries, the second call still returns true, and the third adds
	 * nothing and returns false.
	 */
	final boolean loadNextPage() {
		boolean result = false;
		int start = offset;
		int end = offset + pageSize;
		if (end > allNews.size()) {
			end = allNews.size();
		}
		// With an empty allNews, end is 0 and subList is skipped. Once offset reaches the end,
		// subList(start, end) is empty and only offset is reassigned.
		if (end > 0) {
			List temp = allNews.subList(start, end);
			offset = end;
			if (temp.size() > 0) {
				shownNews.addAll(temp);
				if (temp.size() == pageSize) {
					result = true;
				}
			}
		}

		return result;

	}
	
	
	@Override
	public final void onRefresh() {
		// A refresh is answered after a 1000 ms delay by NewsReloadRunnable on the UI handler.
		handler.postDelayed(new NewsReloadRunnable(NewsActivity.this), 1000);
	}

	@Override
	public final void onLoadMore() {
		// Load-more posts NewsRefreshUiRunnable immediately.
		handler.post(new NewsRefreshUiRunnable(NewsActivity.this));
	}

}
