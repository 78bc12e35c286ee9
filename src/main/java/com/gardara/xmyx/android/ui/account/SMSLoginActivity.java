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

/**
 * Phone code login. A number with no account yet registers through InviteActivity.
 */
public class SMSLoginActivity extends BaseActivity implements View.OnClickListener {

    TextView tvGetCode;
    EditText etPhone;
    EditText etCode;
    Button btnAction;

    @Override
    protected void initTitle() {
        getCustomTitleLayout().setTitle("手机验证码登录");
        setGlobalColor(Color.WHITE);
    }

    @Override
    protected void initView() {
        // InviteActivity posts LoginSuccessEvent after registering, which closes this screen too.
        EventBus.getDefault().register(this);
        tvGetCode = (TextView) findViewById(R.id.tv_get_code);
        tvGetCode.setOnClickListener(this);
        etPhone = (EditText) findViewById(R.id.et_phone);
        etCode = (EditText) findViewById(R.id.et_code);
        etCode.setEnabled(false);
        btnAction = (Button) findViewById(R.id.btn_action);
        btnAction.setOnClickListener(this);
        editTextWatch(etPhone);
        editTextWatch(etCode);
    }

    private void editTextWatch(final EditText et) {
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (et == etPhone) {
                    tvGetCode.setTextColor(Color.parseColor(s.toString().trim().length() == 11 ? "#FF3853" : "#CCCCCC"));
                }
                btnAction.setEnabled(etPhone.getText().toString().trim().length() == 11 && etCode.getText().toString().trim().length() == 6);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
    }

    private void getCode(String phone) {
        NetRequest.getInstance().getCode(phone, 1).
                compose(Transformer.switchSchedulers(this)).
                subscribe(new ResponseObserver<Object>() {
                    @Override
                    public void onSuccess(Object o) {
                        tvGetCode.setTextColor(Color.parseColor("#CCCCCC"));
                        etCode.setEnabled(true);
                        etPhone.setEnabled(false);
                        tvGetCode.setClickable(false);
                        timer.start();
                    }

                    @Override
                    public void onFail(int errorCode, String message) {
                    }
                });
    }

    private CountDownTimer timer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long l) {
            tvGetCode.setText(l / 1000 + "s后重新获取");
        }

        @Override
        public void onFinish() {
            tvGetCode.setTextColor(Color.parseColor("#FF3853"));
            etPhone.setEnabled(true);
            tvGetCode.setText("获取验证码");
            tvGetCode.setClickable(true);
        }
    };

    @Override
    public void onClick(View view) {
        String phone = etPhone.getText().toString().trim();
        String code = etCode.getText().toString().trim();
        switch (view.getId()) {
            case R.id.btn_action:
                checkUser(phone, code);
                break;
            case R.id.tv_get_code:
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

    private void checkUser(String phone, String code) {
        NetRequest.getInstance().checkUser(phone, code).
                compose(Transformer.switchSchedulers(this)).
                subscribe(new ResponseObserver<CheckUserModel>() {
                    @Override
                    public void onSuccess(CheckUserModel checkUserModel) {
                        if (checkUserModel != null) {
                            // Status 2: no account yet, so register with an invite code.
                            if (checkUserModel.getStatus() == 2) {
                                Intent intent = new Intent(SMSLoginActivity.this, InviteActivity.class);
                                intent.putExtra("phone", phone);
                                intent.putExtra("code", code);
                                startActivity(intent);
                            } else {
                                login(phone, code);
                            }
                        }
                    }

                    @Override
                    public void onFail(int errorCode, String message) {
                    }
                });
    }

    private void login(String phone, String code) {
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(LoginSuccessEvent event) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_sms_login;
    }
}
