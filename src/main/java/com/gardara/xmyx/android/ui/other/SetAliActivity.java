/*
 * Collects a name, an account string and a six-character verification code and submits them to
 * update the user's payout account details. Three flags track whether each field is filled, and
 * judgeInput enables the submit button only when all three are true. getCode requests a code for
 * the stored phone and starts a 60-second countdown that blocks new requests until it ends. A
 * successful submit posts a ChangeEvent on the EventBus and closes the screen.
 */
package com.gardara.xmyx.android.ui.other;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gardara.xmyx.android.AppContext;
import com.gardara.xmyx.android.R;
import com.gardara.xmyx.android.base.BaseActivity;
import com.gardara.xmyx.android.event.ChangeEvent;
import com.gardara.xmyx.android.net.NetRequest;
import com.gardara.xmyx.android.net.ResponseObserver;
import com.gardara.xmyx.android.net.Transformer;

import org.greenrobot.eventbus.EventBus;

public class SetAliActivity extends BaseActivity {

    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_ali)
    EditText etAli;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_getCode)
    TextView tvGetCode;
    @BindView(R.id.btn_action)
    Button btnAction;

    //输入校验
    private boolean isName = false, isAli = false, isCode = false;
    /**
     * Phone of the signed-in user, or empty when no user model exists. An empty phone keeps the
     * code link disabled.
     */
    private String phone = "";
    /**
     * Counts down 60 s in 1 s ticks and shows the remaining seconds on tvGetCode. onFinish
     * restores the link and makes it clickable again. It starts only after a code request
     * succeeds.
     */
    private CountDownTimer timer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            tvGetCode.setText((millisUntilFinished / 1000) + "s后重新获取");
        }

        @Override
        public void onFinish() {
            tvGetCode.setTextColor(Color.parseColor("#FF3853"));
            tvGetCode.setText("获取验证码");
            tvGetCode.setClickable(true);
        }
    };

    @Override
    public int getLayoutRes() {
        return R.layout.activity_set_ali;
    }

    @Override
    protected void initTitle() {
        getCustomTitleLayout().setTitle("支付宝授权");
        setGlobalColor(Color.WHITE);
    }

    @Override
    protected void initView() {
        // getExtras() must be non-null, so the caller has to pass extras.
        String real_name = getIntent().getExtras().getString("real_name");
        String alipay = getIntent().getExtras().getString("alipay");
        // The flags are set directly from the extras because the text watchers are attached only
        // after setText, so they never see the prefilled values.
        isName = !TextUtils.isEmpty(real_name);
        isAli = !TextUtils.isEmpty(alipay);
        etName.setText(real_name);
        etAli.setText(alipay);

        if (null != AppContext.getInstance().getUserModel()) {
            phone = AppContext.getInstance().getUserModel().getUser().getPhone();
        }
        if (!TextUtils.isEmpty(phone)) {
            // Masks the middle of the phone by showing characters 0-2 and 7-10; for example,
            // 12345678901 becomes 123 **** 8901. The phone must have at least 11 characters, or
            // substring throws.
            String startPhone = phone.substring(0, 3);
            String endPhone = phone.substring(7, 11);
            tvPhone.setText(startPhone + " **** " + endPhone);
            tvGetCode.setClickable(true);
            tvGetCode.setTextColor(Color.parseColor("#FF3853"));
        } else {
            tvPhone.setText("");
            tvGetCode.setClickable(false);
        }

        etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                isName = s.toString().length() > 0;
                judgeInput();
            }
        });
        etAli.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                isAli = s.toString().length() > 0;
                judgeInput();
            }
        });
        etCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only exactly six characters count as a code, so a fifth or a seventh character
                // disables submit.
                isCode = s.toString().length() == 6;
                judgeInput();
            }
        });
    }

    //输入校验
    private void judgeInput() {
        // Called after each watcher updates its flag. Nothing calls it at startup, so the button
        // keeps its layout state until the first edit.
        btnAction.setEnabled(isName && isAli && isCode);
    }

    @OnClick(R.id.tv_getCode)
    public void getCode() {
        // The link is disabled before the request so a second tap cannot send a duplicate. A
        // failure re-enables it at once, while after a success the timer re-enables it.
        tvGetCode.setClickable(false);
        showLoading();
        NetRequest.getInstance().getCode(phone, 4)
                .compose(Transformer.switchSchedulers(this))
                .subscribe(new ResponseObserver() {
                    @Override
                    public void onSuccess(Object o) {
                        AppContext.getInstance().showToast("验证码发送成功");
                        tvGetCode.setTextColor(Color.parseColor("#CCCCCC"));
                        timer.start();
                        disLoading();
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        tvGetCode.setClickable(true);
                        disLoading();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops pending ticks from updating tvGetCode after the activity is gone.
        // Setting it to null, together with the check, makes a repeated call harmless.
        if (null != timer) {
            timer.cancel();
            timer = null;
        }
        super.onDestroy();
    }

    @OnClick(R.id.btn_action)
    public void btnAction() {
        showLoading();
        // Values are trimmed here, while the flags that enable the button were computed from the
        // untrimmed text.
        NetRequest.getInstance().updateAli(etName.getText().toString().trim(),
                etAli.getText().toString().trim(), etCode.getText().toString().trim())
                .compose(Transformer.switchSchedulers(this))
                .subscribe(new ResponseObserver() {
                    @Override
                    public void onSuccess(Object o) {
                        // ChangeEvent tells EventBus subscribers that the details changed, and
                        // then this screen closes. On failure the form stays as entered.
                        EventBus.getDefault().post(new ChangeEvent());
                        disLoading();
                        finish();
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        disLoading();
                    }
                });
    }
}
