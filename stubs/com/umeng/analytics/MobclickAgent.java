// Stand-in for the analytics SDK's MobclickAgent. The real com.umeng.umsdk jars on Maven Central
// fail the JVM's bytecode verifier ("Expecting a stackmap frame"), so they cannot run under
// Robolectric; the analytics service is not rebuilt: this only logs the session events.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {

    public static void onResume(Context context) {
        Log.d("MobclickAgent", "resume " + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        Log.d("MobclickAgent", "pause " + context.getClass().getSimpleName());
    }

    public static void onKillProcess(Context context) {
        Log.d("MobclickAgent", "kill process");
    }
}
