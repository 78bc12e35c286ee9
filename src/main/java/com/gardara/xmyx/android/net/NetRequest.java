/*
 * Turns typed arguments into request maps and hands them to the matching ApiService call, one
 * public method per endpoint. Each call builds a fresh HashMap and fills it with the keys that
 * endpoint takes. It then looks up ApiService again through AppContext.getNetworkManager() and
 * returns the Observable unchanged, so no state is shared between calls and nothing is sent until
 * the caller subscribes. The Observables are declared raw, so the BaseResult payload type from
 * ApiService is not visible to callers, who must cast the emitted value. A single instance is
 * reached through getInstance.
 */
package com.gardara.xmyx.android.net;

import android.text.TextUtils;

import com.gardara.xmyx.android.AppContext;

import io.reactivex.Observable;

import java.io.File;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class NetRequest {

    private final static String TAG="NetRequest";

    /**
     * Holder idiom: INSTANCE is created when this nested class is first initialized, which happens
     * on the first getInstance call. The JVM's class initialization lock makes that run once, even
     * across threads.
     */
    private static class DataRequestHolder {
        private final static NetRequest INSTANCE = new NetRequest();
    }

    public final static NetRequest getInstance() {
        return DataRequestHolder.INSTANCE;
    }

    /**
     * 获取验证码请求
     */
    public Observable getCode(String phone,int type) {
        // Both keys are always put, even when phone is null, and type travels as a boxed Integer.
        HashMap<String, Object> map = new HashMap<>();
        map.put("phone",phone);
        map.put("type",type);
        return AppContext.getNetworkManager().getApiService().getCode(map);
    }

    public Observable login(String phone, String code, int type) {
        HashMap<String, Object> map = new HashMap<>();
        // TextUtils.isEmpty is true for both null and "", so either drops the phone key. For
        // example, login("", "1234", 1) sends only type 1 and code "1234".
        if (!TextUtils.isEmpty(phone)){
            map.put("phone", phone);
        }
        map.put("type",type);
        map.put("code",code);
        return AppContext.getNetworkManager().getApiService().login(map);
    }

    /**
     * 通过登录接口绑定手机号（type固定为2）
     */
    public Observable wxbindPhone(String phone,String code,String token) {
        // Uses the same endpoint as login, and the token is put even when null or empty, unlike
        // regist, which adds it only when non-empty.
        HashMap<String, Object> map = new HashMap<>();
        if (!TextUtils.isEmpty(phone)){
            map.put("phone", phone);
        }
        map.put("token",token);
        map.put("type",2);
        map.put("code",code);
        return AppContext.getNetworkManager().getApiService().login(map);
    }

    public Observable inviteInfo(String invite_code) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("invite_code",invite_code);
        return AppContext.getNetworkManager().getApiService().inviteInfo(map);
    }

    public Observable regist(String phone,String code,String invite_code,String token) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("phone",phone);
        map.put("code",code);
        // Sent under the camel-case key inviteCode, while inviteInfo sends the same value as
        // invite_code.
        map.put("inviteCode",invite_code);
        if (!TextUtils.isEmpty(token)){
            map.put("token",token);
        }
        return AppContext.getNetworkManager().getApiService().regist(map);
    }

    public Observable checkUser(String phone,String code) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("phone",phone);
        map.put("code",code);
        return AppContext.getNetworkManager().getApiService().checkUser(map);
    }

    public Observable wxLogin(String code) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("code",code);
        return AppContext.getNetworkManager().getApiService().wxLogin(map);
    }

    public Observable goodsList(String cid, int page) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("cid",cid);
        // page is boxed to Integer, so it stays numeric in the map rather than becoming text.
        map.put("page",page);
        return AppContext.getNetworkManager().getApiService().goodsList(map);
    }

    public Observable indexADS(String cid) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("cid",cid);
        return AppContext.getNetworkManager().getApiService().indexADS(map);
    }

    public Observable goodsDetail(String id) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("id",id);
        return AppContext.getNetworkManager().getApiService().goodsDetail(map);
    }

    public Observable goodsRecommend(String id) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("id",id);
        return AppContext.getNetworkManager().getApiService().goodsRecommend(map);
    }

    public Observable personalCenter() {
        HashMap<String, Object> map = new HashMap<>();
        // An empty map still goes out as the body, so the endpoint gets no parameters from this
        // side. hotKeyword, guess, tkBind, userInfo, categoryList and shareInvite do the same.
        return AppContext.getNetworkManager().getApiService().personalCenter(map);
    }

    public Observable hotKeyword() {
        HashMap<String, Object> map = new HashMap<>();
        return AppContext.getNetworkManager().getApiService().hotKeyword(map);
    }

    public Observable goodsSearch(HashMap<String, Object> map) {
        // The caller's map is passed on as is, not copied, so the caller chooses every key sent.
        return AppContext.getNetworkManager().getApiService().goodsSearch(map);
    }

    public Observable guess() {
        HashMap<String, Object> map = new HashMap<>();
        return AppContext.getNetworkManager().getApiService().guess(map);
    }

    public Observable tkBind() {
        HashMap<String, Object> map = new HashMap<>();
        return AppContext.getNetworkManager().getApiService().tkBind(map);
    }

    public Observable createShare(String goods_id) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("goods_id",goods_id);
        return AppContext.getNetworkManager().getApiService().createShare(map);
    }

    public Observable userInfo() {
        HashMap<String, Object> map = new HashMap<>();
        return AppContext.getNetworkManager().getApiService().userInfo(map);
    }

    public Observable updataHead(String path) {
        // The file is not opened here: OkHttp reads it when the request body is written, so a
        // missing or unreadable path shows up as an error on the Observable, not as an exception
        // from this method.
        File file=new File(path);
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // 表单字段名用img
        MultipartBody.Part body = MultipartBody.Part.createFormData("img", file.getName(), requestBody);
        // Left empty, so the request carries only the image part.
        HashMap<String, RequestBody> map=new HashMap<>();
        return AppContext.getNetworkManager().getApiService().updataHead(body,map);
    }

    public Observable updateItem(String type, String value) {
        HashMap<String, Object> map = new HashMap<>();
        // Both values are passed as Strings without checks, even when null.
        map.put("type",type);
        map.put("value",value);
        return AppContext.getNetworkManager().getApiService().updateItem(map);
    }

    public Observable updateAli(String real_name, String alipay, String vcode) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("real_name",real_name);
        map.put("alipay",alipay);
        map.put("vcode",vcode);
        return AppContext.getNetworkManager().getApiService().updateAli(map);
    }

    public Observable categoryList() {
        HashMap<String, Object> map = new HashMap<>();
        return AppContext.getNetworkManager().getApiService().categoryList(map);
    }

    public Observable shareInvite() {
        HashMap<String, Object> map = new HashMap<>();
        return AppContext.getNetworkManager().getApiService().shareInvite(map);
    }


    public Observable wxCheckPhone(String phone,String token) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("phone",phone);
        map.put("token",token);
        return AppContext.getNetworkManager().getApiService().wxCheckPhone(map);
    }


    public Observable getVideoListInfo(String cid, int page) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("cid",cid);
        map.put("page",page);
        return AppContext.getNetworkManager().getApiService().getVideoListInfo(map);
    }


    public Observable maoQuanGoodsList(String tag, int page) {
        HashMap<String, Object> map = new HashMap<>();
        // The tag argument is sent under the key cid, the same key the other list calls use.
        map.put("cid",tag);
        map.put("page",page);
        return AppContext.getNetworkManager().getApiService().maoQuanGoodsList(map);
    }

    public Observable maoQuanSalutationList(String cid, int page) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("cid",cid);
        map.put("page",page);
        return AppContext.getNetworkManager().getApiService().maoQuanSalutationList(map);
    }

    public Observable yanHuoGoodDetail(String itemId) {
        HashMap<String, Object> map = new HashMap<>();
        // The key is the all-lowercase itemid, not the itemId spelling of the parameter.
        map.put("itemid",itemId);
        return AppContext.getNetworkManager().getApiService().yanHuoGoodDetail(map);
    }

    public Observable getRewardMoneyDetail(int page) {
        HashMap<String, Object> map = new HashMap<>();
        // Only page is sent, and the ApiService method it calls is named rewardMoneyDetail.
        map.put("page",page);
        return AppContext.getNetworkManager().getApiService().rewardMoneyDetail(map);

    }
}
