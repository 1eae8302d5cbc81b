/*
 * Displays a page in a WebView, picking its source from the "url" extra. An address starting with
 * "http" is served from a cached copy in the app cache directory when one exists. Otherwise the
 * page is loaded live while ResumableDownloader saves a copy in the background. Any other value
 * names a local HTML page under the html directory. The web view, progress bar and refresh button
 * are switched between a loading state and a refresh state, and the view is kept in a static field
 * so that reloadWebView can reach it without an instance.
 */
package com.talnerix.mp1.view.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebSettings.LayoutAlgorithm;
import android.webkit.WebSettings.PluginState;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import com.talnerix.mp1.app.R;
import com.talnerix.mp1.config.StoragePaths;
import com.talnerix.mp1.logic.action.FileUtils;
import com.talnerix.mp1.net.Downloader;
import com.talnerix.mp1.net.HttpServiceImpl;
import com.talnerix.mp1.net.NetworkUtil;
import com.talnerix.mp1.net.ResumableDownloader;
import com.talnerix.mp1.util.Logger;
import com.talnerix.mp1.util.StringUtils;
import com.talnerix.mp1.view.activity.base.BaseActivity;
import com.talnerix.mp1.view.kit.TitleBar;

import java.io.File;
import java.io.IOException;

public class BrowserActivity extends BaseActivity {

	/**
	 * Static so that reloadWebView can reach the browser view from outside the activity.
	 */
	static WebView webView;
	private String url;
	private String title;
	private String source;// 来源
	private Handler handler = new Handler();
	ImageButton refreshButton;
	ProgressBar progressBar;
	private TitleBar titleBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Logger.debug("==================================onCreate");
		super.onCreate(savedInstanceState);
		View contentView = LayoutInflater.from(this).inflate(R.layout.activity_browser, null);
		super.addContent(contentView);
		Bundle bundle = this.getIntent().getExtras();
		// Each extra is copied only when it is non-empty, so a missing or blank one leaves its
		// field null. The url extra is required by the startsWith check below.
		if (!StringUtils.isEmpty(bundle.getString("url"))) {
			url = bundle.getString("url");
		}

		if (!StringUtils.isEmpty(bundle.getString("title"))) {
			title = bundle.getString("title");
		}

		if (!StringUtils.isEmpty(bundle.getString("source"))) {
			source = bundle.getString("source");
		}

		titleBar = (TitleBar) findViewById(R.id.kit_title_bar);
		titleBar.showBackButton();
		titleBar.showTitle(title);
		titleBar.hideRightButtons();
		webView = (WebView) findViewById(R.id.web_browser);
		// 透明色
		webView.setBackgroundColor(Color.TRANSPARENT);
		WebSettings settings = webView.getSettings();
		settings.setPluginsEnabled(true);
		settings.setPluginState(PluginState.ON);
		settings.setJavaScriptEnabled(true);
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		settings.setAllowFileAccess(true);
		settings.setLayoutAlgorithm(LayoutAlgorithm.NORMAL);
		// Fixes the User-Agent to the literal "Android 2.3" instead of the WebView default.
		settings.setUserAgentString("Android 2.3");// 设置User-Agent
		settings.setPluginsEnabled(false);
		settings.setPluginState(PluginState.OFF);
		webView.setWebChromeClient(new BrowserChromeClient(this));
		webView.setWebViewClient(new BrowserWebViewClient(this));
		progressBar = (ProgressBar) findViewById(R.id.web_progress);
		refreshButton = (ImageButton) findViewById(R.id.web_refresh);
		refreshButton.setOnClickListener(new BrowserRetryListener(this));

		String downloadpath = "";
		Logger.debug("进入到初始化详情页面");
		Logger.debug("进入到初始化详情页面判断是加载新闻还是卡片");
		// "https" addresses also match here. The cache file is named by
		// StringUtils.lastSegment(url), so two urls with the same last segment share one cached
		// file.
		if (url.startsWith("http")) {
			boolean cached = FileUtils.fileExists(StoragePaths.appCacheDir + StringUtils.lastSegment(url));
			Logger.debug("判断是否有缓存：" + cached);
			if (cached) {// 如果已有缓存直接显示缓存
				downloadpath = "file://" + StoragePaths.appCacheDir + StringUtils.lastSegment(url);
				refreshButton.setVisibility(View.GONE);
				progressBar.setVisibility(View.VISIBLE);
				webView.setVisibility(View.VISIBLE);
			} else {
				Logger.debug("缓存不存在的处理");
				// With no cache and no network, isNetworkAvailable has already shown the refresh
				// button. In that case downloadpath stays "" for the final loadUrl call.
				if (isNetworkAvailable()) {// 如果没有缓存,且联网可用
					downloadpath = url;
					Logger.debug("联网缓存不存在的处理");
					// The status probe runs before anything is loaded. Only 404, which also covers
					// any exception thrown by the request, switches to the refresh state; every
					// other code goes on to load the page.
					int statusCode = getStatusCode(downloadpath);
					if (statusCode == 404) {
						Logger.debug("404页面错误");
						webView.setVisibility(View.GONE);
						progressBar.setVisibility(View.GONE);
						refreshButton.setVisibility(View.VISIBLE);
					} else {
						Logger.debug("更新新闻详情");
						refreshButton.setVisibility(View.GONE);
						progressBar.setVisibility(View.VISIBLE);
						webView.setVisibility(View.VISIBLE);
						// The page is shown live from the network while the downloader writes a
						// copy under the cache segment name, with BrowserCacheCallback receiving
						// the result. If that copy is saved, a later visit takes the cached
						// branch.
						Downloader downloader = new ResumableDownloader();
						Logger.debug("BrowserActivity::downloadpath:" + downloadpath);
						downloader.downloadAsync(downloadpath, StoragePaths.appCacheDir, StringUtils.lastSegment(url), new BrowserCacheCallback(this));

					}
				}// if (isNetworkAvailable()) END
			}
		} else {
			// A local page is the url value plus ".html" under the html directory; for example,
			// "intro" becomes htmlDir + "intro.html".
			String localPage = StoragePaths.htmlDir + url + ".html";
			// Rejects names such as "../x" whose canonical path falls outside htmlDir. It shows
			// the refresh state and returns before loadUrl is reached.
			if (!isInsideDir(StoragePaths.htmlDir, localPage)) {
				webView.setVisibility(View.GONE);
				progressBar.setVisibility(View.GONE);
				refreshButton.setVisibility(View.VISIBLE);
				return;
			}
			refreshButton.setVisibility(View.GONE);
			progressBar.setVisibility(View.VISIBLE);
			webView.setVisibility(View.VISIBLE);
			downloadpath = "file://" + localPage;
		}

		Logger.debug("BrowserActivity::initWebView" + downloadpath);
		webView.loadUrl(downloadpath);
	}

	/**
	 * Besides returning the state, this hides the web view and progress bar and shows the refresh
	 * button when there is no network, so callers need not switch the UI themselves.
	 */
	final boolean isNetworkAvailable() {// 判断网络是否可用，不可用则显示刷新按钮
		boolean available = NetworkUtil.isNetworkAvailable();
		if (!available) {
			webView.setVisibility(View.GONE);
			progressBar.setVisibility(View.GONE);
			refreshButton.setVisibility(View.VISIBLE);
		}
		return available;
	}

	/**
	 * 
	 * 内部获取错误码方法
	 * 
	 * @param urlAddress
	 *            内容地址
	 * @return statusCode 查询的错误码值
	 */
	private int getStatusCode(String urlAddress) {
		HttpServiceImpl httpClient = new HttpServiceImpl();
		// -1 on success, else the status the request failed with; an exception from it maps to 404.
		int statusCode = -1;
		try {
			// statusCode is read from the callback as soon as get returns.
			BrowserEmptyCallback callback = new BrowserEmptyCallback(this);
			httpClient.get(urlAddress, callback);
			statusCode = callback.statusCode;
		} catch (Exception e) {
			statusCode = 404;

		}
		Logger.debug("statusCode" + statusCode);
		return statusCode;

	}

	/**
	 * Compares canonical paths, which resolve ".." segments. A separator is appended to the base
	 * so that a sibling such as /data/html2 is not accepted as inside /data/html. Any IOException
	 * while resolving counts as outside.
	 */
	private static boolean isInsideDir(String baseDir, String path) {
		try {
			String base = new File(baseDir).getCanonicalPath();
			String target = new File(path).getCanonicalPath();
			String prefix = base.endsWith(File.separator) ? base : base + File.separator;
			return target.startsWith(prefix);
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * Reloads whatever page the static view shows, and does nothing when no browser view has been
	 * created.
	 */
	public static void reloadWebView() {
		if (webView != null) {
			webView.reload();
		}
	}

}
