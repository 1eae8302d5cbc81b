package com.talnerix.mp1.data.entry;

/**
 * game_guide表：攻略
 */
public class GameGuide extends Entry {
	private String title;
	private String filemd5;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getFilemd5() {
		return filemd5;
	}

	public void setFilemd5(String filemd5) {
		this.filemd5 = filemd5;
	}
}
