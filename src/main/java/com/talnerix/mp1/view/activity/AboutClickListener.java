package com.talnerix.mp1.view.activity;

import android.view.View;

import com.talnerix.mp1.service.UpdateAppService;

/**
 * 关于页面检查更新按钮监听器
 */
final class AboutClickListener implements View.OnClickListener {

    final AboutActivity activity;

    AboutClickListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Clicks are ignored while the update dialog shows. If the update service reports a download in
        // progress (1), a hint is shown instead of starting another.
        if (activity.updateManager.getDialog() == null
            || !activity.updateManager.getDialog().isShowing()) {
            if (UpdateAppService.isDownloading() == 1) {
                activity.updateManager.showDownloading(activity.context);
            } else {
                activity.updateManager.showChecking(activity.context);
                new AboutUpdateTask(activity).execute();
            }
        }

    }

}
