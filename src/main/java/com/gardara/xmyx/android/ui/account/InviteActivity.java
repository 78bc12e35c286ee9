/*
 * Invite-code step of registration. It reads phone, code and token from the launching intent. A
 * text watcher enables the button at six or more characters and switches its label between "下一步"
 * and "注册". "注册" shows only when the typed code equals cacheCode, the last code for which the
 * server returned inviter info. onClick picks the action from the button label: "下一步" fetches
 * inviter info, otherwise it registers. A successful registration posts LoginSuccessEvent, which
 * this activity also receives, and it finishes itself.
 */
package com.gardara.xmyx.android.ui.account;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.gardara.xmyx.android.AppContext;
import com.gardara.xmyx.android.R;
import com.gardara.xmyx.android.base.BaseActivity;
import com.gardara.xmyx.android.event.LoginSuccessEvent;
import com.gardara.xmyx.android.model.InviteInfoModel;
import com.gardara.xmyx.android.model.UserModel;
import com.gardara.xmyx.android.net.NetRequest;
import com.gardara.xmyx.android.net.ResponseObserver;
import com.gardara.xmyx.android.net.Transformer;
import com.gardara.xmyx.android.util.MyCache;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class InviteActivity extends BaseActivity implements View.OnClickListener{

    EditText etCode;
    Button btnAction;
    ImageView ivPhoto;
    TextView tvNickName;
    LinearLayout llInviteInfo;
    TextView tvInviteTip;
    private InputMethodManager imm;
    private String phone;
    private String code;
    /**
     * Empty until getInviteInfo succeeds. It then holds the confirmed code, and the watcher
     * compares against it.
     */
    private String cacheCode = "";
    private String token = "";

    @Override
    protected void initTitle() {
        getCustomTitleLayout().setTitle("输入邀请码");
        setGlobalColor(Color.WHITE);
    }

    @Override
    protected void initView() {
        // Registered so that onReceiveEvent gets the LoginSuccessEvent that regist posts.
        EventBus.getDefault().register(this);
        // getExtras() must not be null here, so this screen must be started with an intent that
        // carries extras.
        phone = getIntent().getExtras().getString("phone");
        code = getIntent().getExtras().getString("code");
        token = getIntent().getExtras().getString("token", "");
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        etCode = (EditText) findViewById(R.id.et_code);
        // The watcher is added before btnAction and llInviteInfo are looked up, which works only
        // because it fires on later text changes. tvInviteTip comes from the view binding class.
        etCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String code = s.toString().trim();
                // Length counts the trimmed text. For example, "12345" leaves the button disabled
                // and "123456" enables it.
                btnAction.setEnabled(code.length() >= 6);
                if (code.length() < 6) {
                    btnAction.setText("下一步");
                    tvInviteTip.setVisibility(View.VISIBLE);
                    llInviteInfo.setVisibility(View.GONE);
                }

                // This block sets the final label and visibility on every change, whatever the
                // short-code branch above did. Example: after the server confirms "123456", typing
                // "1234567" hides the info and shows "下一步". Deleting back to "123456" shows "注册"
                // again with no new request.
                llInviteInfo.setVisibility(code.equals(cacheCode) && !TextUtils.isEmpty(code) ? View.VISIBLE : View.GONE);
                if (code.equals(cacheCode) && !TextUtils.isEmpty(code)) {
                    btnAction.setText("注册");
                    tvInviteTip.setVisibility(View.GONE);
                } else {
                    btnAction.setText("下一步");
                    tvInviteTip.setVisibility(View.VISIBLE);
                }
            }
        });
        btnAction = (Button) findViewById(R.id.btn_action);
        btnAction.setOnClickListener(this);
        ivPhoto = (ImageView) findViewById(R.id.iv_photo);
        tvNickName = (TextView) findViewById(R.id.tv_nickname);
        llInviteInfo = (LinearLayout) findViewById(R.id.ll_invite_info);

        // Indices 81 to 85 must lie inside the invite_tip string. setSpan throws if the string is
        // shorter than 85 characters.
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(getResources().getString(R.string.invite_tip));
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Setting the text runs the watcher, which updates the button and label for the
                // filled-in code.
                etCode.setText("888888");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };
        ForegroundColorSpan foreGroundSpan = new ForegroundColorSpan(Color.parseColor("#FF3853"));
        builder.setSpan(clickableSpan, 81, 85, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(foreGroundSpan, 81, 85, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is needed for the ClickableSpan to get taps. The transparent
        // highlight hides the tap highlight.
        tvInviteTip.setMovementMethod(LinkMovementMethod.getInstance());
        tvInviteTip.setHighlightColor(Color.parseColor("#00000000"));
        tvInviteTip.setText(builder);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_action:
                String inviteCode = etCode.getText().toString().trim();
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
                // The action depends on the label text, so any label change made by the watcher or
                // by getInviteInfo decides what this tap does.
                if (btnAction.getText().equals("下一步")) {
                    getInviteInfo(inviteCode);
                } else {
                    regist(inviteCode);
                }
                break;
        }
    }

    private void getInviteInfo(String inviteCode) {
        showLoading();
        NetRequest.getInstance().inviteInfo(inviteCode)
                .compose(Transformer.switchSchedulers(this))
                .subscribe(new ResponseObserver<InviteInfoModel>(){
                    @Override
                    public void onSuccess(InviteInfoModel inviteInfoModel) {
                        // Only a non-null response confirms the code. On a null response cacheCode
                        // and the label stay as they were, but the loading indicator is still
                        // dismissed.
                        if (inviteInfoModel != null) {
                            // The confirmed code is stored here, so later edits can return to this
                            // exact code and get the "注册" state from the watcher.
                            cacheCode = inviteCode;
                            llInviteInfo.setVisibility(View.VISIBLE);
                            if (TextUtils.isEmpty(inviteInfoModel.getAvatar())) {
                                ivPhoto.setImageResource(R.mipmap.photo_default);
                            } else {
                                Glide.with(InviteActivity.this).load(inviteInfoModel.getAvatar())
                                        .bitmapTransform(new CropCircleTransformation(InviteActivity.this))
                                        .into(ivPhoto);
                            }

                            tvNickName.setText(inviteInfoModel.getNick_name());
                            btnAction.setText("注册");
                            tvInviteTip.setVisibility(View.GONE);
                        }
                        disLoading();
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        disLoading();
                    }
                });
    }

    private void regist(String inviteCode) {
        // No loading indicator is shown for this request. On failure the screen stays unchanged.
        NetRequest.getInstance().regist(phone, code, inviteCode, token)
                .compose(Transformer.switchSchedulers(this))
                .subscribe(new ResponseObserver<UserModel>(){
                    @Override
                    public void onSuccess(UserModel userModel) {
                        AppContext.getInstance().showToast("注册成功");
                        // The user is stored first: MAIN subscribers run inside post and reload
                        // with it.
                        MyCache.get(InviteActivity.this).put("user", new Gson().toJson(userModel));
                        AppContext.getInstance().setUserModel(userModel);
                        EventBus.getDefault().post(new LoginSuccessEvent(userModel));
                    }

                    @Override
                    public void onFail(int code, String msg) {}
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(LoginSuccessEvent event) {
        // Runs on the main thread for any LoginSuccessEvent, including the one this activity
        // posts, and closes the screen.
        finish();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_invite;
    }
}
