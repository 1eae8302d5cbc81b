/*
 * Opens a banner's web page when a gallery image is tapped. The banner's "href" is turned into a
 * page address, which is opened only if it is non-null and begins with "http".
 */
package com.talnerix.mp1.view.kit;

import android.view.View;

import com.talnerix.mp1.logic.action.UrlBuilder;
import com.talnerix.mp1.logic.action.UrlRouter;

import java.util.Map;

final class ImageClickListener implements View.OnClickListener {
	ImageClickListener(ImageGallery gallery) {
		this.gallery = gallery;
	}

	final ImageGallery gallery;
	
	@Override
	public final void onClick(View v) {
        // the view id is the banner's index
        int index = v.getId();
        String h5Url = UrlBuilder.getHomeBannerHtmlUrl((String)((Map)gallery.banners.get(index)).get("href"));
        String url = "";
        // The "http" prefix also matches "https". For any other value url stays empty and the tap
        // does nothing.
        if(h5Url != null && h5Url.startsWith("http"))
        {
            url = UrlRouter.buildBrowserUrl(h5Url, "详情");
        }
        if(!url.equals(""))
            UrlRouter.openLink(url, gallery.context);
	}
}
