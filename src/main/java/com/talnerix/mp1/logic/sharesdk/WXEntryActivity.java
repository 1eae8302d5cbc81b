/*
 * Activity the share library's chat-app handler calls back. A message request from the chat app
 * opens MainActivity. A show-message request that carries an app extension object shows its
 * extInfo as a short toast.
 */
package com.talnerix.mp1.logic.sharesdk;

import android.content.Intent;
import android.widget.Toast;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

import com.talnerix.mp1.view.activity.main.MainActivity;

public class WXEntryActivity extends WechatHandlerActivity {

	@Override
	public void onGetMessageFromWXReq(WXMediaMessage msg) {
		startActivity(new Intent(this, MainActivity.class));
	}

	@Override
	public void onShowMessageFromWXReq(WXMediaMessage msg) {
		if (msg != null
				&& msg.mediaObject != null
				&& (msg.mediaObject instanceof WXAppExtendObject)) {
			Toast.makeText(this, ((WXAppExtendObject) msg.mediaObject).extInfo,
					Toast.LENGTH_SHORT).show();
		}
	}
	
}
