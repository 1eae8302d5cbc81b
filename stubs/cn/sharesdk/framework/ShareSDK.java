// Stand-in for the share SDK's entry point: it knows the one platform the app uses, SinaWeibo.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {
    private static final String[] PLATFORMS = { "SinaWeibo" };

    /**
     * Empty in this stub; the real SDK initialises itself here.
     */
    public static void initSDK(Context context) {
    }

    public static Platform[] getPlatformList(Context context) {
        Platform[] list = new Platform[PLATFORMS.length];
        for (int i = 0; i < PLATFORMS.length; i++) {
            list[i] = new Platform(context, PLATFORMS[i]);
        }
        return list;
    }

    public static Platform getPlatform(Context context, String name) {
        for (String platform : PLATFORMS) {
            if (platform.equals(name)) {
                return new Platform(context, name);
            }
        }
        return null;
    }
}
