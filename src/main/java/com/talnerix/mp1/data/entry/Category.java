package com.talnerix.mp1.data.entry;

import com.talnerix.mp1.data.annotation.Column;

/**
 * category表：菜单与分类
 */
public class Category extends Entry {
	@Column(columnName = "category_id")
	private long categoryId;
	private String title;
	private String icon;
	private String action;

	public long getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(long categoryId) {
		this.categoryId = categoryId;
	}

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

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}
}
