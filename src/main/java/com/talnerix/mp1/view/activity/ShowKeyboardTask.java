/*
 * Shows the soft keyboard for the search input box when SearchActivity's timer fires, 200 ms after
 * onCreate, running on the timer's thread.
 */
package com.talnerix.mp1.view.activity;

import java.util.TimerTask;

/**
 * 显示键盘定时任务
 */
final class ShowKeyboardTask extends TimerTask {

    final SearchActivity activity;

    ShowKeyboardTask(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.inputMethodManager.showSoftInput(activity.inputBox, 0);

    }

}
