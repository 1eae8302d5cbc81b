/*
 * Opens the browser page for a tapped search result, built from the result's md5 and a title.
 */
package com.talnerix.mp1.view.activity;

import android.view.View;
import android.widget.AdapterView;

import com.talnerix.mp1.logic.action.UrlRouter;

import java.util.Map;

/**
 * 快速查询项目点击事件监听器
 */
final class SearchItemClickListener implements AdapterView.OnItemClickListener {

    final SearchActivity activity;

    SearchItemClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        //跳过列表头部
        position--;
        // After the shift, list row 1 maps to results index 0.
        String md5 = ((Map) activity.results.get(position)).get("md5").toString();
        String title = ((Map) activity.results.get(position)).get("title").toString();
        //修改标题
        if (activity.searchType == 2) {
            activity.title = title;
        }
        //打开浏览器界面
        String url = UrlRouter.buildBrowserUrl(md5, activity.title);
        UrlRouter.openLink(url, activity.context);
    }

}
