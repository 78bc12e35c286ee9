/*
 * Receives the WeChat SDK's callbacks through handleIntent and closes at once for anything other
 * than a successful auth response. A successful SendAuth response's code goes to
 * NetRequest.wxLogin. If the answer holds a user, its JSON is cached under "user", it is set on
 * AppContext and LoginSuccessEvent is posted. If the model has no user, WXBindPhoneActivity is
 * opened with the model's access token. Every path, failures included, ends in finish().
 */
package com.gardara.xmyx.android.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.gson.Gson;
import com.gardara.xmyx.android.AppContext;
import com.gardara.xmyx.android.event.LoginSuccessEvent;
import com.gardara.xmyx.android.model.UserModel;
import com.gardara.xmyx.android.net.NetRequest;
import com.gardara.xmyx.android.net.ResponseObserver;
import com.gardara.xmyx.android.net.Transformer;
import com.gardara.xmyx.android.ui.account.WXBindPhoneActivity;
import com.gardara.xmyx.android.util.MyCache;
import com.gardara.xmyx.android.wx.WXUtil;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * Callback screen the WeChat SDK opens with its answers. A login answer's code is traded for the
 * user by wx-login; an account with no bound phone goes on to WXBindPhoneActivity.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The API is created with the same app id as WXUtil; the false argument turns off the
        // signature check.
        api = WXAPIFactory.createWXAPI(this, WXUtil.APP_ID, false);
        // handleIntent returns false when the intent is not a WeChat callback, and then there is
        // nothing to show.
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so that getIntent() returns the latest callback rather than the
        // first one.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        // Requests that come from WeChat are not handled; the screen only closes.
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // A user cancel or denial, or any response that is not an auth response, such as a share
        // result, ends up in the else branch.
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            wxLogin(((SendAuth.Resp) resp).code);
        } else {
            finish();
        }
    }

    private void wxLogin(String code) {
        NetRequest.getInstance().wxLogin(code)
                .compose(Transformer.switchSchedulers())
                .subscribe(new ResponseObserver<UserModel>() {
                    @Override
                    public void onSuccess(UserModel userModel) {
                        // A null model matches neither branch, so the screen only finishes.
                        if (userModel != null && userModel.getUser() != null) {
                            // "user" is the cache key the rest of the app and the tests read the
                            // signed-in model from.
                            MyCache.get(WXEntryActivity.this).put("user", new Gson().toJson(userModel));
                            AppContext.getInstance().setUserModel(userModel);
                            EventBus.getDefault().post(new LoginSuccessEvent(userModel));
                        } else if (userModel != null) {
                            // No phone bound yet: the returned token identifies the WeChat account.
                            Intent intent = new Intent(WXEntryActivity.this, WXBindPhoneActivity.class);
                            intent.putExtra("token", userModel.getAccess_token());
                            startActivity(intent);
                        }
                        // Runs after both branches, so the screen closes whether it signed in,
                        // moved on to binding or got nothing.
                        finish();
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        // A failed exchange gives no feedback here; the screen simply closes.
                        finish();
                    }
                });
    }
}
