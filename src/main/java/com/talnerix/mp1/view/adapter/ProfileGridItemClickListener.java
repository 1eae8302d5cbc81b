/*
 * Opens the clicked grid cell. In group mode the link is built from the category id and the cell
 * position; otherwise it is built from the item's "md5" and "title". Positions index the same
 * items list that the inner grid shows, in the same order.
 */
package com.talnerix.mp1.view.adapter;

import android.view.View;
import android.widget.AdapterView;

import com.talnerix.mp1.logic.action.UrlRouter;

import java.util.Map;

final class ProfileGridItemClickListener implements AdapterView.OnItemClickListener {
    final ProfileGridAdapter adapter;

    ProfileGridItemClickListener(ProfileGridAdapter profileGridAdapter) {
        this.adapter = profileGridAdapter;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View clickedView, int position, long id) {
        String url = null;
        if (this.adapter.isGroup) {
            url = UrlRouter.buildPagerBrowserUrl(this.adapter.categoryId + "", position + "");
        } else {
            String title = (String) ((Map) this.adapter.items.get(position)).get("title");
            url = UrlRouter.buildBrowserUrl((String) ((Map) this.adapter.items.get(position)).get("md5"), title);
        }
        UrlRouter.openLink(url, this.adapter.context);
    }
}
