// Stand-in for the share SDK's WeChat handler activity. A message arrives by intent: extra "req"
// is "get" (WeChat asks the app) or "show" (WeChat shows the app's message), extra "extInfo" its text.
package cn.sharesdk.wechat.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class WechatHandlerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        WXMediaMessage msg = new WXMediaMessage();
        if (intent.hasExtra("extInfo")) {
            WXAppExtendObject object = new WXAppExtendObject();
            object.extInfo = intent.getStringExtra("extInfo");
            msg.mediaObject = object;
        }
        if ("get".equals(intent.getStringExtra("req"))) {
            onGetMessageFromWXReq(msg);
        } else {
            onShowMessageFromWXReq(msg);
        }
        finish();
    }

    public void onGetMessageFromWXReq(WXMediaMessage msg) {
    }

    public void onShowMessageFromWXReq(WXMediaMessage msg) {
    }
}
