/*
 * Opens a paged browser view for a tapped profile row. It passes the list's category id and the
 * row position minus one as strings. For example, category 7 and position 3 give "7" and "2".
 */
package com.talnerix.mp1.view.kit;

import android.view.View;
import android.widget.AdapterView;

import com.talnerix.mp1.logic.action.UrlRouter;

final class ProfileItemClickListener implements AdapterView.OnItemClickListener {

	ProfileItemClickListener(ProfileList profileList) {
		this.profileList = profileList;
	}

	final ProfileList profileList;
	
	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
        String openPagerUrl = UrlRouter.buildPagerBrowserUrl(profileList.categoryId + "", (position - 1) + "");
        UrlRouter.openLink(openPagerUrl, profileList.context);
	}
}
