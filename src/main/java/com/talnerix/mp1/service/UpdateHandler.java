/*
 * Runs on the thread that created the handler and turns download messages into notification
 * changes. -1 shows a failure text and stops the service; 1 shows the percentage; 2 points the
 * notification at the package installer, opens a confirmation dialog over the current activity if
 * there is one, and stops the service. It reads and writes the service's notification fields
 * directly, so onCreate must have set them before any message arrives.
 */
package com.talnerix.mp1.service;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.talnerix.mp1.app.R;
import com.talnerix.mp1.util.Logger;
import com.talnerix.mp1.view.activity.base.BaseActivity;
import com.talnerix.mp1.view.kit.CustomDialog;

import java.io.File;

@SuppressLint("HandlerLeak")
final class UpdateHandler extends Handler {

    final UpdateAppService service;

    UpdateHandler(UpdateAppService updateAppService) {
        this.service = updateAppService;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Messages other than progress carry no bundle entry, so percent is 0 for them and is used
        // only in case 1.
        long percent = msg.getData().getLong("downPercent");
        // Re-read on each message.
        this.service.appName = this.service.getResources().getString(R.string.app_name);
        switch (msg.what) {
        case -1:
            this.service.statusText = "下载失败，请检查网络重新下载！";
            // Replaces all flags rather than adding one.
            this.service.notification.flags = Notification.FLAG_AUTO_CANCEL; // 该flags表示当用户点击这个通知后要清除该通知
            this.service.notification.setLatestEventInfo(this.service, this.service.appName, this.service.statusText,
                    this.service.contentIntent);
            this.service.nm.notify(0, this.service.notification);
            // Stops the service after a failure; the posted notification is kept.
            this.service.stopSelf();
            break;
        case 1:
            this.service.statusText = "已下载:  " + percent + "%";
            this.service.notification.setLatestEventInfo(this.service, this.service.appName, this.service.statusText,
                    this.service.contentIntent);
            this.service.nm.notify(0, this.service.notification);
            break;
        case 2: // 下载完成
            this.service.notification.defaults = Notification.DEFAULT_SOUND; //当通知到来时播放系统默认的声音
            this.service.statusText = "下载完成，请点击安装！";
            // The installer reads the package as another user, also from the cache dir used without an
            // SD card.
            new File(this.service.downloadDir, this.service.fileName).setReadable(true, false);
            Uri uri = Uri.fromFile(new File(this.service.downloadDir, this.service.fileName));
            Intent installIntent = new Intent(Intent.ACTION_VIEW);
            installIntent.setDataAndType(uri, "application/vnd.android.package-archive");
            // Replaces the do-nothing intent from onCreate, so tapping the notification opens the
            // installer.
            this.service.contentIntent = PendingIntent.getActivity(this.service, 0, installIntent, 0);
            this.service.notification.flags = Notification.FLAG_AUTO_CANCEL;
            this.service.notification.setLatestEventInfo(this.service, this.service.appName, this.service.statusText, this.service.contentIntent);
            this.service.nm.notify(0, this.service.notification);
            Context currentActivity = BaseActivity.currentActivity;
            if (currentActivity != null) {
                // The stored context is cast, so it must be an Activity.
                Activity dialogActivity = (Activity) currentActivity;
                if (dialogActivity.getParent() != null) {
                    // A child activity is swapped for its parent so the dialog uses the outer
                    // window; only one level is climbed.
                    dialogActivity = dialogActivity.getParent();
                }
                Logger.debug("currentActivity:" + dialogActivity.toString() + ",currentActivity.getParent(): "
                        + dialogActivity.getParent());
                final CustomDialog dialog = new CustomDialog(dialogActivity);
                dialog.setTitle("更新安装");
                dialog.setContent("新版本下载完成，确认安装吗？");
                dialog.setLoading(false);
                // The confirm listener starts the installer from the original activity, while the
                // dialog is shown on the parent.
                dialog.setConfirmListener(new InstallClickListener(this, dialog, currentActivity));
                dialog.setCancelListener(new DismissClickListener(this, dialog));
                dialog.show();
            }
            // The service stops while the dialog may still be open; the listeners keep a reference
            // to it for the file path and the notification manager.
            this.service.stopSelf();
        // Case 2 reaches here, which only breaks.
        default:
            break;
        }
    }

}
