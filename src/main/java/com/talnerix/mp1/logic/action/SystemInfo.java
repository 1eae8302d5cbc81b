/*
 * Collects device, network, screen and app facts as strings for the rest of the app. Telephony and
 * Wi-Fi lookups go through two system services fetched once, when the class is first loaded, from
 * the application instance. Several getters replace an empty value, or a failed lookup, with a
 * readable placeholder or a default. The two map builders call these getters and the database
 * content version, and store the same facts under two different sets of keys.
 */
package com.talnerix.mp1.logic.action;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;

import com.talnerix.mp1.application.Mp1Application;
import com.talnerix.mp1.util.Logger;
import com.talnerix.mp1.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

public final class SystemInfo {

    /**
     * Set when the class loads, so Mp1Application.getInstance() must already return the
     * application by then.
     */
    public static TelephonyManager telephonyManager = (TelephonyManager)Mp1Application
            .getInstance().getSystemService(
                    Service.TELEPHONY_SERVICE);

    public static WifiManager wifiManager = (WifiManager)Mp1Application
            .getInstance().getSystemService(
                    Service.WIFI_SERVICE);

    private static String getDeviceId() {
        // A null or blank id is replaced by a fixed placeholder text, so callers never get null
        // here; getImei applies the same rule.
        String deviceId = telephonyManager.getDeviceId();
        if (deviceId == null || deviceId.trim().equals("")) {
            deviceId = "不能获取到DeviceID";
            Logger.debug("SystemInfoDelegate::getEquimentID"
                    + "不能获取到DeviceID");
        }
        return deviceId;
    }

    public static String getPhoneNumber() {
        // Same fallback rule as getDeviceId, with its own placeholder message and log tag.
        String phone_number = telephonyManager.getLine1Number();
        if (phone_number == null || phone_number.trim().equals("")) {
            phone_number = "不能获取到手机号码";
            Logger.debug("SystemInfoDelegate::getPhoneNum"
                    + "不能获取到手机号码");
        }
        return phone_number;
    }

    public static String getNetworkProvider() {
        // getNetworkOperator gives the operator code, the MCC followed by the MNC, as digits; a
        // blank result falls back to a placeholder.
        String sp = telephonyManager.getNetworkOperator();
        if (sp == null || sp.trim().equals("")) {
            sp = "不能获取到网络运营商";
            Logger.debug("SystemInfoDelegate::getNetProvider"
                    + "不能获取到网络运营商");
        }
        return sp;
    }

    public static String getImei() {
        String imei = telephonyManager.getDeviceId();
        if (imei == null || imei.trim().equals("")) {
            imei = "不能获取到DeviceID";
            Logger.debug("SystemInfoDelegate::getIMEI"
                    + "不能获取到DeviceID");
        }
        return imei;
    }

    public static String getDeviceModel() {
        // The two build fields are joined with no separator, so a user of builder and a model of
        // X1 give builderX1.
        return Build.USER + Build.MODEL;
    }

    public static String getPlatformId() {
        return "1";
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getAppVersionName() {
        // Stays "-1" if the package lookup throws.
        String versionName = "-1";
        try {
            Application app = Mp1Application.getInstance();
            versionName = app.getPackageManager().getPackageInfo(
                    app.getPackageName(), 0).versionName;
        } catch (Exception e) {
            Logger.error("获取APP版本号异常", e);
        }

        return versionName;
    }

    private static int cachedWidth = 0;

    private static int cachedHeight = 0;

    private static float cachedDensity = 0f;

    public static int getScreenWidth(Activity activity) {
        // A nonzero cached width is returned as is; otherwise the width is read from the
        // activity's default display on each call.
        if (cachedWidth != 0) {
            return cachedWidth;
        } else {
            DisplayMetrics metrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            return metrics.widthPixels;
        }
    }

    private static int getScreenHeight(Activity activity) {
        if (cachedHeight != 0) {
            return cachedHeight;
        } else {
            DisplayMetrics metrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            return metrics.heightPixels;
        }
    }

    public static float getScreenDensity(Activity activity) {
        if (cachedDensity != 0f) {
            return cachedDensity;
        } else {
            DisplayMetrics metrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            int screenWidth = metrics.widthPixels;

            // Density is scaled against a 640-pixel reference width rather than taken from
            // metrics.density: a 1280-pixel-wide screen gives 2.0, and a 480-pixel one gives 0.75.
            return (float) screenWidth / 640;
        }
    }

    public static String getScreenResolution(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int screenHeight = metrics.heightPixels;
        int screenWidth = metrics.widthPixels;

        // Width comes first, as in 1080*1920; unlike getScreenWidth, this ignores the cached
        // fields.
        return "" + screenWidth + "*" + screenHeight;
    }

    public static String getMacAddress() {
        WifiInfo wInfo = wifiManager.getConnectionInfo();

        String macAddress = wInfo.getMacAddress();
        // A null or blank address falls back to a placeholder, logged through android.util.Log
        // rather than Logger.
        if (macAddress == null || macAddress.trim().equals("")) {
            macAddress = "不能获取到mac地址";
            Log.d("SystemInfoDelegate::getMacAddress", "不能获取到mac地址");
        }
        return macAddress;
    }

    public static String getNetworkType() {
        // The numeric network type constant is turned into its decimal text, for example 13 for
        // LTE.
        return "" + telephonyManager.getNetworkType();
    }

    public static String getPackageName() {
        String packageName = "";
        try {
            Application app = Mp1Application.getInstance();
            packageName = app.getPackageManager().getPackageInfo(
                    app.getPackageName(), 0).packageName;
        } catch (Exception e) {
            Logger.error("获取APP包名异常", e);
        }
        return packageName;
    }

    public static String getUserId() {
        String userId = "";
        try {

            // The id hashes the MAC text and the model together, so a device without a readable
            // MAC hashes the placeholder text; any exception leaves the empty string.
            userId = StringUtils.md5(getMacAddress() + getDeviceModel());
        } catch (Exception e) {
            Logger.error("获取自定义用户ID异常", e);
        }
        return userId;
    }

    public static Map getDeviceInfoMap(Activity activity) {
        Map deviceMap = new HashMap();
        deviceMap.put("deviceNo", getDeviceId());
        deviceMap.put("devicephone", getPhoneNumber());
        // Width and height come from the cached-or-measured getters, giving for example 1080*1920.
        deviceMap.put("pixels", getScreenWidth(activity) + "*"
                + getScreenHeight(activity));
        deviceMap.put("devicetype", getDeviceModel());
        deviceMap.put("networktype", getNetworkType());
        deviceMap.put("networksp", getNetworkProvider());
        deviceMap.put("devicemac", getMacAddress());
        deviceMap.put("systemversion", getOsVersion());
        deviceMap.put("appversion", getAppVersionName());
        // Each call queries the database for the content version, which gives "0" when no single
        // row is stored.
        deviceMap.put("resversion", DbQueries.getResourceVersion());

        return deviceMap;
    }
    
    public static Map getLabeledDeviceInfoMap(Activity activity){
        Map data = new HashMap();
        // Holds the same values as getDeviceInfoMap under different key names; mobileNo carries
        // the device id, not a phone number.
        data.put("mobileNo", getDeviceId());
        data.put("phoneNo", getPhoneNumber());
        data.put("resolution", SystemInfo.getScreenWidth(activity)
                + "*" + SystemInfo.getScreenHeight(activity));
        data.put("devName", SystemInfo.getDeviceModel());
        data.put("dataNetType", SystemInfo.getNetworkType());
        data.put("netProvider", SystemInfo.getNetworkProvider());
        data.put("macAddress", SystemInfo.getMacAddress());
        data.put("systemNo", SystemInfo.getOsVersion());
        data.put("appNo", SystemInfo.getAppVersionName());
        data.put("appResNo",DbQueries.getResourceVersion());
        
        return data;
    }
}
