/*
 * Opens a home menu category: the clicked button's id gives its position, and the category's
 * action URL gets the category id appended as "itemid". Example: "list?t=1" with id 7 gives
 * "list?t=1&itemid=7", and "list" gives "list?itemid=7".
 */
package com.talnerix.mp1.view.adapter;

import android.view.View;

import com.talnerix.mp1.data.entry.Category;
import com.talnerix.mp1.logic.action.UrlRouter;

/**
 * 首页菜单点击事件
 */
final class HomeMenuClickListener implements View.OnClickListener {
    final HomeMenuAdapter adapter;

    HomeMenuClickListener(HomeMenuAdapter homeMenuAdapter) {
        this.adapter = homeMenuAdapter;
    }

    @Override
    public final void onClick(View v) {
        int position = v.getId();
        String url = ((Category) adapter.items.get(position)).getAction();
        String id = String.valueOf(((Category) adapter.items.get(position)).getCategoryId());
        if (url.indexOf("?") >= 0) {
            url = url + "&itemid=" + id;
        } else {
            url = url + "?itemid=" + id;
        }
        UrlRouter.openLink(url, this.adapter.context);
    }
}
