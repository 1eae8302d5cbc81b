/*
 * Builds the server URLs the app calls, plus a couple of local cache paths. Each URL joins a
 * domain value ("mp1.app.domain" for API calls, "mp1.res.domain" for downloadable resources) with
 * a path template; both are read from the XML configuration through ConfigReader. The {appname}
 * and numbered placeholders are then filled in. Every call reads the configuration again, twice
 * per URL, so results follow the current configuration file.
 */
package com.talnerix.mp1.logic.action;

import channel.sdk.util.ChannelCode;

import com.talnerix.mp1.application.Mp1Application;
import com.talnerix.mp1.config.StoragePaths;
import com.talnerix.mp1.util.Logger;
import com.talnerix.mp1.util.StringUtils;

/**
 * 应用层url地址管理
 */
public final class UrlBuilder {
	private static String replaceAppName(String url){
		return url.replace("{appname}", StoragePaths.appPidName);
	}
	
	private static String getAppVersionPrefix(){
		String appVersion = SystemInfo.getAppVersionName();
		// Drops the last dot-separated part of the app version, so "2.3.1" becomes "2.3". Resource
		// paths are therefore shared by versions that differ only in that last part.
		return appVersion.substring(0,appVersion.lastIndexOf("."));
	}

	/**app版本检测**/
	public static String getAppVersionCheckUrl() {
		String url = replaceAppName(ConfigReader.getConfigValue("mp1.app.domain") + ConfigReader.getConfigValue("app.version.check"));
		String appVersion = SystemInfo.getAppVersionName();
		String result = "";
		// Without an app version the check URL cannot be built, and an empty string is returned
		// instead.
		if (StringUtils.isEmpty(appVersion)) {
			Logger.error("**********【APP版本检测-appVersion参数错误-失败】**********--");
			return "";
		} else {
			/**
			 * 参数说明：
					{1} - 当前APP版本号
					{2} - 渠道ID
					{3} - 固定为1
			 */
			result = url.replace("{1}", appVersion)
					.replace("{2}", ChannelCode.getChannelCode(Mp1Application.getInstance().getPackageName()))
					.replace("{3}","1");
			Logger.debug("app版本检测地址=【" + result + "】");
		}
		return result;
	}
	
	/**资源版本检测**/
	public static String getResVersionCheckUrl() {
		String url = replaceAppName(ConfigReader.getConfigValue("mp1.app.domain") + ConfigReader.getConfigValue("res.version.check"));
		String appVersion = SystemInfo.getAppVersionName();
		String result = "";
		if (StringUtils.isEmpty(appVersion)) {
			Logger.error("**********【RES版本检测-appVersion参数错误-失败】**********--");
			return "";
		} else {
			url = url.replace("{1}", appVersion);
			// The resource version comes from the local database. If it is empty, the check is
			// abandoned with an empty string, just as with a missing app version.
			String resVersion = DbQueries.getResourceVersion();
			if (StringUtils.isEmpty(resVersion)) {
				Logger.error("**********【RES版本检测-resVersion参数错误-失败】**********--");
				return "";
			} else {
				// Here the channel code moves to {3} and the constant 1 to {4}, because {2}
				// carries the resource version. For example, version 2.3.1, resource 15 and
				// channel c fill {1} to {4} as 2.3.1, 15, c and 1.
				result = url.replace("{2}", resVersion)
						.replace("{3}", ChannelCode.getChannelCode(Mp1Application.getInstance().getPackageName()))
						.replace("{4}","1");
				Logger.debug("app版本检测地址=【" + result + "】");
			}
		}
		return result;
	}

	/** APP下载地址 **/
	public static String getAppDownloadUrl(String fullName) {
		// Download URLs take a resource-domain path plus "/" and the file name given by the
		// caller.
		String appDownloadUrl = ConfigReader
				.getConfigValue("mp1.res.domain")
				+ ConfigReader.getConfigValue("app.download.package")
				+ "/" + fullName;
		appDownloadUrl = replaceAppName(appDownloadUrl);
		Logger.debug("app版本下载地址=【" + appDownloadUrl + "】");
		return appDownloadUrl;
	}

	/** 新闻MD5下载地址 **/
	public static String getNewsMd5Url() {
		String newsMd5Url = ConfigReader
				.getConfigValue("mp1.app.domain")
				+ ConfigReader.getConfigValue("news.md5.url");
		// {1} gets the shortened version prefix, not the full version, and {2} is fixed to 1.
		newsMd5Url = newsMd5Url.replace("{1}", getAppVersionPrefix()).replace(
				"{2}", "1");
		newsMd5Url = replaceAppName(newsMd5Url);
		Logger.debug("新闻MD5下载地址=【" + newsMd5Url + "】");
		return newsMd5Url;
	}

	/**
	 * 新闻详情列表下载地址
	 * 
	 * @newsId 新闻ID
	 */
	public static String getNewsListUrl(String newsId) {
		String newsListUrl = ConfigReader
				.getConfigValue("mp1.res.domain")
				+ ConfigReader.getConfigValue("news.url");
		// {2} is filled with the caller's news ID, so one template serves every news item.
		newsListUrl = newsListUrl.replace("{1}", getAppVersionPrefix())
				.replace("{2}", newsId);
		newsListUrl = replaceAppName(newsListUrl);
		Logger.debug("新闻详情列表下载地址=【" + newsListUrl + "】");
		return newsListUrl;
	}

	/** 新闻图片下载地址 **/
	public static String getNewsImagesUrl() {
		String newsImageUrl = ConfigReader
				.getConfigValue("mp1.res.domain")
				+ ConfigReader.getConfigValue("news.images.url");
		newsImageUrl = newsImageUrl.replace("{1}", getAppVersionPrefix());
		newsImageUrl = replaceAppName(newsImageUrl);
		return newsImageUrl;
	}

	/** 新闻js下载地址 **/
	public static String getNewsJsUrl() {
		String newsJsUrl = ConfigReader
				.getConfigValue("mp1.res.domain")
				+ ConfigReader.getConfigValue("news.js.url");
		newsJsUrl = newsJsUrl.replace("{1}", getAppVersionPrefix());
		newsJsUrl = replaceAppName(newsJsUrl);
		return newsJsUrl;
	}

	/** 新闻css下载地址 **/
	public static String getNewsCssUrl() {
		String newsCssUrl = ConfigReader
				.getConfigValue("mp1.res.domain")
				+ ConfigReader.getConfigValue("news.css.url");
		newsCssUrl = newsCssUrl.replace("{1}", getAppVersionPrefix());
		newsCssUrl = replaceAppName(newsCssUrl);
		return newsCssUrl;
	}

	/** 获取注册随机码地址 **/
	public static String getRandomCodeUrl() {
		String randomCodeUrl = ConfigReader
				.getConfigValue("mp1.app.domain")
				+ ConfigReader.getConfigValue("randomcode_new.url");
		randomCodeUrl = replaceAppName(randomCodeUrl);
		return randomCodeUrl;
	}

	/** 上传设备信息地址 **/
	public static String getDeviceInfoUrl() {
		String deviceInfoUrl = ConfigReader
				.getConfigValue("mp1.app.domain")
				+ ConfigReader.getConfigValue("deviceinfo_new.url");
		deviceInfoUrl = replaceAppName(deviceInfoUrl);
		return deviceInfoUrl;
	}

	/** 用户反馈提交地址 **/
	public static String getFeedbackUrl() {
		String feedbackUrl = ConfigReader
				.getConfigValue("mp1.app.domain")
				+ ConfigReader.getConfigValue("feedback_new.url");
		feedbackUrl = replaceAppName(feedbackUrl);
		return feedbackUrl;
	}
	
	/**获取轮播框地址**/
	public static String getHomeBannerUrl(){
		String homeBannerUrl = ConfigReader.getConfigValue("mp1.app.domain") + ConfigReader.getConfigValue("home.banner.url");
		// Unlike the banner image and HTML URLs below, the banner list fills {1} with the constant
		// 1 rather than the version prefix.
		homeBannerUrl = replaceAppName(homeBannerUrl).replace("{1}", "1");
		return homeBannerUrl;
	}
	
	/**获取轮播框文件本地存储路径**/
	public static String getHomeBannerLocalPath(){
		// Local paths sit in StoragePaths.cacheDir and need no configuration lookup;
		// getHomeBannerLocalFile places each banner item file beside this list.
		return StoragePaths.cacheDir+"homebanner.txt" ;
	}
	
	/**获取轮播框图片地址**/
	public static String getHomeBannerImageUrl(String fileName){
		// The file name is appended before substitution, so any {1} inside it is also replaced by
		// the version prefix.
		String homeBannerUrl = ConfigReader.getConfigValue("mp1.res.domain") + ConfigReader.getConfigValue("home.banner.images.url") + fileName;
		homeBannerUrl = replaceAppName(homeBannerUrl).replace("{1}", getAppVersionPrefix());
		return homeBannerUrl;
	}
	
	/**获取轮播框HTML地址**/
	public static String getHomeBannerHtmlUrl(String fileName){
		String homeBannerUrl = ConfigReader.getConfigValue("mp1.res.domain") + ConfigReader.getConfigValue("home.banner.html.url") + fileName;
		homeBannerUrl = replaceAppName(homeBannerUrl).replace("{1}", getAppVersionPrefix());
		return homeBannerUrl;
	}
	
	/**获取轮播框item本地存储路径**/
	public static String getHomeBannerLocalFile(String fileName){
		return StoragePaths.cacheDir +fileName;
	}
	
	/**获取分享内容配置文件地址**/
	public static String getShareContentUrl(){
		// The share-content request uses the API domain and the constant 1, while its images come
		// from the resource domain under the version prefix.
		String shareContentUrl = replaceAppName(ConfigReader.getConfigValue("mp1.app.domain") + ConfigReader.getConfigValue("share.content.url")).replace("{1}", "1");
		Logger.debug("分享内容请求地址=【" + shareContentUrl + "】");
		return shareContentUrl;
	}
	
	/**获取分享图片下载地址*/
	public static String getShareImagesUrl(){
		String shareImageUrl = ConfigReader.getConfigValue("mp1.res.domain") + ConfigReader.getConfigValue("share.images.url");
		shareImageUrl = replaceAppName(shareImageUrl.replace("{1}", getAppVersionPrefix()));
		Logger.debug("分享内容存储地址=【" + shareImageUrl + "】");
		return shareImageUrl;
	}
	
	
}
