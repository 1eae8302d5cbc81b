/*
 * Lets the input box take focus again after dispatchTouchEvent disabled it, then requests focus
 * and shows the soft keyboard for it.
 */
package com.talnerix.mp1.view.activity;

import android.view.View;

/**
 * 输入框点击事件监听器
 */
final class SearchInputClickListener implements View.OnClickListener {

    final SearchActivity activity;

    SearchInputClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.inputBox.setFocusableInTouchMode(true);
        activity.inputBox.requestFocus();
        activity.inputMethodManager.showSoftInput(activity.inputBox, 0);
    }

}
