/*
 * Home banner carousel: on construction it loads banner data, then builds one page-indicator
 * circle per ready banner and a ViewPager of image buttons. The banner JSON is downloaded on the
 * first construction of each day, tracked by a date key in a shared preferences file. Later that
 * day it is downloaded again only if the cached file is missing. Entries whose image is missing or
 * fails its MD5 check go to pendingBanners and are downloaded, while entries with a good local
 * image go to banners, which alone drive the circles and pages. With no banner ready, one default
 * image and one circle are shown.
 */
package com.talnerix.mp1.view.kit;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.support.v4.view.ViewPager;
import android.text.format.Time;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.talnerix.mp1.app.R;
import com.talnerix.mp1.application.Mp1Application;
import com.talnerix.mp1.config.StoragePaths;
import com.talnerix.mp1.logic.action.FileUtils;
import com.talnerix.mp1.logic.action.SystemInfo;
import com.talnerix.mp1.logic.action.UrlBuilder;
import com.talnerix.mp1.net.ResumableDownloader;
import com.talnerix.mp1.util.JsonWrapper;
import com.talnerix.mp1.util.Logger;
import com.talnerix.mp1.view.adapter.PagerViewAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class ImageGallery extends RelativeLayout {
	private LinearLayout circleLayout;
	private PagerViewAdapter pagerAdapter;
	Context context;
	List banners = new ArrayList();
	List pendingBanners = new ArrayList();
	/**
	 * Number of circles and pages shown when no banner is ready.
	 */
	final private int fallbackCount = 1;
	final private int maxCircles = 2;
	private List bannerButtons = new ArrayList();
	 /**
	  * Set to the number of pending images just before their downloads start.
	  */
	 int pendingDownloads = 0;

	public ImageGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.kit_gallery, this, true);
		this.context = context;
		// Order matters: initBanner fills banners from the cache before initCircles and initPager
		// size themselves on that list. Both are package-visible and rebuild from whatever banners
		// holds when called.
		initBanner();
		initCircles();
		initPager();
	}

	final void initBanner() {
		String localPath = UrlBuilder.getHomeBannerLocalPath();
		Time localtime = new Time();
		localtime.setToNow();
		String today = localtime.format("%Y%m%d");

		SharedPreferences checkBannerMark = Mp1Application.getInstance()
				.getSharedPreferences("CheckBannerMark",
						Context.MODE_PRIVATE);
		// Only today's key is ever stored, because the editor clears the file before writing, so a
		// missing key means no check has been made yet today.
		boolean checkToday = checkBannerMark.getBoolean(today, false);

		if (!checkToday) { // 当天首次启动应用检查Banner
			SharedPreferences.Editor editor = Mp1Application.getInstance()
					.getSharedPreferences("CheckBannerMark",
							Context.MODE_PRIVATE).edit();
			editor.clear();
			editor.putBoolean(today, true);
			// The mark is committed before the download starts, so a later construction on the
			// same day downloads again only if the cached file is missing.
			editor.commit();
		}

		// 首先判断当天有没有执行过Banner的检查，如果没有的话无论json数据文件是否存在都需要重新下载
		if (!checkToday) {
			Logger.debug("***************今天未做过Banner检测，开始下载***************");
			// Parsing the old file right after starting the download lets the cached banners show
			// at once; the new data goes to BannerLoadListener.
			downloadBanner();// 直接下载
			// 如果原Banner数据存在则先解析
			if (FileUtils.fileExists(localPath)) {
				parseBanner();
			}
		} else {
			// 有没有json文件，有的话直接进行解析，解析完成后判断所有banner图片是否存在
			if (!FileUtils.fileExists(localPath)) {
				Logger.debug("*************Banner数据无缓存，开始下载**************");
				downloadBanner();
			} else {
				parseBanner();
			}
		}
	}

	private void downloadBanner() {
		String url = UrlBuilder.getHomeBannerUrl();
		Logger.debug("*************Banner数据下载地址：" + url + "**************");
		ResumableDownloader.downloadWithProgress(url, StoragePaths.cacheDir,
				"homebanner.txt", new BannerLoadListener(this));
	}

	private void parseBanner() {
		int size = 0;
		String localPath = UrlBuilder.getHomeBannerLocalPath();
		Logger.debug("*************Banner数据有缓存，解析**************");
		String bannerJsonData = FileUtils.readFileToString(localPath);
		JsonWrapper json = new JsonWrapper(bannerJsonData);
		// If the "banner" array is absent, both lists keep their old contents, and
		// downloadBannerImages still runs on the old pending list.
		JSONArray jsonArray = json.getJsonArray("banner");
		if (jsonArray != null) {
			pendingBanners.clear();
			banners.clear();

			int length = jsonArray.length();
			// 最多支持4个相册轮播图片
			for (int i = 0; i < length && size < 4; i++) {
				JsonWrapper obj;
				try {
					obj = new JsonWrapper(jsonArray.getJSONObject(length - 1 - i)
							.toString());
					String imgUrl = obj.getString("imgUrl");
					String href = obj.getString("href");
					String type = obj.getString("type");
					String imageLocalPath = UrlBuilder
							.getHomeBannerLocalFile(imgUrl);
					Map map = new HashMap();
					map.put("imgName", imgUrl);
					map.put("href", href);
					map.put("type", type);

					// 如果图片不存在则加入到需要下载的图片列表，如果存在则要检查图片的md5码是否正确，不正确也需要重新下载，如果都没问题则表示不需要再进行图片下载了。
					boolean fileExist = FileUtils.fileExists(imageLocalPath);
					boolean fileMD5Correct = FileUtils.checkFileMd5(
							imageLocalPath, imgUrl.substring(0, 32));
					Logger.debug("图片" + imgUrl + "存在：" + fileExist);
					Logger.debug("图片" + imgUrl + "MD5码正确：" + fileMD5Correct);
					if (!fileExist || (fileExist && !fileMD5Correct)) {
						pendingBanners.add(map);
					} else {
						this.banners.add(map);
					}
					size++;
				} catch (JSONException e) {
					Logger.error("解析Banner数据异常", e);
				}
			}
		}
		downloadBannerImages();
	}

	private void downloadBannerImages() {// 开始下载表中所有图片
		if (pendingBanners == null || pendingBanners.size() == 0) {
			Logger.debug("*************图片有缓存，直接加载轮播控件**************");
		} else {
			Logger.debug("*************图片无缓存，开始下载**************");
			pendingDownloads = pendingBanners.size();
			// ImageDownloadTask is started first; then each pending image is fetched into the
			// cache dir under its own name, with its own ImageLoadListener.
			new ImageDownloadTask(this).execute();
			for (int i = 0; i < pendingBanners.size(); i++) {
				String imgName = (String) ((Map) pendingBanners.get(i))
						.get("imgName");
				String url = UrlBuilder.getHomeBannerImageUrl(imgName);
				Logger.debug("*************下载：" + url + "**************");
				ResumableDownloader.downloadWithProgress(url, StoragePaths.cacheDir,
						imgName, new ImageLoadListener(this));
			}
		}
	}

	final void initCircles() {
		this.circleLayout = (LinearLayout) findViewById(R.id.home_banner_circle_layout);

		this.circleLayout.removeAllViews();
		int count = 0;
		if (banners != null && this.banners.size() > 0) {
			count = this.banners.size();
		} else {
			count = this.fallbackCount;
		}

		// count falls back to 1 when there are no banners, matching the single default page that
		// initButtons builds.
		for (int i = 0; i < count; i++) {
			ImageView imgView = new ImageView(this.context);
			imgView.setLayoutParams(new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			imgView.setImageResource(R.drawable.home_banner_circle_normal);
			imgView.setAdjustViewBounds(true);
			this.circleLayout.addView(imgView);
		}
		// The first circle is marked selected; selectCircle uses the same count, so it must not
		// run before these circles exist.
		selectCircle(0);
	}

	final void initPager() {
		ViewPager viewPager = (ViewPager) findViewById(R.id.img_gallery);
		viewPager.removeAllViews();
		LinearLayout galleryBox = (LinearLayout) this
				.findViewById(R.id.gallery_box);
		int height = (int) (337 * SystemInfo
				.getScreenDensity((Activity) this.context));
		// The box is 337 density-scaled pixels high, and the cast requires the context to be an
		// Activity.
		galleryBox.setLayoutParams(new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, height));

		initButtons();

		this.pagerAdapter = new PagerViewAdapter(this.bannerButtons);
		// 绑定Adapter
		viewPager.setAdapter(this.pagerAdapter);
		viewPager.setOnPageChangeListener(new GalleryPageChangeListener(this));
	}

	private void initButtons() {
		this.bannerButtons.clear();
		// Index -1 asks createButton for the default image, with no id and no click listener.
		if (banners == null || this.banners.size() == 0) {
			ImageButton ib = createButton(-1);
			this.bannerButtons.add(ib);
		} else {
			for (int i = 0; i < this.banners.size(); i++) {
				ImageButton ib = createButton(i);
				this.bannerButtons.add(ib);
			}
		}
	}

	private ImageButton createButton(int index) {
		ImageButton ib = new ImageButton(this.context);
		ib.setLayoutParams(new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		ib.setAdjustViewBounds(true);
		ib.setScaleType(ImageView.ScaleType.FIT_XY);
		ib.setPadding(0, 0, 0, 0);
		if (index == -1) {
			ib.setImageResource(R.drawable.home_banner_default);
		} else {
			Map map = (Map) this.banners.get(index);
			String imgName = (String) map.get("imgName");
			String localFileName = UrlBuilder.getHomeBannerLocalFile(imgName);
			ib.setImageBitmap(BitmapFactory.decodeFile(localFileName));
			// The view id is set to the banner's index in banners, which ties a click to its
			// banner map.
			ib.setId(index);
			ib.setOnClickListener(new ImageClickListener(this));
		}
		return ib;
	}

	final void selectCircle(int index) {
		int count = 0;
		if (banners != null && this.banners.size() > 0) {
			count = this.banners.size();
		} else {
			count = this.fallbackCount;
		}
		// Every circle is reset to normal and only the one at index is marked pressed; an index
		// outside 0 to count-1 leaves all circles normal.
		for (int i = 0; i < count; i++) {
			ImageView imgView = (ImageView) this.circleLayout.getChildAt(i);
			imgView.setImageResource(R.drawable.home_banner_circle_normal);
			if (i == index) {
				imgView.setImageResource(R.drawable.home_banner_circle_pressed);
			}
		}
	}
}
