/*
 * Starts a new search from the input box text. It clears SearchActivity's results and offset, runs
 * the first page query for the current search type, and fills results with title/md5 maps. Load
 * more is turned on when a full page returns. Later pages come from SearchRefreshRunnable, which
 * repeats the same queries starting from the offset left here.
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

final class SearchSubmitClickListener implements View.OnClickListener {

    final SearchActivity activity;

    SearchSubmitClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void onClick(View view) {
        // Because of the trim, input of only spaces counts as empty and runs no query.
        activity.keyword = activity.inputBox.getText().toString().trim();
        // Results and offset are reset before the query, so the first page starts at row 0 and
        // replaces the old list instead of extending it.
        activity.results.clear();
        activity.offset = 0;
        List data = null;
        boolean hasMore = false;
        //初始化查询语句
        String selectSql = "";
        switch (activity.searchType) {
            case 1:
                // Guides match when their category is the given one or a direct child of it;
                // distinct removes the duplicates the OR join can produce.
                if (!activity.keyword.equals("")) {
                    // The limit here is always 0,pageSize, that is 0,40, because offset was just
                    // reset.
                    selectSql =
                        " select distinct g.guide_id, g.title, g.icon, g.position, g.filemd5, g.ts from game_guide as g" +
                            " inner join category as c on" +
                            " (g.category_id = c.category_id and c.parent_id = " + activity.categoryId +
                            ") or (g.category_id =" + activity.categoryId + ")" +
                            " where g.title like ? escape '\\'  order by g.position" +
                            " limit " + activity.offset + "," + activity.pageSize;
                    //处理特殊字符
                    String keyword = activity.keyword.replace("\\", "\\\\").replace("%", "\\%").replace("_", "\\_");
                    // With the escapes, a keyword such as a_b becomes %a\_b%, so the underscore
                    // matches only itself instead of any one character.
                    SqliteDatabase db = SqliteDatabase.getInstance();
                    data = db.query(GameGuide.class, selectSql, "%" + keyword + "%");
                }

                // Guide results open under a fixed title; profile results take the tapped item's
                // own title later.
                activity.title = activity.getResources().getString(R.string.guide_detail_title);
                break;
            case 2:
                if (!activity.keyword.equals("")) {
                    // Profiles match only when their category is a direct child of the given one.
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
            // After a first page with rows, offset goes from 0 to 40, ready for the next page.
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
                // A full page means more rows may follow; a short page ends paging.
                hasMore = true;
            }
        } else {
            // Any search with no rows, including an empty keyword, shows the no-data image, and
            // the cleared results leave the list empty.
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
    }

}
