package com.talnerix.mp1.logic.collect;

import com.talnerix.mp1.exception.AppException;
import com.talnerix.mp1.net.HttpServiceImpl;
import com.talnerix.mp1.net.ResponseHandler;
import com.talnerix.mp1.util.Logger;
import com.talnerix.mp1.util.ReflectUtils;

import java.io.InputStream;

/**
 * 同步获取远程文本，失败时返回空串
 */
public final class RemoteTextLoader implements ResponseHandler {
    private String text = "";

    public final String fetchText(String url) {
        text = "";
        new HttpServiceImpl().get(url, this);
        return text;
    }

    @Override
    public final void onStream(InputStream is) {
        text = ReflectUtils.readToString(is);
    }

    @Override
    public final void onError(int statusCode, AppException e) {
        Logger.error("获取远程文本失败:" + statusCode, e);
        text = "";
    }
}
