/*
 * Handles the response of the daily share request. It buffers the body and parses it as JSON. When
 * serverstatus is 0, it stores the share text and link in ConfigStore and starts an image download
 * whose completion goes to ShareImageCallback.
 */
package com.talnerix.mp1.logic.collect;

import com.talnerix.mp1.config.StoragePaths;
import com.talnerix.mp1.exception.AppException;
import com.talnerix.mp1.logic.action.UrlBuilder;
import com.talnerix.mp1.logic.system.ConfigStore;
import com.talnerix.mp1.net.ResponseHandler;
import com.talnerix.mp1.net.ResumableDownloader;
import com.talnerix.mp1.util.JsonWrapper;
import com.talnerix.mp1.util.Logger;
import com.talnerix.mp1.util.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * 分享内容请求回调类
 */
final class ShareContentCallback implements ResponseHandler {
    final ShareChecker shareChecker;
    
    ShareContentCallback(ShareChecker shareChecker) {
        this.shareChecker = shareChecker;
    }

    @Override
    public final void onStream(InputStream content) {
        try {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] tmp = new byte[1024];
            int i = 0;
            // Reads in 1 KB chunks until end of stream, so the whole body is held before parsing.
            while ((i = content.read(tmp)) != -1) {
                buffer.write(tmp, 0, i);
            }
            // ISO-8859-1 maps every byte to exactly one char, so this decoding never throws on any
            // byte sequence.
            String value = new String(buffer.toByteArray(), "ISO-8859-1");
            Logger.debug("请求到的分享数据" + value);
            if (!StringUtils.isEmpty(value)) {
                JsonWrapper jData = new JsonWrapper(value);
                // A non-numeric serverstatus throws NumberFormatException, which the catch below
                // turns into a log line. Any nonzero status leaves every stored value untouched.
                int code = Integer.parseInt(jData.getString("serverstatus"));
                if (code == 0) {
                    String shareContent = jData.getString("content");
                    Logger.debug("*************解析到分享内容数据**************" + shareContent);
                    // Empty fields are skipped, so the previously stored content and URL stay in
                    // place.
                    if (!StringUtils.isEmpty(shareContent)) {
                        ConfigStore.getInstance().saveValue("shareContent", shareContent);
                    }

                    String shareUrl = jData.getString("url");
                    Logger.debug("*************解析到分享URL**************" + shareUrl);
                    if (!StringUtils.isEmpty(shareUrl)) {
                        ConfigStore.getInstance().saveValue("shareUrl", shareUrl);
                    }

                    String shareImage = jData.getString("imgurl");
                    Logger.debug("*************解析到分享图片URL**************" + shareImage);
                    if (!StringUtils.isEmpty(shareImage)) {
                        ResumableDownloader downloader = new ResumableDownloader();
                        // The image is saved in cacheDir under imgurl itself as the file name, the
                        // same pair ShareImageCallback joins to find the file.
                        downloader.downloadAsync(UrlBuilder.getShareImagesUrl() + shareImage,
                                StoragePaths.cacheDir, shareImage,
                                new ShareImageCallback(this, shareImage));
                    }
                }
            }
        } catch (Exception e) {
            Logger.debug("分享数据解析失败：" + e.toString());
        }
    }

    @Override
    public final void onError(int code, AppException e) {
        // Only logs. The day's flag was already set, so no new request is made until the next day.
        Logger.debug("*************分享数据请求失败???:" + code + "**************");
    }

}
