/*
 * Shows and toggles the share authorization state of the Sina Weibo platform. On create, each
 * platform ShareSDK lists that is already valid is marked checked and its nickname shown. The
 * ShareSDK callbacks only wrap the platform and a result code in a Message for the Handler.
 * handleMessage then updates the checkbox, label and toasts on the thread that created the
 * handler.
 */
package com.talnerix.mp1.view.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.talnerix.mp1.app.R;
import com.talnerix.mp1.application.Mp1Application;
import com.talnerix.mp1.util.Logger;
import com.talnerix.mp1.util.StringUtils;
import com.talnerix.mp1.util.ToastUtils;
import com.talnerix.mp1.view.activity.base.BaseActivity;
import com.talnerix.mp1.view.kit.TitleBar;

import java.util.HashMap;

/**
 * 分享平台授权页面
 */
public class ShareTokenActivity extends BaseActivity implements Handler.Callback, PlatformActionListener {

    /**
     * Checked while Sina Weibo is authorized; SinaClickListener reads its clicks.
     */
    private CheckBox sinaCheckBox;
    protected Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View mainView = LayoutInflater.from(this).inflate(R.layout.activity_share_token, null);
        super.addContent(mainView);
        // The handler is built with this activity as its Callback, so each message sent to it is
        // handled by handleMessage.
        handler = new Handler(this);
        //标题栏设置
        TitleBar titleBar = (TitleBar) findViewById(R.id.kit_title_bar);
        titleBar.showBackButton();
        titleBar.showTitle(StringUtils.getString(R.string.titlebar_share_token));
        titleBar.hideRightButtons();
        //初始化各平台
        initPlatforms();
    }

    private void initPlatforms() {
        sinaCheckBox = (CheckBox) findViewById(R.id.config_token_sina);
        sinaCheckBox.setOnClickListener(new SinaClickListener(this));
        // 获取全部的授权信息
        for (Platform plat : ShareSDK.getPlatformList(this)) {
            Logger.debug(plat.toString() + "   " + plat.isValid());
            if (plat.isValid()) {
                markAuthorized(plat);
                // Passing 1 lets showUserInfo ask the server for the profile when no nickname is
                // stored.
                showUserInfo(plat, 1);
            }
        }
    }

    // 使平台恢复初始状态
    void resetPlatformState(String name) {
        // Only SinaWeibo has a row on this screen; other names are ignored.
        if ("SinaWeibo".equals(name)) {
            sinaCheckBox.setChecked(false);
            TextView sinaNameText = (TextView) findViewById(R.id.config_token_sina_text);
            sinaNameText.setText(R.string.not_yet_authorized);
        }
    }

    private void resetPlatform(Platform plat) {
        if (plat == null) {
            return;
        }
        String name = plat.getName();
        if (name == null) {
            return;
        }
        resetPlatformState(name);
    }

    // 将平台标记为已授权状态
    private void markAuthorized(Platform plat) {
        if (plat == null) {
            return;
        }
        String name = plat.getName();
        if (name == null) {
            return;
        }

        if ("SinaWeibo".equals(name)) {
            sinaCheckBox.setChecked(true);
        }
    }

    // 更新平台用户信息
    private void showUserInfo(Platform plat, int refreshUserInfoFromServer) {
        if (plat == null) {
            return;
        }
        String name = plat.getName();
        if (name == null) {
            return;
        }

        String userName = plat.getDb().get("nickname");
        // A missing, empty or literal "null" nickname all count as no nickname.
        boolean noNickname = userName == null || userName.length() <= 0 || "null".equals(userName);
        if ("SinaWeibo".equals(name)) {
            if (noNickname) {
                // Without a nickname, the label shows the platform's display name instead.
                userName = platToName(plat);
                // With 1, the platform is asked for the user's profile. The answer returns through
                // onComplete and handleMessage, which calls this method again with 0 so the
                // request is not repeated.
                if (refreshUserInfoFromServer == 1) {
                    plat.setPlatformActionListener(this);
                    plat.showUser(null);
                    Logger.debug("sina weibo name == >> " + plat.getDb().get("nickname") + "==== name");
                }
            }
            TextView sinaNameText = (TextView) findViewById(R.id.config_token_sina_text);
            sinaNameText.setText(userName);
        }

    }

    // 返回平台的显示名称，没有对应资源时返回平台名
    private String platToName(Platform platform) {
        if (platform == null) {
            return null;
        }
        String platName = platform.getName();
        if (platName == null) {
            return null;
        }
        String value;
        // 0 means no string resource, so the raw platform name is returned.
        int resId = 0;
        if ("SinaWeibo".equals(platName)) {
            resId = R.string.sinaweibo;
        }
        if (resId != 0) {
            value = Mp1Application.getInstance().getResources().getString(resId);
        } else {
            value = platName;
        }
        return value;
    }


    @Override
    public boolean handleMessage(Message msg) {
        Platform platform = (Platform) msg.obj;

        // Case 1 has no break, so the success toast is followed by the default branch. Any code
        // other than 2 or 3 marks the platform authorized and shows its stored nickname without
        // another server request.
        switch (msg.arg1) {
        // 授权
            case 1: {
                ToastUtils.show(this, "授权成功");
            }
            // 获取用户资料
            default: {
                // 标记为授权状态
                markAuthorized(platform);
                showUserInfo(platform, 0);
            }
            break;
            // 失败
            case 2:
                ToastUtils.show(this, "授权失败");
                resetPlatform(platform);
                break;
            case 3:
                ToastUtils.show(this, "取消授权");
                resetPlatform(platform);
                break;
        }
        // Returning false lets the Handler also run its own handleMessage, which does nothing for
        // a plain Handler.
        return false;
    }


    /**
     * arg1 carries the result code (1 complete, 2 error, 3 cancel), and arg2 carries ShareSDK's
     * action value.
     */
    @Override
    public void onCancel(Platform plat, int action) {
        Message msg = new Message();
        msg.arg1 = 3;
        msg.arg2 = action;
        msg.obj = plat;
        handler.sendMessage(msg);
    }

    @Override
    public void onComplete(Platform plat, int action, HashMap<String, Object> res) {
        Message msg = new Message();
        msg.arg1 = 1;
        msg.arg2 = action;
        msg.obj = plat;
        handler.sendMessage(msg);
    }

    @Override
    public void onError(Platform plat, int action, Throwable t) {
        // The error is logged before the failure message is posted.
        Logger.debug("ShareTokenActivity::onError is " + t.toString());
        Message msg = new Message();
        msg.arg1 = 2;
        msg.arg2 = action;
        msg.obj = plat;
        handler.sendMessage(msg);
    }
}
