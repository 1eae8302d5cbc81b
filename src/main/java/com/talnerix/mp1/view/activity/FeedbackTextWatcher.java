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
	public final void beforeTextChanged(CharSequence charSequence, int length, int firstWord, int afterWord) {}

	@Override
	public final void onTextChanged(CharSequence charSequence, int length, int firstWord, int afterWord) {
		if(firstWord > 0) {
			activity.wordCount = activity.wordCount + firstWord;
		}
		if(afterWord > 0) {
			activity.wordCount = activity.wordCount - afterWord;
		}
		activity.numberText.setText(String.valueOf(activity.wordCount));
	}

}
