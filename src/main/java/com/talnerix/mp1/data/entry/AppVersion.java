package com.talnerix.mp1.data.entry;

import com.talnerix.mp1.data.annotation.Column;

/**
 * app_version表：安装的APK版本与资源版本
 */
public class AppVersion extends Entry {
	@Column(columnName = "apk_version")
	private String apkVersion;
	@Column(columnName = "content_version")
	private String contentVersion;

	public String getApkVersion() {
		return apkVersion;
	}

	public void setApkVersion(String apkVersion) {
		this.apkVersion = apkVersion;
	}

	public String getContentVersion() {
		return contentVersion;
	}

	public void setContentVersion(String contentVersion) {
		this.contentVersion = contentVersion;
	}
}
