/*
 * Turns the feedback outcome code in msg.what into a toast on the handler's thread: 1 means sent,
 * 0 failed and -1 a network error. Any other code shows nothing.
 */
package com.talnerix.mp1.view.activity;

import android.os.Handler;
import android.os.Message;

import com.talnerix.mp1.util.ToastUtils;

final class FeedbackHandler extends Handler {

	final FeedbackActivity activity;

	FeedbackHandler(FeedbackActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == 1)
			ToastUtils.show(this.activity, "反馈成功");
		else if (msg.what == 0)
			ToastUtils.show(this.activity, "反馈失败");
		else if (msg.what == -1)
			ToastUtils.show(this.activity, "网络异常");
	}
}
