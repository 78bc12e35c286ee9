/*
 * Login choice screen: each of three taps opens the phone code screen, opens the password screen
 * or starts WeChat login. The screen stays open until a LoginSuccessEvent arrives, which it
 * handles by finishing.
 */
package com.gardara.xmyx.android.ui.account;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import com.gardara.xmyx.android.R;
import com.gardara.xmyx.android.base.BaseActivity;
import com.gardara.xmyx.android.event.LoginSuccessEvent;
import com.gardara.xmyx.android.wx.WXUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Login choice opened by every login gate: phone code, password or WeChat.
 */
public class SwitchLoginActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void initTitle() {
        getCustomTitleLayout().setTitle("登录");
        setGlobalColor(Color.WHITE);
    }

    @Override
    protected void initView() {
        // Any login path ends with LoginSuccessEvent, which closes this screen.
        EventBus.getDefault().register(this);
        // The three views share this one listener; onClick tells them apart by view id.
        findViewById(R.id.tv_sms_login).setOnClickListener(this);
        findViewById(R.id.tv_password_login).setOnClickListener(this);
        findViewById(R.id.tv_wx_login).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_sms_login:
                // The chosen login screen opens on top of this one; on success it posts
                // LoginSuccessEvent, as SMSLoginActivity does after storing the user.
                startActivity(new Intent(this, SMSLoginActivity.class));
                break;
            case R.id.tv_password_login:
                startActivity(new Intent(this, PassWordLoginActivity.class));
                break;
            case R.id.tv_wx_login:
                // The answer arrives in wxapi.WXEntryActivity.
                new WXUtil(this).login();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(LoginSuccessEvent event) {
        // Delivered on the main thread, so finish() runs on the UI thread whichever thread posted
        // the event.
        finish();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_switch_login;
    }
}
