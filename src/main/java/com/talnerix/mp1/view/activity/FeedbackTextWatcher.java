/*
 * Keeps the activity's remaining-character count in numberText in step with edits.
 */
package com.talnerix.mp1.view.activity;

import android.text.Editable;
import android.text.TextWatcher;

final class FeedbackTextWatcher implements TextWatcher {

	final FeedbackActivity activity;
	
	FeedbackTextWatcher(FeedbackActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void afterTextChanged(Editable editable) {}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
		// Removed characters are given back and inserted ones taken off. Replacing 2 characters
		// with 5 gives before 2 and count 5, a net change of -3.
		if(before > 0) {
			activity.wordCount = activity.wordCount + before;
		}
		if(count > 0) {
			activity.wordCount = activity.wordCount - count;
		}
		activity.numberText.setText(String.valueOf(activity.wordCount));
	}

}
