/*
 * Validates and sends feedback from the form. The text is saved as a draft first; an empty message
 * or a missing network then stops with a toast. Otherwise FeedbackSubmitRunnable is queued on the
 * thread pool and the screen is closed.
 */
package com.talnerix.mp1.view.activity;

import android.view.View;

import com.talnerix.mp1.executor.ThreadPool;
import com.talnerix.mp1.logic.system.ConfigStore;
import com.talnerix.mp1.net.NetworkUtil;
import com.talnerix.mp1.util.StringUtils;
import com.talnerix.mp1.util.ToastUtils;

final class FeedbackSubmitListener implements View.OnClickListener {

	final FeedbackActivity activity;
	
	FeedbackSubmitListener(FeedbackActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View button) {
		String content = this.activity.contentEdit.getText().toString();
		// Saving before the checks keeps the typed text even when submission is refused.
		ConfigStore.getInstance().saveValue("feedbackContent", this.activity.contentEdit.getText().toString());
		ConfigStore.getInstance().saveValue("feedbackEmail", this.activity.emailEdit.getText().toString());
		
		if (!StringUtils.isEmpty(content)) {
			if (NetworkUtil.isNetworkAvailable()) {
				ToastUtils.show(this.activity, "反馈正在发送中...");
				ThreadPool.execute(new FeedbackSubmitRunnable(this));
				// The activity finishes right after queuing, while the runnable and its callbacks
				// still read the edit fields through this activity reference.
				this.activity.finish();
			} else
				ToastUtils.show(this.activity, "网络不给力");
		} else
			ToastUtils.show(this.activity, "请输入反馈的内容");
	}
}
