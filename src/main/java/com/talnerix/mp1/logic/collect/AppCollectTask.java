package com.talnerix.mp1.logic.collect;

import android.app.Activity;
import android.os.AsyncTask;

import com.talnerix.mobile.lib.AppManager;
import com.talnerix.mp1.logic.action.SystemInfo;
import com.talnerix.mp1.logic.action.UrlBuilder;
import com.talnerix.mp1.net.HttpServiceImpl;
import com.talnerix.mp1.util.ReflectUtils;

import java.util.List;
import java.util.Map;

/**
 * 收集已安装的应用并上报
 */
public final class AppCollectTask extends AsyncTask<Object, Object, Object> {
    final Activity activity;

    public AppCollectTask(Activity activity) {
        this.activity = activity;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        List apps = AppManager.getInstalledApps(true, activity);
        String userId = SystemInfo.getUserId();
        DeviceInfoReporter logger = new DeviceInfoReporter(activity);
        for (Object app : apps) {
            Map map = ReflectUtils.toMap(app);
            map.put("userId", userId);
            HttpServiceImpl.post(UrlBuilder.getDeviceInfoUrl(), map, logger);
        }
        return null;
    }
}
