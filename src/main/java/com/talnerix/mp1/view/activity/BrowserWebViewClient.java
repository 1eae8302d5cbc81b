/*
 * Intercepts every navigation in the browser WebView and handles it itself. Links starting with
 * "go" open a stored game profile, .mp4 links go to an external viewer, and other links load in
 * place when the network is up. When a page finishes, it hides the retry button and progress bar
 * and shows the WebView.
 */
package com.talnerix.mp1.view.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.talnerix.mp1.data.db.SqliteDatabase;
import com.talnerix.mp1.data.entry.GameProfile;
import com.talnerix.mp1.logic.action.UrlRouter;

import java.util.List;

final class BrowserWebViewClient extends WebViewClient {

	final BrowserActivity activity;
	
	BrowserWebViewClient(BrowserActivity activity){
		this.activity = activity;
	}
	
	@Override 
	public final boolean shouldOverrideUrlLoading(WebView view, String url){  
		
		if((url.startsWith("go"))){
			UrlRouter.getActionPath(url);
			// the id comes from the page url, so it is quoted and escaped as a literal
			String profileId = String.valueOf(UrlRouter.parseUrlParams(url).get("id")).replace("'", "''");
			String sql = "select * from game_profile where profile_id = '" + profileId + "'";
			List<GameProfile> gameProfiles = SqliteDatabase.getInstance().query(GameProfile.class, sql);
			// Only the first matching row is used; with no match the tap does nothing.
			if(gameProfiles != null && gameProfiles.size() > 0){
				String title = gameProfiles.get(0).getTitle();
				UrlRouter.openLink(UrlRouter.buildBrowserUrl(gameProfiles.get(0).getFilemd5(), title), activity);
			}
			
		}else if(url.endsWith(".mp4"))  {
			String extension = MimeTypeMap.getFileExtensionFromUrl(url);
			String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.parse(url), mimeType);
			activity.startActivity(intent);  
		} else if(activity.isNetworkAvailable()){
			view.loadUrl(url);
		}
		return true;
	}

	@Override
	public final void onPageFinished(WebView view, String url) {

		activity.refreshButton.setVisibility(View.GONE);
		activity.progressBar.setVisibility(View.GONE);
		BrowserActivity.webView.setVisibility(View.VISIBLE);
		super.onPageFinished(view, url);
	}
}
