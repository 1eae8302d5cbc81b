/*
 * Forwards each play button click in TestActivity to the static TestActivity.playMusic method.
 */
package com.talnerix.mp1.view.activity;

import android.annotation.SuppressLint;
import android.view.View;

final class TestPlayClickListener implements View.OnClickListener {

    final TestActivity activity;

    TestPlayClickListener(TestActivity activity) {
        this.activity = activity;
    }

    @SuppressLint("NewApi")
    @Override
    public final void onClick(View v) {
        TestActivity.playMusic();
    }

}
