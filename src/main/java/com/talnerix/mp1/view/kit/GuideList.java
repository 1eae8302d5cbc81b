/*
 * Paged list of game guides for one category. init loads the first page from the game_guide table,
 * builds the adapter over the shared guides list, and enables load-more only if that page came
 * back full. Each row becomes a map with title and md5 keys. Load-more requests are posted to the
 * handler as a GuideRefreshRunnable.
 */
package com.talnerix.mp1.view.kit;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.talnerix.mp1.app.R;
import com.talnerix.mp1.data.db.SqliteDatabase;
import com.talnerix.mp1.data.entry.GameGuide;
import com.talnerix.mp1.view.adapter.GuideListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GuideList extends LinearLayout implements LoadListener, Initializable {
	XListView listView;
	GuideListAdapter adapter;
	private String categoryId;
	private Handler handler = new Handler();
	List guides = new ArrayList();
	private int pageSize = 40;
	private int offset = 0;
	private long lastLoadTime = 0;
	Context context;

	public GuideList(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.kit_guide, this, true); 
		this.context = context;
	}

	/**
	 * Must be set before init, since loadGuides puts it into the query.
	 */
	public final void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}

	@Override
	public final void init() {
		// Runs before the list view is looked up; guides is filled first and only then handed to
		// the adapter.
		boolean hasMore = loadGuides();
		listView = (XListView) this.findViewById(R.id.xListView);
		// 禁用下拉刷新
		listView.setRefreshEnabled(false);
		if (hasMore) {
			listView.setLoadMoreEnabled(true);
		} else {
			listView.setLoadMoreEnabled(false);
		}
		// 设置下拉刷新或者加载更多的监听
		listView.setRefreshListener(this);

		adapter = new GuideListAdapter(context, guides);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new GuideItemClickListener(this));
	}

	final boolean loadGuides() {
		String sql = "select * from game_guide  where category_id = "
				+ categoryId + " order by position limit " + offset + ","
				+ pageSize;
		List<GameGuide> list = SqliteDatabase.getInstance().query(
				GameGuide.class, sql);
		// The offset moves by a whole page even when fewer rows came back; with pageSize 40, the
		// second call reads rows 40 to 79.
		offset = offset + pageSize;
		if (list.size() > 0) {
			// 将新的数据加入到list中
			for (int i = 0; i < list.size(); i++) {
				String title = list.get(i).getTitle();
				String md5 = list.get(i).getFilemd5();
				Map map = new HashMap();
				map.put("title", title);
				map.put("md5", md5);
				this.guides.add(map);
			}
			// A full page of 40 rows is taken to mean more may follow; a short or empty page
			// returns false.
			if (list.size() == this.pageSize)
				return true;
		}
		return false;
	}

	/**
	 * Pull-to-refresh is disabled in init, so this callback has nothing to do.
	 */
	@Override
	public final void onRefresh() {

	}

	@Override
	public final void onLoadMore() {
		handler.post(new GuideRefreshRunnable(this));
	}
}
