/*
 * Toggles Sina Weibo authorization from the checkbox. A valid platform has its account removed and
 * its row reset. An invalid one is asked for the user's profile with the activity as listener, so
 * the result reaches handleMessage. A missing platform only resets the row.
 */
package com.talnerix.mp1.view.activity;

import android.view.View;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

final class SinaClickListener implements View.OnClickListener {

    final ShareTokenActivity activity;

    SinaClickListener(ShareTokenActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        String name = "SinaWeibo";
        Platform platform = ShareSDK.getPlatform(activity, name);
        if (platform == null) {
            activity.resetPlatformState(name);
        } else {
            if (platform.isValid()) {
                platform.removeAccount();
                activity.resetPlatformState(name);
            } else {
                platform.setPlatformActionListener(activity);
                platform.showUser(null);
            }
        }
    }

}
