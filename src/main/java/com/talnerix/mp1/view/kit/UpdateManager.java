/*
 * Shows every step of the app update flow as a custom dialog. These steps are the prompt,
 * checking, downloading, installing, success, already up to date and error. Each show method
 * stores the given context and builds a new dialog that replaces the last one in the shared field.
 * The button listeners hold this manager and read that field only when clicked. As a result they
 * close whichever dialog is current at that moment. Confirming the prompt starts
 * DownloadUpdateTask, which reads the stored context to launch the download service.
 */
package com.talnerix.mp1.view.kit;

import android.content.Context;

public final class UpdateManager {
    /**
     * Each show call overwrites this reference. The earlier dialog is not dismissed here.
     */
    CustomDialog dialog;
    /**
     * This is kept for DownloadUpdateTask, which starts the update service from it.
     */
    Context context;
	
	public final void showUpdatePrompt(Context context) {
		this.context = context;
		
		   dialog = new CustomDialog(context);
		   dialog.setTitle("版本更新");
		   dialog.setContent("发现新版本，需要更新吗？");
		   dialog.setLoading(false);
		   dialog.setConfirmListener(new UpdateConfirmListener(this));
		   dialog.setCancelListener(new UpdateCancelListener(this));
		   dialog.show();
	}
	
	public final void showDownloading(Context context) {
		this.context = context;
		dialog = new CustomDialog(context);
		dialog.setTitle("更新内容");
		dialog.setContent("正在下载更新...");
		dialog.setConfirmListener(new DownloadDismissListener(this));
		dialog.show();
	}
	
	/**
	 * Only a loading state is shown here, and no listener is set.
	 */
	public final void showInstalling(Context context) {
		this.context = context;
		dialog = new CustomDialog(context);
		dialog.setTitle("更新内容");
		dialog.setContent("正在安装更新...");
		dialog.setLoading(true);
		dialog.show();
	}
	
	/**
	 * Only a cancel action is set. The check result is shown by calling one of the other show
	 * methods.
	 */
	public final void showChecking(Context context) {
		this.context = context;
		dialog = new CustomDialog(context);
		dialog.setTitle("更新内容");
		dialog.setContent("正在检查更新...");
		dialog.setCancelListener(new CheckDismissListener(this));
		dialog.show();
	}
	
	public final void showUpdateSuccess(Context context) {
		this.context = context;
		dialog = new CustomDialog(context);
		dialog.setTitle("更新内容");
		dialog.setContent("更新成功！");
		dialog.setLoading(false);
		dialog.setConfirmListener(new SuccessDismissListener(this));
		dialog.show();
	}
	
	public final void showAlreadyLatest(Context context) {
		this.context = context;
		dialog = new CustomDialog(context);
		dialog.setTitle("更新内容");
		dialog.setContent("已是最新版本！");
		dialog.setLoading(false);
		dialog.setConfirmListener(new LatestDismissListener(this));
		dialog.show();
	}
	
	public final void showLatestContent(Context context) {
		this.context = context;
		dialog = new CustomDialog(context);
		dialog.setTitle("更新内容");
		dialog.setContent("已是最新内容！");
		dialog.setLoading(false);
		dialog.setConfirmListener(new LatestContentDismissListener(this));
		dialog.show();
	}
	
	public final void showCheckError(Context context) {
		this.context = context;
		dialog = new CustomDialog(context);
		dialog.setTitle("更新内容");
		dialog.setContent("检测错误，更新失败！");
		dialog.setLoading(false);
		dialog.setConfirmListener(new CheckErrorDismissListener(this));
		dialog.show();
	}
	
	/**
	 * Returns the latest dialog built, or null before any show method has run.
	 */
	public final CustomDialog getDialog() {
		return dialog;
	}
}
