/*
 * Drives the account screens under Robolectric with real clicks against the server from AppTest,
 * whose sentCode supplies the SMS code issued to a phone. The job tests each follow one user path
 * and check the cache, AppContext and the views afterwards. The remaining tests cover error
 * handling, registration through an invite, the resend countdown and wrong codes. At the end,
 * helpers wrap typing, tab switching and turning any NetRequest observable into a short string.
 */
package com.gardara.xmyx.android;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.gardara.xmyx.android.launch.AppRunner;
import com.gardara.xmyx.android.model.BaseResult;
import com.gardara.xmyx.android.model.UserModel;
import com.gardara.xmyx.android.net.ApiService;
import com.gardara.xmyx.android.net.NetRequest;
import com.gardara.xmyx.android.net.ResponseObserver;
import com.gardara.xmyx.android.net.Transformer;
import com.gardara.xmyx.android.ui.MainActivity;
import com.gardara.xmyx.android.ui.account.InviteActivity;
import com.gardara.xmyx.android.ui.account.SMSLoginActivity;
import com.gardara.xmyx.android.ui.account.SwitchLoginActivity;
import com.gardara.xmyx.android.ui.account.WXBindPhoneActivity;
import com.gardara.xmyx.android.ui.other.ChangeNickNameActivity;
import com.gardara.xmyx.android.ui.other.KeFuActivity;
import com.gardara.xmyx.android.ui.other.SetAliActivity;
import com.gardara.xmyx.android.util.MyCache;
import com.gardara.xmyx.android.wxapi.WXEntryActivity;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashMap;

import io.reactivex.Observable;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 23 to 27: phone and WeChat login, the personal center, customer service and every
 * NetRequest call; then the rules they rest on.
 */
public class AccountJobsTest extends AppTest {

    /**
     * Set by openSmsLogin so a test can check that the login chooser also closes. It stays null in
     * tests that do not go through that helper.
     */
    private SwitchLoginActivity choose;

    @Test
    public void job23_knownPhoneLogsInWithSmsCodeAndHomeReloadsWithEarnings() {
        MainActivity main = start(MainActivity.class);
        // The home list has to load first, or the "no earnings" check would pass on an empty list.
        await(() -> !AppRunner.texts(main.findViewById(R.id.listview)).isEmpty());
        assertFalse(earningsShown(main));
        SMSLoginActivity sms = openSmsLogin(main);
        requestCode(sms, "13800000001");
        submitCode(sms, server.sentCode("13800000001"));
        await(sms::isFinishing);
        // A successful login also closes the chooser that opened the SMS screen, not just the SMS
        // screen.
        assertTrue(choose.isFinishing());
        assertEquals("1001", AppContext.getInstance().getUserModel().getUser().getId());
        // The token appears quoted in the cached JSON, which shows the whole model with its access
        // token was stored.
        assertTrue(MyCache.get(main).getAsString("user").contains("\"token-1001\""));
        await(() -> "小明".equals(text(mine(main), R.id.tv_nickname)));
        // Back on the home tab, the goods list has to reload with the token for earnings lines to
        // appear.
        tab(main, 0);
        await(() -> earningsShown(main));
    }

    @Test
    public void job24_weChatAuthStoresABoundUserElseBindsAPhone() throws Exception {
        // Reads the signature the SDK compares against, so the installed package below carries it.
        Field signature = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        signature.setAccessible(true);
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.signatures = new Signature[]{new Signature((String) signature.get(null))};
        // Installs a package under the WeChat package name in Robolectric's package manager.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);

        SwitchLoginActivity login = start(SwitchLoginActivity.class);
        login.findViewById(R.id.tv_wx_login).performClick();
        // The login click goes out as an intent to the WeChat package, and its extras decode back
        // into the auth request.
        Intent toWeChat = nextStarted();
        assertEquals("com.tencent.mm", toWeChat.getComponent().getPackageName());
        assertEquals("snsapi_userinfo", new SendAuth.Req(toWeChat.getExtras()).scope);

        // onResp is called directly with a made-up response; "wx-bound" is a code the server maps
        // to a user with phone 13800000002.
        start(WXEntryActivity.class).onResp(authCode("wx-bound"));
        await(login::isFinishing);
        assertEquals("13800000002", AppContext.getInstance().getUserModel().getUser().getPhone());

        // "wx-new" gives a model with no user, so WXEntryActivity starts the bind screen instead
        // of signing in.
        start(WXEntryActivity.class).onResp(authCode("wx-new"));
        Intent toBind = awaitNextStarted();
        assertTrue(toBind.getStringExtra("token").startsWith("wx-"));
        // The bind screen is started from the very intent WXEntryActivity built, token included.
        WXBindPhoneActivity bind = start(WXBindPhoneActivity.class, toBind);
        requestCode(bind, "13800000001");
        submitCode(bind, server.sentCode("13800000001"));
        await(bind::isFinishing);
        // Binding the known phone signs in as user 1001, the same as an SMS login.
        assertEquals("1001", AppContext.getInstance().getUserModel().getUser().getId());
        assertTrue(MyCache.get(bind).getAsString("user").contains("\"token-1001\""));
    }

    @Test
    public void job25_personalCenterEditsNicknameAlipayAvatarAndLogsOut() {
        // The session begins with user 1001's token already in place rather than going through a
        // login.
        signIn("token-1001");
        MainActivity main = start(MainActivity.class);
        await(() -> earningsShown(main));
        tab(main, 2);
        View mine = mine(main);
        await(() -> "小明".equals(text(mine, R.id.tv_nickname)));
        assertEquals("邀请码：XM1001", text(mine, R.id.tv_invite_code));

        mine.findViewById(R.id.tv_nickname).performClick();
        ChangeNickNameActivity nick = start(ChangeNickNameActivity.class, nextStarted());
        assertEquals("小明", text(nick, R.id.et_input));
        type(nick, R.id.et_input, "明明");
        nick.findViewById(R.id.btn_action).performClick();
        await(() -> "明明".equals(text(mine, R.id.tv_nickname)));

        mine.findViewById(R.id.tv_alipay).performClick();
        SetAliActivity ali = start(SetAliActivity.class, awaitNextStarted());
        // The Alipay screen shows the account phone with its middle four digits masked.
        assertEquals("138 **** 0001", text(ali, R.id.tv_phone));
        type(ali, R.id.et_name, "王小明");
        type(ali, R.id.et_ali, "xm@example.com");
        ali.findViewById(R.id.tv_getCode).performClick();
        // Waits for the success toast so the code exists before sentCode reads it.
        await(() -> "验证码发送成功".equals(lastToast()));
        type(ali, R.id.et_code, server.sentCode("13800000001"));
        ali.findViewById(R.id.btn_action).performClick();
        await(ali::isFinishing);
        mine.findViewById(R.id.tv_alipay).performClick();
        // Opening the Alipay screen again passes the saved account in as an extra.
        assertEquals("xm@example.com", awaitNextStarted().getStringExtra("alipay"));

        mine.findViewById(R.id.iv_avatar).performClick();
        // The avatar click starts a picker for a result, which the test answers itself.
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // The toast list is reset so lastToast can only see the upload's toast.
        ShadowToast.reset();
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(new File("stubs/server/data/files/avatar_2.png"))));
        await(() -> "设置成功".equals(lastToast()));
        // The server names the upload avatar_<user>_<count>.png, so the first upload for 1001
        // gives avatar_1001_1.png.
        assertTrue(call(NetRequest.getInstance().personalCenter()).contains("avatar_1001_1.png"));

        mine.findViewById(R.id.tv_logout).performClick();
        assertNull(AppContext.getInstance().getUserModel());
        // Logging out clears the cached "user" as well as the in-memory model.
        assertNull(MyCache.get(main).getAsString("user"));
        assertEquals(View.VISIBLE, mine.findViewById(R.id.tv_login).getVisibility());
        tab(main, 0);
        // The home list has to reload without earnings and still be non-empty.
        await(() -> !earningsShown(main) && !AppRunner.texts(main.findViewById(R.id.listview)).isEmpty());
    }

    @Test
    public void job26_customerServiceCopiesTheIdAndSavesTheQrCode() {
        signIn("token-1001");
        MainActivity main = start(MainActivity.class);
        tab(main, 2);
        mine(main).findViewById(R.id.tv_kefu).performClick();
        KeFuActivity kefu = start(KeFuActivity.class, nextStarted());
        kefu.findViewById(R.id.tv_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) kefu.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("supportdesk001", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        await(() -> "复制成功".equals(lastToast()));

        File gallery = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "xmyx");
        // The folder may not exist yet, in which case the count starts at 0.
        int before = gallery.exists() ? gallery.list().length : 0;
        kefu.findViewById(R.id.tv_save).performClick();
        await(() -> "二维码保存成功".equals(lastToast()));
        // One save adds exactly one file to the gallery folder.
        assertEquals(before + 1, gallery.list().length);
    }

    @Test
    public void job27_everyNetRequestSendsItsKeysAndGetsTheAnswer() {
        NetRequest net = NetRequest.getInstance();
        String fresh = "13900000009", known = "13800000001";
        // A success with null data prints as "ok null", because Gson writes null as null.
        assertEquals("ok null", call(net.getCode(fresh, 1)));
        String code = server.sentCode(fresh);
        // The number that has not registered yet gets status 2 back.
        expect(net.checkUser(fresh, code), "\"status\":2");
        expect(net.inviteInfo("XM1001"), "小明");
        expect(net.regist(fresh, code, "XM1001", ""), fresh);
        call(net.getCode(known, 1));
        code = server.sentCode(known);
        expect(net.login(known, code, 1), "\"id\":\"1001\"");
        // Type 4 logs in with a token in place of an SMS code and an empty phone.
        expect(net.login("", "token-1002", 4), "13800000002");
        expect(net.wxLogin("wx-bound"), "13800000002");
        // The access token from the "wx-new" answer is what the phone check and the bind calls
        // need.
        String bindToken = new Gson().fromJson(expect(net.wxLogin("wx-new"), "wx-"), UserModel.class).getAccess_token();
        expect(net.wxCheckPhone(known, bindToken), "null");
        expect(net.wxbindPhone(known, code, bindToken), "\"id\":\"1001\"");
        expect(net.goodsList("taoke_home", 2), "\"10022\"");
        expect(net.indexADS("index"), "banner_3.png");
        expect(net.goodsDetail("10001"), "碎花连衣裙");
        expect(net.goodsRecommend("10001"), "\"10002\"");
        expect(net.hotKeyword(), "耳机");
        expect(net.guess(), "goods_id");
        expect(net.categoryList(), "女装");
        HashMap<String, Object> search = new HashMap<>();
        search.put("keyword", "口红");
        expect(net.goodsSearch(search), "口红");
        expect(net.maoQuanGoodsList("1", 2), "\"10026\"");
        expect(net.maoQuanSalutationList("1", 2), "周末愉快");
        expect(net.getVideoListInfo("0", 2), "\"10021\"");
        expect(net.yanHuoGoodDetail("10018"), "\"10018\"");

        // The calls from here on run as user 1002.
        signIn("token-1002");
        expect(net.personalCenter(), "XH1002");
        expect(net.userInfo(), "李小红");
        expect(net.tkBind(), "oauth.taobao.example");
        expect(net.createShare("10001"), "碎花连衣裙");
        expect(net.shareInvite(), "XH1002");
        expect(net.getRewardMoneyDetail(2), "2024-05-15 21:30");
        // The userInfo check at the end shows this call set nick_name to 红红.
        expect(net.updateItem("2", "红红"), "null");
        // updateAli needs a fresh code for 1002's phone, requested with type 4.
        call(net.getCode("13800000002", 4));
        expect(net.updateAli("李红", "hong@example.com", server.sentCode("13800000002")), "null");
        expect(net.updataHead("stubs/server/data/files/avatar_2.png"), "avatar_1002_1.png");
        // All three edits show up together in one userInfo answer.
        expect(net.userInfo(), "\"nick_name\":\"红红\",\"real_name\":\"李红\",\"alipay\":\"hong@example.com\"");
    }

    @Test
    public void responseObserverToastsServerErrorsAndReportsNetworkErrors() {
        // A server error reaches onFail as its code and message, and the message is also shown as
        // a toast.
        assertEquals("404 邀请码不存在", call(NetRequest.getInstance().inviteInfo("NOPE00")));
        await(() -> "邀请码不存在".equals(lastToast()));
        // Points at port 9 on localhost with the app's own OkHttp client, so the connection fails
        // before any HTTP answer.
        ApiService closed = new Retrofit.Builder().baseUrl("http://localhost:9/")
                .client(AppContext.getNetworkManager().getmOkHttpClient())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build().create(ApiService.class);
        String failed = call(closed.getCode(new HashMap<>()));
        // A network failure comes back as a negative code followed by a message.
        assertTrue(failed, failed.matches("-\\d+ .+"));
    }

    @Test
    public void newPhoneRegistersThroughInviteWhichClosesAndMineReloadsSignedIn() {
        MainActivity main = start(MainActivity.class);
        SMSLoginActivity sms = openSmsLogin(main);
        requestCode(sms, "13900000009");
        String code = server.sentCode("13900000009");
        submitCode(sms, code);
        // An unknown phone goes to the invite screen and carries the code already checked.
        Intent toInvite = awaitNextStarted();
        assertEquals(code, toInvite.getStringExtra("code"));
        InviteActivity invite = start(InviteActivity.class, toInvite);
        type(invite, R.id.et_code, "XM1001");
        invite.findViewById(R.id.btn_action).performClick();
        await(() -> "小明".equals(text(invite, R.id.tv_nickname)));
        // Once the inviter's nickname shows, the same button becomes 注册.
        assertEquals("注册", text(invite, R.id.btn_action));
        invite.findViewById(R.id.btn_action).performClick();
        await(invite::isFinishing);
        assertTrue(sms.isFinishing() && choose.isFinishing());
        assertEquals("13900000009", AppContext.getInstance().getUserModel().getUser().getPhone());
        // A new user's nickname is 用户 plus the last four digits of the phone: 13900000009 gives
        // 用户0009.
        await(() -> "用户0009".equals(text(mine(main), R.id.tv_nickname)));
    }

    @Test
    public void smsCodeCountsDownSixtySecondsAndAWrongCodeDoesNotLogIn() {
        SMSLoginActivity sms = start(SMSLoginActivity.class);
        requestCode(sms, "13800000001");
        TextView getCode = sms.findViewById(R.id.tv_get_code);
        // The first tick may or may not have happened yet, so either 60 or 59 is accepted.
        await(() -> text(sms, R.id.tv_get_code).matches("(59|60)s后重新获取"));
        assertFalse(getCode.isClickable() || sms.findViewById(R.id.et_phone).isEnabled());
        // After 55 more seconds, 4 or 5 are left, depending on where the first tick landed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(55));
        assertTrue(text(sms, R.id.tv_get_code).matches("[45]s后重新获取"));
        // Six more seconds run past zero, and the button goes back to its first text and becomes
        // clickable again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals("获取验证码", text(sms, R.id.tv_get_code));
        assertTrue(getCode.isClickable() && sms.findViewById(R.id.et_phone).isEnabled());

        // Picks whichever of 000000 and 000001 is not the code that was sent, so the code is
        // always wrong.
        submitCode(sms, server.sentCode("13800000001").equals("000000") ? "000001" : "000000");
        await(() -> "验证码错误".equals(lastToast()));
        assertNull(AppContext.getInstance().getUserModel());
        assertNull(MyCache.get(sms).getAsString("user"));
        assertFalse(sms.isFinishing());
    }

    /** From the 我的 tab's login entry through SwitchLoginActivity to the phone code screen. */
    private SMSLoginActivity openSmsLogin(MainActivity main) {
        // Index 2 in the bottom navigation is the 我的 tab.
        tab(main, 2);
        mine(main).findViewById(R.id.tv_login).performClick();
        choose = (SwitchLoginActivity) AppRunner.startNext();
        choose.findViewById(R.id.tv_sms_login).performClick();
        return (SMSLoginActivity) AppRunner.startNext();
    }

    private static void requestCode(Activity screen, String phone) {
        type(screen, R.id.et_phone, phone);
        screen.findViewById(R.id.tv_get_code).performClick();
        // The code field turning enabled is taken as the sign that the code request has been
        // answered.
        await(() -> screen.findViewById(R.id.et_code).isEnabled());
    }

    private static void submitCode(Activity screen, String code) {
        type(screen, R.id.et_code, code);
        screen.findViewById(R.id.btn_action).performClick();
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static void tab(MainActivity main, int index) {
        ((ViewGroup) main.findViewById(R.id.nav_tabs)).getChildAt(index).performClick();
    }

    private static View mine(MainActivity main) {
        // Relies on the third fragment being the 我的 tab's; its root view is where the nickname,
        // invite code and entries live.
        return main.getSupportFragmentManager().getFragments().get(2).getView();
    }

    /** Whether a home goods row shows its earnings line, which the backend fills only for a token. */
    private static boolean earningsShown(MainActivity main) {
        // 预估收益 is the prefix of the earnings line on a goods row.
        return AppRunner.texts(main.findViewById(R.id.listview)).stream().anyMatch(t -> t.startsWith("预估收益"));
    }

    /**
     * errCode keeps its default of 0, which is ERR_OK, so onResp treats the response as a
     * successful auth.
     */
    private static SendAuth.Resp authCode(String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = code;
        return resp;
    }

    /** The request's answer through ResponseObserver: "ok " + data as JSON, or "code msg". */
    @SuppressWarnings("unchecked")
    private static String call(Observable<?> request) {
        // A one-element array lets the anonymous observer write a result that the enclosing method
        // can read.
        String[] out = new String[1];
        ((Observable<BaseResult<Object>>) request).compose(Transformer.switchSchedulers())
                .subscribe(new ResponseObserver<Object>() {
                    @Override
                    public void onSuccess(Object data) {
                        // Data is printed as JSON, so a null result reads "ok null".
                        out[0] = "ok " + new Gson().toJson(data);
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        out[0] = code + " " + msg;
                    }
                });
        // Blocks until either callback has set out[0].
        await(() -> out[0] != null);
        return out[0];
    }

    /** Asserts a successful answer whose data holds part; returns the data as JSON. */
    private static String expect(Observable<?> request, String part) {
        String answer = call(request);
        assertTrue(answer, answer.startsWith("ok ") && answer.contains(part));
        // Strips the 3-character "ok " prefix, leaving only the data JSON.
        return answer.substring(3);
    }
}
