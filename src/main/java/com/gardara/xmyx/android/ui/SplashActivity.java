/*
 * Splash screen. One second after creation, a main-looper handler reads the cached "user" JSON. If
 * it is empty, the tip dialog shows at once. Otherwise the cached and in-memory user are cleared
 * and a login with the stored access token runs, and both its success and its failure lead to the
 * tip dialog. The dialog appears only until the user accepts once, which is stored as the "tip"
 * flag. After that, each launch inits the ad manager and starts its "splash" flow 1500 ms later.
 */
package com.gardara.xmyx.android.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.gardara.xmyx.android.AppContext;
import com.gardara.xmyx.android.model.UserModel;
import com.gardara.xmyx.android.net.NetRequest;
import com.gardara.xmyx.android.net.ResponseObserver;
import com.gardara.xmyx.android.net.Transformer;
import com.gardara.xmyx.android.ui.task.config.TTAdManagerHolder;
import com.gardara.xmyx.android.util.MyCache;
import com.gardara.xmyx.android.widget.TipsDialog;

public class SplashActivity extends Activity {
    /**
     * Bound to the main looper, so handleMessage runs on the UI thread where the dialog and cache
     * work happen.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String json = MyCache.get(SplashActivity.this).getAsString("user");
            if (TextUtils.isEmpty(json)) {
                showTipDiaog();
            } else {
                UserModel userModel = new Gson().fromJson(json, UserModel.class);
                // The in-memory user and the cached entry are cleared before the login request. If
                // the login fails, no old user remains in memory or cache.
                AppContext.getInstance().setUserModel(null);
                MyCache.get(SplashActivity.this).remove("user");
                login(userModel.getAccess_token());
            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The message what value is not read by handleMessage; only the 1000 ms delay matters.
        handler.sendEmptyMessageDelayed(0, 1000);
    }

    private void login(String token) {
        NetRequest.getInstance().login("", token, 4)
                .compose(Transformer.switchSchedulers())
                .subscribe(new ResponseObserver<UserModel>() {

                    @Override
                    public void onSuccess(UserModel userModel) {
                        // On success the fresh user is written to the cache and set in memory
                        // before the dialog step, so later screens see the logged-in user.
                        MyCache.get(SplashActivity.this).put("user", new Gson().toJson(userModel));
                        AppContext.getInstance().setUserModel(userModel);
                        showTipDiaog();
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        // A failed login still reaches the dialog, so the splash flow goes on
                        // without a user.
                        showTipDiaog();
                    }
                });
    }

    private void showTipDiaog() {
        // The flag defaults to false, so on first launch the dialog appears.
        boolean tip = AppContext.getSpUtils().getBoolean("tip", false);
        if (!tip) {
            TipsDialog dialog = TipsDialog.getInstance(this);
            dialog.setClick(new TipsDialog.OKClickListener() {
                @Override
                public void okClick() {
                    // The flag is stored before ad setup, so later launches take the else branch
                    // and skip the dialog.
                    AppContext.getSpUtils().put("tip", true);
                    TTAdManagerHolder.init(SplashActivity.this);
                    new Handler().postDelayed(()->{
                        TTAdManagerHolder.start(SplashActivity.this, "splash");
                    }, 1500);
                }

                @Override
                public void cancelClick() {
                    // Cancel does not store the flag. The app goes to the background, and the
                    // dialog appears again on the next pass.
                    moveTaskToBack(true);
                }
            });
            dialog.show();
        } else {
            // Same init-then-delayed-start sequence as okClick, with a 1500 ms gap between
            // TTAdManagerHolder.init and start.
            TTAdManagerHolder.init(this);
            new Handler().postDelayed(()->{
                TTAdManagerHolder.start(SplashActivity.this, "splash");
            }, 1500);
        }
    }
}
