/*
 * Closes the install-confirmation dialog when its cancel button is pressed; the downloaded package
 * and the notification are left as they are.
 */
package com.talnerix.mp1.service;

import android.view.View;

import com.talnerix.mp1.view.kit.CustomDialog;

final class DismissClickListener implements View.OnClickListener {

    final UpdateHandler handler;
    final CustomDialog dialog;

    DismissClickListener(UpdateHandler updateHandler, CustomDialog dialog) {
        this.handler = updateHandler;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
