// Stand-in for the channel SDK: the channel is the manifest's "CHANNEL" meta-data, the user id one
// kept for this install.
package channel.sdk.util;

import android.app.ActivityThread;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import java.util.UUID;

public class ChannelCode {
    private static Application application;

    public static void init(Application app) {
        application = app;
    }

    private static Context context() {
        return application != null ? application : ActivityThread.currentApplication();
    }

    public static String getChannelCode(String packageName) {
        try {
            Object channel = context().getPackageManager()
                    .getApplicationInfo(packageName, PackageManager.GET_META_DATA).metaData.get("CHANNEL");
            return String.valueOf(channel);
        } catch (Exception e) {
            return "";
        }
    }

    public static String getUserId(String packageName) {
        SharedPreferences prefs = context().getSharedPreferences("channel_" + packageName, Context.MODE_PRIVATE);
        String userId = prefs.getString("user_id", null);
        if (userId == null) {
            userId = UUID.randomUUID().toString();
            prefs.edit().putString("user_id", userId).commit();
        }
        return userId;
    }
}
