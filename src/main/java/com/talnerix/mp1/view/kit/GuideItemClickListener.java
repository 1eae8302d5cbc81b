/*
 * Opens a guide's detail page when a list row is tapped. It reads the tapped guide's "md5" value
 * and wraps it in a browser link with the detail title from resources. It then hands that link to
 * the router with the list's context.
 */
package com.talnerix.mp1.view.kit;

import android.view.View;
import android.widget.AdapterView;

import com.talnerix.mp1.app.R;
import com.talnerix.mp1.logic.action.UrlRouter;

import java.util.Map;

final class GuideItemClickListener implements AdapterView.OnItemClickListener {
	GuideItemClickListener(GuideList guideList) {
		this.guideList = guideList;
	}

	final GuideList guideList;
	
	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		// position counts the list header, so the data index is one less
		String md5 = (String) ((Map) guideList.guides.get(position - 1)).get("md5");
        // The md5 value is passed to the browser URL builder as the address to open.
        String browserLink = UrlRouter.buildBrowserUrl(md5, guideList.getResources().getString(R.string.guide_detail_title));
        UrlRouter.openLink(browserLink, guideList.context);
	}
}
