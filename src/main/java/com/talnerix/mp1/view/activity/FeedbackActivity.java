/*
 * Shows the feedback form: a content box watched by FeedbackTextWatcher, an email box, and a send
 * button in the title bar handled by FeedbackSubmitListener. A draft text and email are restored
 * from the ConfigStore keys "feedbackContent" and "feedbackEmail" when those values are non-empty.
 * The watcher, handler and submit listener all receive this activity.
 */
package com.talnerix.mp1.view.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.TextView;

import com.talnerix.mp1.app.R;
import com.talnerix.mp1.logic.system.ConfigStore;
import com.talnerix.mp1.util.StringUtils;
import com.talnerix.mp1.view.activity.base.BaseActivity;
import com.talnerix.mp1.view.kit.TitleBar;

public class FeedbackActivity extends BaseActivity {

	TextView numberText;
	/**
	 * The starting character allowance, parsed from the counter view's initial text.
	 */
	int wordCount;
	EditText contentEdit;
	EditText emailEdit;
	Handler handler;
	private Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.addContent(LayoutInflater.from(this).inflate(R.layout.activity_feedback, null));
		context = this;
		numberText = (TextView) findViewById(R.id.feedbackContent_number);
		// Integer.parseInt throws NumberFormatException unless the counter's layout text is a
		// plain integer.
		wordCount = Integer.parseInt(numberText.getText().toString());
		contentEdit = (EditText) findViewById(R.id.feedbackContent_text);
		contentEdit.addTextChangedListener(new FeedbackTextWatcher(FeedbackActivity.this));

		emailEdit = (EditText) findViewById(R.id.feedEmail_text);
		// The watcher is already attached at this point, so restoring a saved draft passes through
		// FeedbackTextWatcher just as typing does.
		if (!StringUtils.isEmpty(ConfigStore.getInstance()
				.getValue("feedbackContent"))) {
			contentEdit.setText(ConfigStore.getInstance().getValue(
					"feedbackContent"));
		}
		if (!StringUtils.isEmpty(ConfigStore.getInstance().getValue(
				"feedbackEmail"))) {
			emailEdit.setText(ConfigStore.getInstance().getValue(
					"feedbackEmail"));
		}
		handler = new FeedbackHandler(FeedbackActivity.this);
		TitleBar titleBar = (TitleBar) findViewById(R.id.kit_title_bar);
		titleBar.showBackButton();
		titleBar.showTitle("反馈信息");
		titleBar.showSendButton(new FeedbackSubmitListener(FeedbackActivity.this));
	}
}
