// Stand-in for the push SDK's start call. The push service is not rebuilt: binding is answered at
// once with the bind reply broadcast, holding an id kept for this install.
package com.baidu.android.pushservice;

import android.content.Context;
import android.content.Intent;

import java.util.UUID;

public class c_2 {

    public static void a(Context context, String apiKey) {
        Intent reply = new Intent("com.baidu.android.pushservice.action.RECEIVE");
        reply.setPackage(context.getPackageName());
        reply.putExtra("method", "method_bind");
        String content;
        if (apiKey == null || apiKey.length() == 0) {
            reply.putExtra("error_msg", 30602);
            content = "{\"error_msg\":\"no api_key\"}";
        } else {
            String userId = context.getSharedPreferences("push", Context.MODE_PRIVATE).getString("user_id", null);
            if (userId == null) {
                userId = UUID.randomUUID().toString();
                context.getSharedPreferences("push", Context.MODE_PRIVATE).edit().putString("user_id", userId).commit();
            }
            reply.putExtra("error_msg", 0);
            content = "{\"response_params\":{\"appid\":\"" + apiKey + "\",\"user_id\":\"" + userId + "\"}}";
        }
        reply.putExtra("content", content.getBytes());
        context.sendBroadcast(reply);
    }
}
