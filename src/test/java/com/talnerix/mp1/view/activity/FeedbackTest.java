/*
 * Checks the send button of FeedbackActivity under Robolectric through toasts, the
 * remaining-character counter, the saved draft and the server's record of received feedback. A
 * failed offline send keeps the draft in ConfigStore for the next activity. A successful send
 * finishes the activity at once, reports success later and clears the draft.
 */
package com.talnerix.mp1.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.talnerix.mp1.AppHost;
import com.talnerix.mp1.app.R;
import com.talnerix.mp1.logic.system.ConfigStore;

import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Feedback. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    private static FeedbackActivity open() throws Exception {
        return AppHost.open(new Intent(RuntimeEnvironment.getApplication(), FeedbackActivity.class));
    }

    @Test
    public void emptyRefusedDraftKeptAndSentTextAccepted() throws Exception {
        AppHost.launch();
        long mark = AppHost.receivedMark();
        FeedbackActivity feedback = open();
        feedback.findViewById(R.id.title_bar_send_btn).performClick();
        assertEquals("请输入反馈的内容", ShadowToast.getTextOfLatestToast());

        // offline: the draft is kept for the next visit
        String text = "很好玩 " + UUID.randomUUID();
        feedback.contentEdit.setText(text);
        // The counter shows what is left of 500 characters, for example 485 for a 15-character
        // text.
        assertEquals(String.valueOf(500 - text.length()), feedback.numberText.getText().toString());
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The original network is kept so it can be restored before the online send.
        NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        feedback.findViewById(R.id.title_bar_send_btn).performClick();
        assertEquals("网络不给力", ShadowToast.getTextOfLatestToast());
        shadowOf(cm).setActiveNetworkInfo(network);

        FeedbackActivity again = open();
        assertEquals(text, again.contentEdit.getText().toString());
        again.emailEdit.setText("player@example.com");
        again.findViewById(R.id.title_bar_send_btn).performClick();
        // The activity finishes as soon as the send starts. The success toast arrives later, hence
        // the wait.
        assertTrue(again.isFinishing());
        AppHost.idleUntil(() -> "反馈成功".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertTrue(AppHost.received(mark).contains("feedback accepted: " + text));
        assertEquals("", ConfigStore.getInstance().getValue("feedbackContent"));
    }
}
