/*
 * Fetches the next page of search results for SearchActivity and appends it to the shared results
 * list. It builds a LIKE query for guides (type 1) or profiles (type 2) from the activity's
 * keyword, categoryId, offset and pageSize. Each row becomes a title/md5 map, and load more stays
 * on only when the page came back full. It relies on keyword and offset having been set by
 * SearchSubmitClickListener.
 */
package com.talnerix.mp1.view.activity;

import android.view.View;

import com.talnerix.mp1.data.db.SqliteDatabase;
import com.talnerix.mp1.data.entry.GameGuide;
import com.talnerix.mp1.data.entry.GameProfile;
import com.talnerix.mp1.app.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class SearchRefreshRunnable implements Runnable {

    final SearchActivity activity;

    SearchRefreshRunnable(SearchActivity activity) {
        this.activity = activity;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void run() {
        List data = null;
        boolean hasMore = false;
        //初始化查询语句
        String selectSql = "";

        switch (activity.searchType) {
            case 1:
                // An empty keyword runs no query and leaves data null.
                if (!activity.keyword.equals("")) {
                    // Matches guides in the category itself or in any direct child of it. The OR
                    // join can pair one guide with several category rows, which distinct
                    // collapses.
                    selectSql =
                        " select distinct g.guide_id, g.title, g.icon, g.position, g.filemd5, g.ts from game_guide as g" +
                            " inner join category as c on" +
                            " (g.category_id = c.category_id and c.parent_id = " + activity.categoryId +
                            ") or (g.category_id =" + activity.categoryId + ")" +
                            " where g.title like ? escape '\\'  order by g.position" +
                            " limit " + activity.offset + "," + activity.pageSize;

                    //处理特殊字符
                    String keyword = activity.keyword.replace("\\", "\\\\").replace("%", "\\%").replace("_", "\\_");
                    // The backslash is escaped first so that the escapes added for % and _ are not
                    // doubled. For example, 50%_off becomes 50\%\_off, then %50\%\_off% so it
                    // matches anywhere in the title.
                    SqliteDatabase db = SqliteDatabase.getInstance();
                    data = db.query(GameGuide.class, selectSql, "%" + keyword + "%");
                }
                // Type 1 sets the browser title to a fixed resource string even when no query
                // runs.
                activity.title = activity.getResources().getString(R.string.guide_detail_title);
                break;
            case 2:
                if (!activity.keyword.equals("")) {
                    // Type 2 matches only profiles whose category is a direct child of the given
                    // one, not the category itself.
                    selectSql =
                        " select distinct g.profile_id, g.title, g.icon, g.position, g.filemd5, g.ts from game_profile as g" +
                            " inner join category as c on" +
                            " g.category_id = c.category_id and c.parent_id = " + activity.categoryId +
                            " where g.title like ? escape '\\'  order by g.position" +
                            " limit " + activity.offset + "," + activity.pageSize;
                    //处理特殊字符
                    String keyword = activity.keyword.replace("\\", "\\\\").replace("%", "\\%").replace("_", "\\_");
                    SqliteDatabase db = SqliteDatabase.getInstance();
                    data = db.query(GameProfile.class, selectSql, "%" + keyword + "%");
                }

                break;
        }

        if (data != null && data.size() > 0) {
            // offset moves only when rows arrive; for example, 40 after the first page becomes 80
            // after this one.
            activity.offset += activity.pageSize;
            activity.noDataView.setVisibility(View.GONE);
            String title = "";
            String md5 = "";
            Map map;
            //添加到结果列表
            for (int i = 0; i < data.size(); i++) {
                //收集数据
                switch (activity.searchType) {
                    case 1:
                        title = ((GameGuide) data.get(i)).getTitle();
                        md5 = ((GameGuide) data.get(i)).getFilemd5();
                        break;
                    case 2:
                        title = ((GameProfile) data.get(i)).getTitle();
                        md5 = ((GameProfile) data.get(i)).getFilemd5();
                        break;
                }
                map = new HashMap();
                map.put("title", title);
                map.put("md5", md5);
                activity.results.add(map);
            }
            //判断是否有还有更多的结果
            if (data.size() == activity.pageSize) {
                // A short page marks the end. A final page of exactly pageSize rows still enables
                // one more load, which returns nothing.
                hasMore = true;
            }
        } else if (activity.results.isEmpty()) {
            // An empty further page keeps the earlier results on show.
            activity.noDataView.setVisibility(View.VISIBLE);
        }

        //处理加载更多状态
        if (hasMore) {
            activity.listView.setLoadMoreEnabled(true);
        } else {
            activity.listView.setLoadMoreEnabled(false);
        }
        //刷新视图
        activity.adapter.notifyDataSetChanged();

        // Ends the footer's loading state whether or not rows arrived.
        activity.listView.stopLoadMore();
    }

}
