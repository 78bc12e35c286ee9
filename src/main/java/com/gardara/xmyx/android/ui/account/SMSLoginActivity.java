package com.gardara.xmyx.android.ui.account;

import android.graphics.Color;

import com.google.gson.Gson;
import com.gardara.xmyx.android.AppContext;
import com.gardara.xmyx.android.R;
import com.gardara.xmyx.android.event.LoginSuccessEvent;
import com.gardara.xmyx.android.model.UserModel;
import com.gardara.xmyx.android.net.NetRequest;
import com.gardara.xmyx.android.net.ResponseObserver;
import com.gardara.xmyx.android.net.Transformer;
import com.gardara.xmyx.android.util.MyCache;

import org.greenrobot.eventbus.EventBus;

/**
 * Phone code login: WXBindPhoneActivity's phone and code form, with no WeChat token, that logs in
 * a known number instead of registering it. A number with no account yet registers through
 * InviteActivity.
 */
public class SMSLoginActivity extends WXBindPhoneActivity {

    @Override
    protected void initTitle() {
        getCustomTitleLayout().setTitle("手机验证码登录");
        setGlobalColor(Color.WHITE);
    }

    @Override
    protected void request(String phone, String code) {
        NetRequest.getInstance().login(phone, code, 1).
                compose(Transformer.switchSchedulers(this)).
                subscribe(new ResponseObserver<UserModel>() {
                    @Override
                    public void onSuccess(UserModel userModel) {
                        AppContext.getInstance().showToast("登录成功");
                        // Stored before posting, so subscribers already see the new user.
                        MyCache.get(SMSLoginActivity.this).put("user", new Gson().toJson(userModel));
                        AppContext.getInstance().setUserModel(userModel);
                        EventBus.getDefault().post(new LoginSuccessEvent(userModel));
                        finish();
                    }

                    @Override
                    public void onFail(int errorCode, String message) {
                    }
                });
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_sms_login;
    }
}
