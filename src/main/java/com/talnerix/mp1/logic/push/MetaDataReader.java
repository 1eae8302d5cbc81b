/*
 * Looks up a string meta-data value in this app's own manifest entry.
 */
package com.talnerix.mp1.logic.push;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * <p>Title: 从AndroidManifest读取配置信息</p>
 * <p>Description: 从AndroidManifest读取配置信息</p>
 */
public final class MetaDataReader {
    public static String readMetaData(Context context, String key)
    {
         String matchValue = null;
         // Null is returned for a null context or key, an unknown package, a manifest without
         // meta-data, or a key that is absent or not a string.
         if(context == null || key == null)
         {
             return matchValue;
         }
      try {
         ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
         Bundle bundle = appInfo != null ? appInfo.metaData : null;
         if(bundle != null)
         {
             matchValue = bundle.getString(key);
         }
       } catch (PackageManager.NameNotFoundException e) {
       }
       return matchValue;
    }
}
