/*
 * Password login screen. It sets a white title and wires only the SMS-login link, which opens
 * SMSLoginActivity on top. No password fields or login request are handled in this class. The
 * click switch handles one id; taps on other views that use this listener do nothing.
 */
package com.gardara.xmyx.android.ui.account;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.gardara.xmyx.android.R;
import com.gardara.xmyx.android.base.BaseActivity;

public class PassWordLoginActivity extends BaseActivity implements View.OnClickListener{

    TextView tvSMSLogin;
    @Override
    protected void initTitle() {
        getCustomTitleLayout().setTitle("密码登录");
        setGlobalColor(Color.WHITE);
    }

    @Override
    protected void initView() {
        tvSMSLogin = (TextView) findViewById(R.id.tv_sms_login);
        tvSMSLogin.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_sms_login:
                // This screen is not finished, so Back from the SMS screen returns here.
                startActivity(new Intent(this, SMSLoginActivity.class));
                break;
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_password_login;
    }
}
