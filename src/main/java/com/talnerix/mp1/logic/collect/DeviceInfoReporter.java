package com.talnerix.mp1.logic.collect;

import android.app.Activity;

import com.talnerix.mp1.exception.AppException;
import com.talnerix.mp1.logic.action.SystemInfo;
import com.talnerix.mp1.logic.action.UrlBuilder;
import com.talnerix.mp1.net.HttpServiceImpl;
import com.talnerix.mp1.net.ResponseHandler;
import com.talnerix.mp1.util.Logger;
import com.talnerix.mp1.util.ReflectUtils;

import java.io.InputStream;

/**
 * 上报设备信息
 */
public final class DeviceInfoReporter implements ResponseHandler {
    final Activity activity;

    public DeviceInfoReporter(Activity activity) {
        this.activity = activity;
    }

    public final void reportDeviceInfo() {
        new HttpServiceImpl().postAsync(UrlBuilder.getDeviceInfoUrl(),
                SystemInfo.getLabeledDeviceInfoMap(activity), this);
    }

    @Override
    public final void onStream(InputStream is) {
        Logger.debug("设备信息上报结果:" + ReflectUtils.readToString(is));
    }

    @Override
    public final void onError(int statusCode, AppException e) {
        Logger.error("设备信息上报失败:" + statusCode, e);
    }
}
