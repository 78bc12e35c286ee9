/*
 * Binds a phone number to an account by having the user enter an 11-digit phone number and a
 * 6-digit SMS code. Tapping the code link requests an SMS and starts a 60-second countdown. The
 * action button sends both values to checkUser. A status of 2 opens InviteActivity with the phone,
 * code and token; any other status registers directly through request, which caches the user and
 * posts LoginSuccessEvent. The views, token and timer are fields shared by these steps, and an
 * EventBus subscription closes the screen when any login succeeds.
 */
package com.gardara.xmyx.android.ui.account;

import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.gardara.xmyx.android.AppContext;
import com.gardara.xmyx.android.R;
import com.gardara.xmyx.android.base.BaseActivity;
import com.gardara.xmyx.android.event.LoginSuccessEvent;
import com.gardara.xmyx.android.model.CheckUserModel;
import com.gardara.xmyx.android.model.UserModel;
import com.gardara.xmyx.android.net.NetRequest;
import com.gardara.xmyx.android.net.ResponseObserver;
import com.gardara.xmyx.android.net.Transformer;
import com.gardara.xmyx.android.util.MyCache;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WXBindPhoneActivity extends BaseActivity implements View.OnClickListener {

    TextView tvGetCode;
    EditText etPhone;
    EditText etCode;
    Button btnAction;
    /**
     * Read from the intent in initView and passed unchanged to regist and InviteActivity; it is
     * null when the extra is absent.
     */
    private String token;

    @Override
    protected void initTitle() {
        getCustomTitleLayout().setTitle("绑定手机号");
        setGlobalColor(Color.WHITE);
    }

    @Override
    protected void initView() {
        // Registered before any request runs, so the LoginSuccessEvent that request posts also
        // reaches onReceiveEvent here.
        EventBus.getDefault().register(this);
        // The "token" extra is forwarded to InviteActivity and to regist; SMSLoginActivity
        // starts without one.
        token=getIntent().getStringExtra("token");
        tvGetCode = (TextView) findViewById(R.id.tv_get_code);
        tvGetCode.setOnClickListener(this);
        etPhone = (EditText) findViewById(R.id.et_phone);
        etCode = (EditText) findViewById(R.id.et_code);
        // The code field stays locked until getCode succeeds, so a code cannot be typed before one
        // has been sent.
        etCode.setEnabled(false);
        btnAction = (Button) findViewById(R.id.btn_action);
        btnAction.setOnClickListener(this);
        editTextWatch(etPhone);
        editTextWatch(etCode);
    }

    /**
     * Both fields share this watcher. After every edit it re-checks the button rule, and only the
     * phone field also recolours the code link.
     */
    private void editTextWatch(final EditText et) {
        //监听输入框
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                String charSequence = s.toString().trim();
                if (et == etPhone) {
                    if (charSequence.length() == 11) {
                        tvGetCode.setTextColor(Color.parseColor("#FF3853"));
                    } else {
                        tvGetCode.setTextColor(Color.parseColor("#CCCCCC"));
                    }
                }
                // Both lengths are checked on each edit of either field, so "13800000000" with
                // "12345" keeps the button disabled and adding "6" enables it.
                btnAction.setEnabled(etPhone.getText().toString().trim().length() == 11 && etCode.getText().toString().trim().length() == 6);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
    }

    /**
     * The second argument to getCode is fixed at 1. On failure nothing changes, so the link stays
     * clickable for a retry.
     */
    private void getCode(String phone) {
        NetRequest.getInstance().getCode(phone, 1).
                compose(Transformer.switchSchedulers(this)).
                subscribe(new ResponseObserver<Object>() {
                    @Override
                    public void onSuccess(Object o) {
                        tvGetCode.setTextColor(Color.parseColor("#CCCCCC"));
                        etCode.setEnabled(true);
                        // The phone field is locked while the countdown runs, so the code is
                        // entered for the number it was sent to; onFinish unlocks it.
                        etPhone.setEnabled(false);
                        tvGetCode.setClickable(false);
                        timer.start();//开始计时
                    }

                    @Override
                    public void onFail(int errorCode, String message) {

                    }
                });
    }

    /**
     * Runs 60000 ms in 1000 ms ticks. Integer division makes a remaining time of 59400 ms show as
     * "59s…".
     */
    private CountDownTimer timer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long l) {
            tvGetCode.setText(l / 1000 + "s后重新获取");
        }

        @Override
        public void onFinish() {
            // onFinish restores the link and the phone field but leaves the code field enabled, so
            // a code already received can still be submitted.
            tvGetCode.setTextColor(Color.parseColor("#FF3853"));
            etPhone.setEnabled(true);
            tvGetCode.setText("获取验证码");
            tvGetCode.setClickable(true);
        }
    };

    @Override
    public void onClick(View view) {
        // Both values are trimmed, which matches the lengths the watcher tested.
        String phone = etPhone.getText().toString().trim();
        String code = etCode.getText().toString().trim();
        switch (view.getId()) {
            case R.id.btn_action:
                // No validation is done here; the watcher only enables the button when the lengths
                // are 11 and 6.
                checkUser(phone, code);
                break;
            case R.id.tv_get_code:
                // The empty check comes first, so an empty field gets its own toast instead of the
                // wrong-format one.
                if (TextUtils.isEmpty(phone)) {
                    AppContext.getInstance().showToast("请输入手机号");
                    return;
                }
                if (phone.length() != 11) {
                    AppContext.getInstance().showToast("请输入正确的手机号");
                    return;
                }
                getCode(phone);
                break;
        }
    }

    private void wxCheckPhone(String phone){
        NetRequest.getInstance().wxCheckPhone(phone,token).
                compose(Transformer.switchSchedulers(this)).
                subscribe(new ResponseObserver() {
                    @Override
                    public void onSuccess(Object o) {

                    }

                    @Override
                    public void onFail(int errorCode, String message) {

                    }
                });
    }


    /**
     * A null result or a failure does nothing, so the user can press the button again.
     */
    private void checkUser(String phone, String code) {
        NetRequest.getInstance().checkUser(phone, code).
                compose(Transformer.switchSchedulers(this)).
                subscribe(new ResponseObserver<CheckUserModel>() {
                    @Override
                    public void onSuccess(CheckUserModel checkUserModel) {
                        if (checkUserModel != null) {
                            if (checkUserModel.getStatus() == 2) {
                                Intent intent = new Intent(WXBindPhoneActivity.this, InviteActivity.class);
                                intent.putExtra("phone", phone);
                                intent.putExtra("code", code);
                                intent.putExtra("token",token);
                                // This screen is not finished here; it closes when a
                                // LoginSuccessEvent arrives later.
                                startActivity(intent);
                            } else {
                                request(phone, code);
                            }
                        }
                    }

                    @Override
                    public void onFail(int errorCode, String message) {
                    }
                });
    }

    /**
     * Sends the phone, the code, a fixed third argument and the token to regist.
     */
    protected void request(String phone, String code) {
        NetRequest.getInstance().regist(phone, code, "888888",token).
                compose(Transformer.switchSchedulers(this)).
                subscribe(new ResponseObserver<UserModel>() {
                    @Override
                    public void onSuccess(UserModel userModel) {
                        AppContext.getInstance().showToast("注册成功");
                        // The user is cached and set on AppContext before the event, so
                        // subscribers see it.
                        MyCache.get(WXBindPhoneActivity.this).put("user", new Gson().toJson(userModel));
                        AppContext.getInstance().setUserModel(userModel);
                        EventBus.getDefault().post(new LoginSuccessEvent(userModel));
                        // The screen also receives its own posted event, so finish can be reached
                        // twice; the second call acts on a screen already finishing.
                        finish();
                    }

                    @Override
                    public void onFail(int errorCode, String message) {

                    }
                });
    }

    /**
     * Delivered on the main thread, so a login that succeeds on another screen also closes this
     * one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(LoginSuccessEvent event) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops ticks from writing to views of a destroyed screen; nulling makes the
        // guard skip later calls.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public int getLayoutRes() {
        // initView looks up its views by id in this layout.
        return R.layout.activity_regist;
    }
}
