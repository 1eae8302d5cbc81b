package com.talnerix.mp1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import com.talnerix.mp1.app.R;
import com.talnerix.mp1.logic.sharesdk.WXEntryActivity;
import com.talnerix.mp1.view.activity.BrowserActivity;
import com.talnerix.mp1.view.activity.ShareTokenActivity;
import com.talnerix.mp1.view.activity.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Share account, WeChat entry and push. */
@RunWith(RobolectricTestRunner.class)
public class SdkTest {

    @Test
    public void shareAccountAuthorisesAndRemoves() throws Exception {
        AppHost.install();
        ShareTokenActivity token = AppHost.open(new Intent(RuntimeEnvironment.getApplication(), ShareTokenActivity.class));
        CheckBox sina = (CheckBox) token.findViewById(R.id.config_token_sina);
        TextView name = (TextView) token.findViewById(R.id.config_token_sina_text);
        assertEquals(token.getString(R.string.not_yet_authorized), name.getText().toString());
        sina.performClick();
        AppHost.idleUntil(() -> true, 0);
        assertEquals("授权成功", ShadowToast.getTextOfLatestToast());
        assertTrue(sina.isChecked());
        assertEquals(token.getString(R.string.sinaweibo), name.getText().toString());
        sina.performClick();
        assertFalse(sina.isChecked());
        assertEquals(token.getString(R.string.not_yet_authorized), name.getText().toString());
    }

    @Test
    public void wechatMessageOpensAppOrShowsText() throws Exception {
        Application app = AppHost.install();
        Robolectric.buildActivity(WXEntryActivity.class, new Intent(app, WXEntryActivity.class).putExtra("req", "get")).setup();
        assertEquals(MainActivity.class.getName(), AppHost.nextStarted().getComponent().getClassName());
        Robolectric.buildActivity(WXEntryActivity.class, new Intent(app, WXEntryActivity.class)
                .putExtra("req", "show").putExtra("extInfo", "来自微信")).setup();
        assertEquals("来自微信", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pushBindsAtLaunchAndNotificationClicksOpenPages() throws Exception {
        Application app = AppHost.install();
        Robolectric.buildActivity(MainActivity.class).create();
        Intent bind = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals("com.baidu.android.pushservice.action.RECEIVE", bind.getAction());
        assertEquals(0, bind.getIntExtra("error_msg", -1));
        assertTrue(new String(bind.getByteArrayExtra("content")).contains("\"appid\":\"mp1pushkey\""));

        Intent click = new Intent("com.baidu.android.pushservice.action.notification.CLICK").setPackage(app.getPackageName());
        app.sendBroadcast(click.putExtra("extra_extra_custom_content", "{\"url\":\"go://intro\"}"));
        AppHost.idleUntil(() -> true, 0);
        Intent page = AppHost.nextStarted();
        assertEquals(BrowserActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("intro", page.getStringExtra("url"));
        app.sendBroadcast(click.putExtra("extra_extra_custom_content", "{\"url\":\"https://mp1app.example.com/n\"}"));
        AppHost.idleUntil(() -> true, 0);
        assertEquals("https://mp1app.example.com/n", AppHost.nextStarted().getDataString());
        app.sendBroadcast(click.putExtra("extra_extra_custom_content", ""));
        AppHost.idleUntil(() -> true, 0);
        assertNull(AppHost.nextStarted());
    }
}
