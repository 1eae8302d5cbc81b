package com.talnerix.mp1.data.entry;

/**
 * game_profile表：资料页面
 */
public class GameProfile extends Entry {
	private String title;
	private String icon;
	private String filemd5;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getFilemd5() {
		return filemd5;
	}

	public void setFilemd5(String filemd5) {
		this.filemd5 = filemd5;
	}
}
