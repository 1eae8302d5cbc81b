/*
 * Handles the confirm button of the install dialog: it closes the dialog and asks the system to
 * open the downloaded package with the package-archive MIME type, starting from the activity that
 * was in front. Failures such as no matching activity are only logged.
 */
package com.talnerix.mp1.service;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.talnerix.mp1.util.Logger;
import com.talnerix.mp1.view.kit.CustomDialog;

import java.io.File;

final class InstallClickListener implements View.OnClickListener {

    final CustomDialog dialog;
    final UpdateHandler handler;
    final Context context;

    InstallClickListener(UpdateHandler updateHandler, CustomDialog dialog, Context context) {
        this.handler = updateHandler;
        this.dialog = dialog;
        this.context = context;
    }

    @Override
    public final void onClick(View v) {

        try {
            this.dialog.dismiss();
            Uri uri = Uri.fromFile(new File(this.handler.service.downloadDir, this.handler.service.fileName));
            Intent installIntent = new Intent(Intent.ACTION_VIEW);
            installIntent.setDataAndType(uri, "application/vnd.android.package-archive");
            this.context.startActivity(installIntent);
        } catch (Exception e) {
            Logger.error("install error:", e);
        }
        // Also runs when launching fails, so the download notification with id 0 is removed either
        // way.
        this.handler.service.nm.cancel(0); // 下载完成，清除通知
    }
}
