/*
 * Declares the backend calls as a Retrofit interface: each method sends an HTTP POST to a relative
 * path taken from AppConfig, with its HashMap argument serialized as the request body, and returns
 * an RxJava Observable wrapping a BaseResult. NetRequest builds the maps and calls these methods
 * on the instance it gets from AppContext.getNetworkManager().getApiService(). Where a call yields
 * data, the BaseResult type argument names the model that data is read into. Nothing is sent until
 * the returned Observable is subscribed.
 */
package com.gardara.xmyx.android.net;

import com.gardara.xmyx.android.model.ADSModel;
import com.gardara.xmyx.android.model.BaseResult;
import com.gardara.xmyx.android.model.CategoryModel;
import com.gardara.xmyx.android.model.CheckUserModel;
import com.gardara.xmyx.android.model.GoodsDetailModel;
import com.gardara.xmyx.android.model.GoodsListModel;
import com.gardara.xmyx.android.model.HotKeywordModel;
import com.gardara.xmyx.android.model.InviteInfoModel;
import com.gardara.xmyx.android.model.InviteModel;
import com.gardara.xmyx.android.model.MaoQuanGoodsListModel;
import com.gardara.xmyx.android.model.PersonalDataModel;
import com.gardara.xmyx.android.model.RecommendModel;
import com.gardara.xmyx.android.model.RewardMoneyDetailListModel;
import com.gardara.xmyx.android.model.SalutationListModel;
import com.gardara.xmyx.android.model.ShareModel;
import com.gardara.xmyx.android.model.TkBindModel;
import com.gardara.xmyx.android.model.UserInfoModel;
import com.gardara.xmyx.android.model.UserModel;
import com.gardara.xmyx.android.model.YanHuoGoodsDetailModel;
import com.gardara.xmyx.android.video.model.VideoListInfoModel;

import io.reactivex.Observable;

import java.util.HashMap;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

public interface ApiService {

    /**
     * Returns BaseResult without a type argument, so no payload model is declared. updateItem,
     * updateAli, wxCheckPhone and updataHead work the same way.
     */
    @POST(AppConfig.GET_CODE)
    Observable<BaseResult> getCode(@Body HashMap<String, Object> map);

    /**
     * NetRequest calls this endpoint both from login and from wxbindPhone, which adds a token and
     * fixes type to 2.
     */
    @POST(AppConfig.LOGIN)
    Observable<BaseResult<UserModel>> login(@Body HashMap<String, Object> map);

    @POST(AppConfig.INVITE_INFO)
    Observable<BaseResult<InviteInfoModel>> inviteInfo(@Body HashMap<String, Object> map);

    @POST(AppConfig.CHECK_USER)
    Observable<BaseResult<CheckUserModel>> checkUser(@Body HashMap<String, Object> map);

    @POST(AppConfig.REGIST)
    Observable<BaseResult<UserModel>> regist(@Body HashMap<String, Object> map);

    @POST(AppConfig.WX_LOGIN)
    Observable<BaseResult<UserModel>> wxLogin(@Body HashMap<String, Object> map);

    /**
     * goodsSearch reads into the same GoodsListModel, so both lists share one response shape.
     */
    @POST(AppConfig.GOODS_LIST)
    Observable<BaseResult<GoodsListModel>> goodsList(@Body HashMap<String, Object> map);

    @POST(AppConfig.INDEX_ADS)
    Observable<BaseResult<ADSModel>> indexADS(@Body HashMap<String, Object> map);

    @POST(AppConfig.GOODS_DETAIL)
    Observable<BaseResult<GoodsDetailModel>> goodsDetail(@Body HashMap<String, Object> map);

    /**
     * Shares RecommendModel with guess, so a change to that model affects both responses.
     */
    @POST(AppConfig.GOODS_RECOMMEND)
    Observable<BaseResult<RecommendModel>> goodsRecommend(@Body HashMap<String, Object> map);
    @POST(AppConfig.PERSONAL_CENTER)
    Observable<BaseResult<PersonalDataModel>> personalCenter(@Body HashMap<String, Object> map);

    @POST(AppConfig.HOT_KEYWORD)
    Observable<BaseResult<HotKeywordModel>> hotKeyword(@Body HashMap<String, Object> map);

    @POST(AppConfig.GOODS_SEARCH)
    Observable<BaseResult<GoodsListModel>> goodsSearch(@Body HashMap<String, Object> map);

    @POST(AppConfig.GUESS)
    Observable<BaseResult<RecommendModel>> guess(@Body HashMap<String, Object> map);

    @POST(AppConfig.TK_BIND)
    Observable<BaseResult<TkBindModel>> tkBind(@Body HashMap<String, Object> map);

    @POST(AppConfig.CREATE_SHARE)
    Observable<BaseResult<ShareModel>> createShare(@Body HashMap<String, Object> map);

    @POST(AppConfig.USER_INFO)
    Observable<BaseResult<UserInfoModel>> userInfo(@Body HashMap<String, Object> map);

    @POST(AppConfig.UPDATE_ITEM)
    Observable<BaseResult> updateItem(@Body HashMap<String, Object> map);

    @POST(AppConfig.UPDATE_ALI)
    Observable<BaseResult> updateAli(@Body HashMap<String, Object> map);

    @POST(AppConfig.CATEGORY_LIST)
    Observable<BaseResult<CategoryModel>> categoryList(@Body HashMap<String, Object> map);

    @POST(AppConfig.SHARE_INVITE)
    Observable<BaseResult<InviteModel>> shareInvite(@Body HashMap<String, Object> map);

    @POST(AppConfig.WX_CHECK_PHONE)
    Observable<BaseResult> wxCheckPhone(@Body HashMap<String, Object> map);

    /**
     * The returned model comes from the video.model package, unlike the other models here.
     */
    @POST(AppConfig.VIDEO_LIST)
    Observable<BaseResult<VideoListInfoModel>> getVideoListInfo(@Body HashMap<String, Object> map);

    /**
     * Paired with maoQuanSalutationList, which posts the same cid and page keys but reads
     * SalutationListModel back.
     */
    @POST(AppConfig.MAO_QUAN_GOODS_LIST)
    Observable<BaseResult<MaoQuanGoodsListModel>> maoQuanGoodsList(@Body HashMap<String, Object> map);


    @POST(AppConfig.MAO_QUAN_SALUTATION_LIST)
    Observable<BaseResult<SalutationListModel>> maoQuanSalutationList(@Body HashMap<String, Object> map);
    @POST(AppConfig.YAN_HUO_GOODS_DETAIL)
    Observable<BaseResult<YanHuoGoodsDetailModel>> yanHuoGoodDetail(@Body HashMap<String, Object> map);

    @POST(AppConfig.REWARD_MONEY_DETAIL)
    Observable<BaseResult<RewardMoneyDetailListModel>> rewardMoneyDetail(@Body HashMap<String, Object> map);





    @Multipart
    @POST(AppConfig.UPLOAD_HEAD)
    Observable<BaseResult> updataHead(@Part MultipartBody.Part part, @PartMap HashMap<String, RequestBody> map);
}
