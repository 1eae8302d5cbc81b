/*
 * Answers connectivity questions through ConnectivityManager, which it reaches through the Context
 * that Mp1Application stores. Every method therefore needs Mp1Application.onCreate to have run
 * first.
 */
package com.talnerix.mp1.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.talnerix.mp1.application.Mp1Application;

/**
 * 网络工具类
 * 
 */
public final class NetworkUtil {

    // 网络是否可用
    public static boolean isNetworkAvailable() {
        // Throws NullPointerException if called before Mp1Application.onCreate, because
        // getInstance then returns null.
        Context context = Mp1Application.getInstance().getApplicationContext();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        } else {
            NetworkInfo ni = cm.getActiveNetworkInfo();
            if (ni != null) {
                // A network that exists but is still connecting counts as unavailable.
                return ni.isConnected();
            } else {
                return false;
            }
        }
    }

    // WIFI网络是否连接
    public static boolean isWifiConnected() {
        return isNetworkTypeConnected(ConnectivityManager.TYPE_WIFI);
    }
    
    // 手机网络是否连接
    public static boolean isMobileConnected() {
        return isNetworkTypeConnected(ConnectivityManager.TYPE_MOBILE);
    }
    
    // 网络类型是否连接
    private static boolean isNetworkTypeConnected(int networkType) {
        final Context context = Mp1Application.getInstance().getApplicationContext();
        if (context != null) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // Null for a network type the device lacks, which gives false; only the given type is
            // checked, even when another type is the active one.
            NetworkInfo info = cm.getNetworkInfo(networkType);
            if (info != null) {
                return info.isConnected();
            }
        }
        return false;
    }
    
}
