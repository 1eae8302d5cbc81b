package com.talnerix.mp1.view.kit;

/**
 * 专门针对XListView的加载动作画一个接口来处理
 * 
 * 
 */
public interface LoadListener {

	/**
	 * 当刷新列表时所触发的操作
	 */
	void onRefresh();

	/**
	 * 当加载更多所触发的操作
	 */
	void onLoadMore();

}
