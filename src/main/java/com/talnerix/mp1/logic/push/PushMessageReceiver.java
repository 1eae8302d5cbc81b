/*
 * Reacts to push-service broadcasts by action string. A pushed message's text is only logged. The
 * result of calls such as binding is logged as method, error code and content. A notification
 * click may carry custom JSON with a url, which opens either the in-app browser or a view intent.
 */
package com.talnerix.mp1.logic.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.talnerix.mp1.util.StringUtils;
import com.talnerix.mp1.view.activity.BrowserActivity;
import com.talnerix.mp1.view.activity.main.MainActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * push消息处理接收类 <br>
 */
public class PushMessageReceiver extends BroadcastReceiver {
    /** TAG to Log */
    public static final String LOG_TAG = PushMessageReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d(LOG_TAG, ">>> Receive intent: \r\n" + intent);
        // Each branch compares against getAction(), so an intent with any other action falls
        // through every branch and does nothing.
        if (intent.getAction().equals("com.baidu.android.pushservice.action.MESSAGE")) {
            Bundle bundle = intent.getExtras();
            // The payload under message_string is only logged, and nothing else here reads it.
            String message = bundle.getString("message_string");
            Log.i(LOG_TAG, "onMessage: " + message);
        } else if (intent.getAction().equals("com.baidu.android.pushservice.action.RECEIVE")) {
            // 处理绑定等方法的返回数据
            // 获取方法
            final String method = intent.getStringExtra("method");
            // 方法返回错误码
            final int errorCode = intent.getIntExtra("error_msg", 0);
            // 返回内容
            final String content = new String(intent.getByteArrayExtra("content"));

            Log.d(LOG_TAG, "onMessage: method : " + method);
            Log.d(LOG_TAG, "onMessage: result : " + errorCode);
            Log.d(LOG_TAG, "onMessage: content : " + content);

            Intent responseIntent = null;
            responseIntent = new Intent("bccsclient.action.RESPONSE");
            responseIntent.putExtra("method", method);
            responseIntent.putExtra("errcode", errorCode);
            responseIntent.putExtra("content", content);
            responseIntent.setClass(context, MainActivity.class);
            responseIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Log.d(LOG_TAG + "-------", content.toString());
        } else if (intent.getAction().equals("com.baidu.android.pushservice.action.notification.CLICK")) {
            Log.d(LOG_TAG, "intent=" + intent.toUri(0));
            String customContentString = intent
                    .getStringExtra("extra_extra_custom_content");
            // Null or blank custom content means the click carries no link, so nothing is opened.
            if (!(customContentString == null || "".equals(customContentString.trim()))) {
                try {
                    JSONObject jsonObject = new JSONObject(customContentString);
                    // get throws JSONException when url is absent, and the catch below prints it.
                    String strUrl = jsonObject.get("url").toString();
                    if (!StringUtils.isEmpty(strUrl)) {
                        Uri uri = null;
                        Log.d("--------", strUrl);
                        if ("go://".equals(strUrl.substring(0, 5))) {
                            Intent browserIntent = new Intent(context, BrowserActivity.class);
                            // A receiver's context has no activity task, so starting an activity
                            // from it needs FLAG_ACTIVITY_NEW_TASK; the view intent below sets it
                            // for the same reason.
                            browserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            browserIntent.putExtra("url", strUrl.substring(5));
                            browserIntent.putExtra("title", "通知");
                            context.startActivity(browserIntent);
                        } else {
                            uri = Uri.parse(strUrl);
                            Intent viewIntent = new Intent(Intent.ACTION_VIEW, uri);
                            viewIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(viewIntent);
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
