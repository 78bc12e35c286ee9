/*
 * Holds the relative endpoint paths that ApiService puts in its @POST annotations. They are static
 * final String literals, which makes them compile-time constants, the only kind of value an
 * annotation attribute accepts, so computing one at runtime would not compile. Retrofit joins each
 * path to the client's base URL.
 */
package com.gardara.xmyx.android.net;

public class AppConfig {

    public final static String GET_CODE = "user/get-code";//获取验证码
    public final static String INVITE_INFO = "user/get-invite-info";//校验邀请码
    public final static String CHECK_USER = "user/check-code";//注册用户检测
    public final static String LOGIN = "user/login";//登录
    public final static String REGIST = "user/register";//注册
    public final static String WX_LOGIN = "user/wx-login";//微信登录

    public final static String GOODS_LIST = "goods/list";//商品列表
    public final static String INDEX_ADS = "module/ads";//获取首页广告位
    public final static String GOODS_DETAIL = "goods/detail";//商品详情
    public final static String GOODS_RECOMMEND = "goods/recommend";//推荐商品
    public final static String PERSONAL_CENTER = "user/personal-center";//我的个人中心
    public final static String HOT_KEYWORD = "search/keywords";//热搜词
    public final static String GOODS_SEARCH = "goods/search";//搜索商品接口
    public final static String GUESS = "goods/guess";//猜你喜欢
    public final static String TK_BIND = "setting/tk-bind";//淘宝授权检测接口
    public final static String CREATE_SHARE = "share/detail";//生成商品分享
    public final static String USER_INFO = "setting/user-info";//获取用户信息
    public final static String UPLOAD_HEAD = "setting/upload-img";//头像上传
    public final static String UPDATE_ITEM = "setting/update-item";//字段更新
    public final static String UPDATE_ALI = "setting/update-alipay";//更新支付宝账号
    public final static String CATEGORY_LIST = "category/list";//获取分类列表
    public final static String SHARE_INVITE = "share/invite";//分享邀请
    public final static String WX_CHECK_PHONE = "user/check-bind-weixin";//微信绑定检测接口
    public final static String VIDEO_LIST = "video/list";//获取视频列表
    public final static String MAO_QUAN_GOODS_LIST="goods/quan_list";//获取毛圈看商品列表
    /**
     * The leading slash makes Retrofit resolve this path from the host root instead of appending
     * it to the base URL's path, unlike the slash-free entries above. The two forms reach the same
     * address only when the base URL has no path segment. YAN_HUO_GOODS_DETAIL and
     * REWARD_MONEY_DETAIL below do the same.
     */
    public final static String MAO_QUAN_SALUTATION_LIST="/maoquan/salutation_list";//获取毛圈看商品问候列表
    public final static String YAN_HUO_GOODS_DETAIL="/goods/yanhuo_detail";//获取验货商品详情接口
    public final static String REWARD_MONEY_DETAIL="/gromore/rewardDetail";//获取奖励明细


}
