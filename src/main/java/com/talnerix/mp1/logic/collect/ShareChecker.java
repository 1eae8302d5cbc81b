/*
 * Keeps the share text, link and image fresh, refreshing them at most once per calendar day. The
 * first checkShare call of a day starts an asynchronous request. Its ShareContentCallback stores
 * the text and link and downloads the image, and ShareImageCallback then passes the downloaded
 * file to saveShareImage. Later calls that day only run saveShareImage on the path it saved
 * before. StoragePaths.shareImagePath is the shared state: it is set to the local copy's location,
 * or to null when the copy fails.
 */
package com.talnerix.mp1.logic.collect;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.text.format.Time;

import com.talnerix.mp1.application.Mp1Application;
import com.talnerix.mp1.config.StoragePaths;
import com.talnerix.mp1.logic.action.UrlBuilder;
import com.talnerix.mp1.logic.system.ConfigStore;
import com.talnerix.mp1.net.HttpServiceImpl;
import com.talnerix.mp1.util.Logger;
import com.talnerix.mp1.util.StreamUtils;
import com.talnerix.mp1.util.StringUtils;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 分享内容校验类
 */
public final class ShareChecker {

    /**
     * 是否需要重新更新分享内容，一天更新一次
     */
    public final void checkShare() {
        Time time = new Time();
        time.setToNow();
        // Year, month and day as eight digits form the key, and it is the only key kept in the
        // CheckShareMark file, so a new day's key is absent at first.
        String today = time.format("%Y%m%d");
        boolean checkedToday = Mp1Application.getInstance().getSharedPreferences("CheckShareMark",
                Context.MODE_PRIVATE).getBoolean(today, false);
        if (!checkedToday) {
            SharedPreferences.Editor editor = Mp1Application.getInstance()
                    .getSharedPreferences("CheckShareMark", Context.MODE_PRIVATE).edit();
            // Clearing before the put drops earlier days' keys, so the file never grows. The flag
            // is committed before the request starts, so a failed download is not tried again
            // until the next day.
            editor.clear();
            editor.putBoolean(today, true);
            editor.commit();
        }
        if (!checkedToday) {
            Logger.debug("*************今天未检测分享内容，开始下载**************");
            String url = UrlBuilder.getShareContentUrl();
            Logger.debug("*************分享数据下载地址：" + url + "**************");
            HttpServiceImpl hs = new HttpServiceImpl();
            hs.getAsync(url, new ShareContentCallback(this));
        } else {
            Logger.debug("*************已经检查过动态分享**************");
            // shareImageUrl holds the local source path that saveShareImage saved after a
            // successful copy, not a remote address.
            String shareImage = ConfigStore.getInstance().getValue("shareImageUrl");
            if (!StringUtils.isEmpty(shareImage)) {
                saveShareImage(shareImage);
            }
        }
    }
    
    /**
     * 保存分享图片
     * @param shareImage 分享图片路径
     */
    static void saveShareImage(String shareImage) {
        Logger.debug("*************进入到初始分享图片,路径：**************" + shareImage);
        // The copy keeps only the last name segment of the source. It goes in the external storage
        // root when that is mounted, otherwise in the app's internal files directory.
        String lastpath = "/" + StringUtils.lastSegment(shareImage);
        FileOutputStream fos = null;
        try {
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                    && Environment.getExternalStorageDirectory().exists()) {
                StoragePaths.shareImagePath = Environment.getExternalStorageDirectory().getAbsolutePath()
                        + lastpath;
            } else {
                StoragePaths.shareImagePath = Mp1Application.getInstance().getFilesDir().getAbsolutePath()
                        + lastpath;
            }
            File f = new File(StoragePaths.shareImagePath);
            Logger.debug("*************分享图片是否已经初始化：**************" + f.exists());
            // An existing copy is left as it is and shareImageUrl is not rewritten. The source is
            // decoded and re-encoded as JPEG at quality 100 only when the target is missing.
            if (!f.exists()) {
                f.createNewFile();
                Bitmap bitmap = BitmapFactory.decodeFile(shareImage);
                fos = new FileOutputStream(f);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
                fos.close();
                ConfigStore.getInstance().saveValue("shareImageUrl", shareImage);
            }
        } catch (Throwable e) {
            Logger.debug("*************分享图片初始化失败：**************" + e.toString());
            // The empty or partial file is removed so that a later call builds it again.
            if (fos != null) {
                StreamUtils.closeQuietly(fos);
                new File(StoragePaths.shareImagePath).delete();
            }
            // Null tells readers of shareImagePath that no usable copy exists.
            StoragePaths.shareImagePath = null;
        }
    }
    
}
