/*
 * Personal center tab. It decides logged in or out from the stored user's access token, toggles
 * the login entry and the user block, and for a user fetches the personal data that fills avatar,
 * nickname and invite code. Taps open the account screens, pick a new avatar or log out. Login,
 * logout and change events arrive over EventBus, and each one simply re-runs load(), so the header
 * is rebuilt from the current user and server state.
 */
package com.gardara.xmyx.android.ui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.gardara.xmyx.android.AppContext;
import com.gardara.xmyx.android.R;
import com.gardara.xmyx.android.base.BaseFragment;
import com.gardara.xmyx.android.event.ChangeEvent;
import com.gardara.xmyx.android.event.LoginSuccessEvent;
import com.gardara.xmyx.android.event.LogoutEvent;
import com.gardara.xmyx.android.model.PersonalDataModel;
import com.gardara.xmyx.android.model.UserInfoModel;
import com.gardara.xmyx.android.model.UserModel;
import com.gardara.xmyx.android.net.NetRequest;
import com.gardara.xmyx.android.net.ResponseObserver;
import com.gardara.xmyx.android.net.Transformer;
import com.gardara.xmyx.android.ui.account.SwitchLoginActivity;
import com.gardara.xmyx.android.ui.other.ChangeNickNameActivity;
import com.gardara.xmyx.android.ui.other.KeFuActivity;
import com.gardara.xmyx.android.ui.other.SetAliActivity;
import com.gardara.xmyx.android.ui.other.ShareInviteActivity;
import com.gardara.xmyx.android.ui.task.TaskCenterActivity;
import com.gardara.xmyx.android.util.MyCache;
import com.gardara.xmyx.android.widget.selectphoto.Constant;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @describe 我的. Logged out it only offers the login entry; logged in it shows the personal center
 * header and the entries to the account screens.
 */
public class MineFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Views are looked up once in initData; load() and the callbacks assume they are set, so
     * initData must run before startLoad.
     */
    TextView tvLogin;
    View llUser;
    ImageView ivAvatar;
    TextView tvNickName;
    TextView tvInviteCode;

    /**
     * The last personal data from the server. It is null while logged out or before the first
     * answer, and in that case the nickname screen gets an empty value.
     */
    private PersonalDataModel personalData;

    @Override
    protected int setContentView() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initData() {
        // Registered first, so a login or logout posted while the fragment lives triggers load().
        EventBus.getDefault().register(this);
        setViewPadding();
        tvLogin = findViewById(R.id.tv_login);
        llUser = findViewById(R.id.ll_user);
        ivAvatar = findViewById(R.id.iv_avatar);
        tvNickName = findViewById(R.id.tv_nickname);
        tvInviteCode = findViewById(R.id.tv_invite_code);
        // All eight tappable views share this fragment as listener; adding an entry needs both its
        // id here and a case in onClick.
        int[] ids = {R.id.tv_login, R.id.iv_avatar, R.id.tv_nickname, R.id.tv_task_center, R.id.tv_share_invite,
                R.id.tv_alipay, R.id.tv_kefu, R.id.tv_logout};
        for (int id : ids) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    protected void startLoad() {
        // startLoad only delegates; the same load() also runs after each bus event and after an
        // avatar upload.
        load();
    }

    /**
     * Shows the login entry or the user part, and for a user fetches the personal center header.
     */
    private void load() {
        UserModel model = AppContext.getInstance().getUserModel();
        // Logged in means a user with a non-empty access token, the same test NetworkManager uses
        // to add the token header.
        boolean login = model != null && !TextUtils.isEmpty(model.getAccess_token());
        tvLogin.setVisibility(login ? View.GONE : View.VISIBLE);
        llUser.setVisibility(login ? View.VISIBLE : View.GONE);
        if (!login) {
            // Cleared so that a nickname tap after logout does not pass the previous user's name.
            personalData = null;
            return;
        }
        // Uses the transformer without a lifecycle, so the answer can arrive after the fragment
        // has left its activity; onSuccess checks getActivity() for that case.
        NetRequest.getInstance().personalCenter()
                .compose(Transformer.switchSchedulers())
                .subscribe(new ResponseObserver<PersonalDataModel>() {
                    @Override
                    public void onSuccess(PersonalDataModel data) {
                        if (data == null || getActivity() == null) {
                            return;
                        }
                        personalData = data;
                        // An empty avatar address shows the bundled default instead of asking
                        // Glide to load nothing.
                        if (TextUtils.isEmpty(data.getAvatar())) {
                            ivAvatar.setImageResource(R.mipmap.photo_default);
                        } else {
                            Glide.with(MineFragment.this).load(data.getAvatar())
                                    .bitmapTransform(new CropCircleTransformation(getActivity()))
                                    .into(ivAvatar);
                        }
                        tvNickName.setText(data.getNick_name());
                        // A null invite code would show as the text null after the label.
                        tvInviteCode.setText("邀请码：" + data.getInvite_code());
                    }

                    @Override
                    public void onFail(int code, String msg) {
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_login:
                startActivity(new Intent(getActivity(), SwitchLoginActivity.class));
                break;
            case R.id.iv_avatar:
                // Opens the system picker for any image type; the result returns to
                // onActivityResult under Constant.ALBUM.
                Intent pick = new Intent(Intent.ACTION_PICK);
                pick.setType("image/*");
                startActivityForResult(pick, Constant.ALBUM);
                break;
            case R.id.tv_nickname:
                Intent intent = new Intent(getActivity(), ChangeNickNameActivity.class);
                intent.putExtra("value", personalData == null ? "" : personalData.getNick_name());
                startActivity(intent);
                break;
            case R.id.tv_task_center:
                startActivity(new Intent(getActivity(), TaskCenterActivity.class));
                break;
            case R.id.tv_share_invite:
                startActivity(new Intent(getActivity(), ShareInviteActivity.class));
                break;
            case R.id.tv_alipay:
                go2SetAli();
                break;
            case R.id.tv_kefu:
                startActivity(new Intent(getActivity(), KeFuActivity.class));
                break;
            case R.id.tv_logout:
                // Logout runs in this order: the stored user is removed, then the in-memory user
                // is cleared so the header interceptor stops sending the token, then LogoutEvent
                // is posted. This fragment receives the event too, and load() then shows the login
                // entry.
                MyCache.get(getActivity()).remove("user");
                AppContext.getInstance().setUserModel(null);
                EventBus.getDefault().post(new LogoutEvent());
                break;
        }
    }

    /**
     * The Alipay screen is prefilled with the name and account the server already holds.
     */
    private void go2SetAli() {
        // Asks for userInfo on each tap instead of reusing personalData, and opens the screen only
        // when the request succeeds; a failure only shows ResponseObserver's toast.
        NetRequest.getInstance().userInfo()
                .compose(Transformer.switchSchedulers())
                .subscribe(new ResponseObserver<UserInfoModel>() {
                    @Override
                    public void onSuccess(UserInfoModel data) {
                        if (getActivity() == null) {
                            return;
                        }
                        Intent intent = new Intent(getActivity(), SetAliActivity.class);
                        // A null answer still opens the screen, with both extras empty.
                        intent.putExtra("real_name", data == null ? "" : data.getReal_name());
                        intent.putExtra("alipay", data == null ? "" : data.getAlipay());
                        startActivity(intent);
                    }

                    @Override
                    public void onFail(int code, String msg) {
                    }
                });
    }

    /**
     * The picked image is copied into the cache dir, because updataHead sends a file path.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores other request codes, a cancelled pick and a result without a content address.
        if (requestCode != Constant.ALBUM || resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        // The file name never changes, so each pick overwrites the previous copy in the cache dir.
        File file = new File(getActivity().getCacheDir(), "head.jpg");
        try (InputStream in = getActivity().getContentResolver().openInputStream(data.getData());
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int len;
            // read returns -1 at the end of the stream, which ends the loop; for example, a 20000
            // byte image is copied as 8192, 8192 and 3616 bytes.
            while ((len = in.read(buffer)) > 0) {
                out.write(buffer, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // On a failed copy nothing is uploaded.
            return;
        }
        NetRequest.getInstance().updataHead(file.getAbsolutePath())
                .compose(Transformer.switchSchedulers())
                .subscribe(new ResponseObserver() {
                    @Override
                    public void onSuccess(Object o) {
                        AppContext.getInstance().showToast("设置成功");
                        // Reloads so the new avatar address comes back from the server.
                        load();
                    }

                    @Override
                    public void onFail(int code, String msg) {
                    }
                });
    }

    /**
     * The three handlers differ only in event type; each rebuilds the screen on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(LoginSuccessEvent event) {
        load();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(LogoutEvent event) {
        load();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(ChangeEvent event) {
        load();
    }
}
