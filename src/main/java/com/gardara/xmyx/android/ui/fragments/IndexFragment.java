/*
 * Home screen fragment that shows a pull-to-refresh page of ad regions (a rotating banner, rows of
 * tappable images and an optional popup) above a paged list of goods. Loading runs in two steps:
 * getIndexADS fetches the ad layout and then calls getGoodsList whether it succeeds or fails, and
 * getGoodsList appends one page to datas and advances page. Pull-to-refresh resets the page and
 * the list and reruns that chain, while load-more only fetches the next goods page. Taps on ads
 * and banner slides, and pushed notifications, end either in go2TB, which checks app login,
 * Alibaba login and a relation id before opening content, or in AppContext.nav with the jump type.
 * EventBus events for login, logout and notifications update the cached user model and the list.
 */
package com.gardara.xmyx.android.ui.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.design.widget.AppBarLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.gardara.xmyx.android.AppContext;
import com.gardara.xmyx.android.R;
import com.gardara.xmyx.android.adapter.IndexGoodsListAdapter;
import com.gardara.xmyx.android.base.BaseFragment;
import com.gardara.xmyx.android.event.LoginSuccessEvent;
import com.gardara.xmyx.android.event.LogoutEvent;
import com.gardara.xmyx.android.event.NotifyEvent;
import com.gardara.xmyx.android.model.ADSModel;
import com.gardara.xmyx.android.model.GoodsListModel;
import com.gardara.xmyx.android.model.TkBindModel;
import com.gardara.xmyx.android.model.UserModel;
import com.gardara.xmyx.android.net.NetRequest;
import com.gardara.xmyx.android.net.ResponseObserver;
import com.gardara.xmyx.android.net.Transformer;
import com.gardara.xmyx.android.ui.GoodsDetailNewActivity;
import com.gardara.xmyx.android.ui.account.SwitchLoginActivity;
import com.gardara.xmyx.android.ui.other.SearchActivity;
import com.gardara.xmyx.android.util.TaoBaoUtil;
import com.gardara.xmyx.android.widget.AdsDialog;
import com.gardara.xmyx.android.widget.ExtendListView;
import com.gardara.xmyx.android.widget.TBDialog;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @describe 首页
 */

public class IndexFragment extends BaseFragment implements AdapterView.OnItemClickListener, OnRefreshLoadMoreListener {


    /**
     * Views filled in by IndexFragment_ViewBinding; they stay null until binding has run and are
     * set back to null on unbind.
     */
    SmartRefreshLayout smartRefreshLayout;
    AppBarLayout appBarLayout;
    View include_toolbar_search;
    View include_toolbar_small;
    View v_title_big_mask;
    View v_toolbar_small_mask;
    View v_toolbar_search_mask;
    Banner banner;
    LinearLayout llAds2;
    ExtendListView listView;
    LinearLayout llADS;
    LinearLayout llList;


    /**
     * Primary color whose RGB is reused for every toolbar mask; only its alpha changes as the app
     * bar scrolls.
     */
    private int mMaskColor;
    /**
     * Next goods page to request; starts at 1, is reset to 1 on refresh and login, and only
     * advances when the server reports another page.
     */
    private int page = 1;
    /**
     * Kept in the same order as the URL list handed to the banner, so a banner click position
     * indexes straight into this list.
     */
    private List<ADSModel.AdsBean.RegionBean.ImagesBean> bannerBeans = new ArrayList<>();
    /**
     * Backing list shared with adapter; getGoodsList appends to it, and refresh and login clear
     * it.
     */
    private List<GoodsListModel.GoodsBean> datas = new ArrayList<>();
    private IndexGoodsListAdapter adapter;
    /**
     * Becomes true on the first pull-to-refresh and is never cleared, so the type -1 popup ad is
     * only shown by loads that run before any refresh.
     */
    private boolean isRefresh = false;

    /**
     * User taken from AppContext in startLoad and replaced by the login and logout events; go2TB
     * reads its relation id.
     */
    private UserModel model;

    /**
     * Only caches the current user; the first network load starts from initData instead.
     */
    @Override
    protected void startLoad() {
        model = AppContext.getInstance().getUserModel();

    }

    @Override
    protected void stopLoad() {
        super.stopLoad();
    }

    /**
     * Requests page number page of the taoke_home goods list and appends it to datas. This is the
     * last step of the initial load, of a refresh and of a load-more, so both refresh indicators
     * are finished and the loading dialog dismissed on success and failure alike.
     */
    private void getGoodsList() {
        NetRequest.getInstance().goodsList("taoke_home", page)
                .compose(Transformer.switchSchedulers())
                .subscribe(new ResponseObserver<GoodsListModel>() {
                    @Override
                    public void onSuccess(GoodsListModel data) {
                        if (data != null) {
                            datas.addAll(data.getGoods());
                            adapter.notifyDataSetChanged();
                            // onRefresh hides the list container, so it is shown again only when
                            // the first page brings at least one item.
                            if (page == 1 && data.getGoods().size() > 0) {
                                llList.setVisibility(View.VISIBLE);
                            }
                            // Example: on page 1 with has_more_page 1, page becomes 2 and
                            // load-more stays on; with 0, page stays 1 and load-more is turned
                            // off.
                            smartRefreshLayout.setEnableLoadMore(data.getHas_more_page() == 1);
                            if (data.getHas_more_page() == 1) {
                                page++;
                            }
                        } else {
                            // A null body is treated as having no more pages.
                            smartRefreshLayout.setEnableLoadMore(false);
                        }
                        smartRefreshLayout.finishLoadMore();
                        smartRefreshLayout.finishRefresh();
                        disLoading();
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        smartRefreshLayout.finishLoadMore();
                        smartRefreshLayout.finishRefresh();
                        disLoading();

                    }
                });
    }

    /**
     * Fetches the index ad regions and rebuilds the ad area from them, then calls getGoodsList
     * from both callbacks so goods still load when the ad request fails.
     */
    private void getIndexADS() {
        NetRequest.getInstance().indexADS("index")
                .compose(Transformer.switchSchedulers())
                .subscribe(new ResponseObserver<ADSModel>() {
                    @Override
                    public void onSuccess(ADSModel data) {
                        // With no ads, the ad area's visibility is left as it was.
                        if (data != null && data.getAds() != null && data.getAds().size() > 0) {
                            llADS.setVisibility(View.VISIBLE);
                            // Old image rows are removed first so a refresh replaces them instead
                            // of stacking duplicates.
                            llAds2.removeAllViews();
                            for (int i = 0, len = data.getAds().size(); i < len; i++) {
                                ADSModel.AdsBean bean = data.getAds().get(i);
                                // Type 0 fills the banner. Type -1 is a popup showing its first
                                // image, if it has one. Any other type becomes a row of images
                                // through addView.
                                int type = Integer.valueOf(bean.getType());
                                if (type == 0) {
                                    int size = bean.getRegion().getImages().size();
                                    banner.setVisibility(size > 0 ? View.VISIBLE : View.GONE);
                                    // Refilled in the same order as list below, keeping banner
                                    // click positions aligned with slides.
                                    bannerBeans.clear();
                                    bannerBeans.addAll(bean.getRegion().getImages());
                                    List<String> list = new ArrayList<>();
                                    for (int j = 0; j < size; j++) {
                                        list.add(bean.getRegion().getImages().get(j).getImg_url());
                                    }
                                    banner.setImages(list);
                                    banner.start();
                                } else {

                                    if (type == -1) {
                                        if (!isRefresh && bean.getRegion().getImages().size() > 0) {
                                            // Only the first image of a popup region is shown.
                                            AdsDialog dialog = AdsDialog.getInstance(getActivity());
                                            dialog.setImage(bean.getRegion().getImages().get(0).getImg_url());
                                            // The popup click follows the same jump rule as banner
                                            // slides and row images: jump type 1 goes through
                                            // go2TB and any other type to AppContext.nav, and then
                                            // the dialog closes.
                                            dialog.setClick(new AdsDialog.ImageClick() {
                                                @Override
                                                public void click() {
                                                    if (bean.getRegion().getImages().get(0).getJump_url().getType() == 1) {
                                                        go2TB(bean.getRegion().getImages().get(0).getJump_url().getContent());
                                                    } else {
                                                        AppContext.getInstance().nav(bean.getRegion().getImages().get(0).getJump_url().getType(), bean.getRegion().getImages().get(0).getJump_url().getContent());
                                                    }
                                                    dialog.dismiss();

                                                }
                                            });
                                            dialog.show();
                                        }
                                    } else {
                                        addView(type, bean);
                                    }
                                }
                            }
                        }

                        // Runs after the whole ad loop, so the goods request starts only once the
                        // ad area is rebuilt.
                        getGoodsList();
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        // A failed ad request still loads goods, so the list and the loading state
                        // get finished.
                        getGoodsList();
                    }
                });
    }


    /**
     * Appends one horizontal row holding every image of the region to llAds2, and adds nothing
     * when the region has no images. The row and each image use weight 1 with MATCH_PARENT width,
     * so the images split the row's width equally. Type 1 rows get 2px side margins and corners
     * rounded with radius 10; other types get 3 and 4 px margins and no rounding.
     */
    private void addView(int type, ADSModel.AdsBean bean) {
        if (bean.getRegion().getImages().size() > 0) {
            llAds2.setVisibility(View.VISIBLE);
            LinearLayout layout = new LinearLayout(getActivity());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
            params.setMargins(0, 0, 0, 0);
            layout.setOrientation(LinearLayout.HORIZONTAL);
            layout.setLayoutParams(params);
            for (int j = 0, len = bean.getRegion().getImages().size(); j < len; j++) {
                ImageView imageView = new ImageView(getActivity());
                LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
                if (type == 1) {
                    params2.setMargins(2, 0, 2, 0);
                    imageView.setLayoutParams(params2);
                    Glide.with(getActivity()).load(bean.getRegion().getImages().get(j).getImg_url()).dontTransform().diskCacheStrategy(DiskCacheStrategy.SOURCE).bitmapTransform(new RoundedCornersTransformation(getActivity(), 10, 0, RoundedCornersTransformation.CornerType.ALL)).into(imageView);
                } else {
                    params2.setMargins(3, 4, 4, 3);
                    imageView.setLayoutParams(params2);
                    Glide.with(getActivity()).load(bean.getRegion().getImages().get(j).getImg_url()).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imageView);
                }
                // The loop index j changes on each pass and cannot be captured by the listener, so
                // it is stored as the view's tag and read back on click to pick this image's jump
                // target.
                imageView.setTag(j);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (bean.getRegion().getImages().get((int) imageView.getTag()).getJump_url().getType() == 1) {
                            go2TB(bean.getRegion().getImages().get((int) imageView.getTag()).getJump_url().getContent());

                        } else {
                            AppContext.getInstance().nav(bean.getRegion().getImages().get((int) imageView.getTag()).getJump_url().getType(), bean.getRegion().getImages().get((int) imageView.getTag()).getJump_url().getContent());
                        }


                    }
                });
                layout.addView(imageView);
            }
            llAds2.addView(layout);

        }
    }

    /**
     * Opens Taobao content only when three checks pass in order: the app user has a non-empty
     * access token (otherwise the app login screen opens), the Alibaba session is logged in
     * (otherwise a dialog offers TBLogin), and the cached user's relation id is set and not "0"
     * (otherwise go2auth starts binding). On the login and bind paths content is not opened, so
     * the user has to tap again afterwards.
     */
    private void go2TB(String content) {
        if (AppContext.getInstance().getUserModel() != null && !TextUtils.isEmpty(AppContext.getInstance().getUserModel().getAccess_token())) {
            if (!AlibcLogin.getInstance().isLogin()) {
                TBDialog dialog = TBDialog.getInstance(getActivity());
                dialog.setClick(new TBDialog.OKClickListener() {
                    @Override
                    public void okClick() {
                        TBLogin();
                        dialog.dismiss();

                    }
                });
                dialog.show();
            } else {
                if (!TextUtils.isEmpty(model.getUser().getRelation_id()) && !model.getUser().getRelation_id().equals("0")) {
                    TaoBaoUtil.openTB(getActivity(), content, "");
                } else {
                    go2auth();
                }
            }
        } else {
            startActivity(new Intent(getActivity(), SwitchLoginActivity.class));
        }

    }


    /**
     * 淘宝登录
     */
    private void TBLogin() {
        // After a successful Alibaba login, a user whose relation id is empty or "0" is sent
        // straight into go2auth; a user that already has one gets no further action. Failures are
        // only logged.
        AlibcLogin.getInstance().showLogin(new AlibcLoginCallback() {
            @Override
            public void onSuccess(int i, String s, String s1) {

                UserModel userModel = AppContext.getInstance().getUserModel();
                if (userModel != null && (TextUtils.isEmpty(userModel.getUser().getRelation_id()) || userModel.getUser().getRelation_id().equals("0"))) {
                    go2auth();
                }

            }

            @Override
            public void onFailure(int i, String s) {
                Log.e("huangtao", "登录失败: " + s);
            }
        });
    }


    /**
     * 去授权
     */
    private void go2auth() {
        // Requests the bind jump data and opens its content in Taobao; a null body, missing jump
        // data or a failed request does nothing.
        NetRequest.getInstance().tkBind()
                .compose(Transformer.switchSchedulers())
                .subscribe(new ResponseObserver<TkBindModel>() {
                    @Override
                    public void onSuccess(TkBindModel data) {
                        if (data != null && data.getJump_data() != null) {
                            TaoBaoUtil.openTB(getActivity(), data.getJump_data().getContent(), "");
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {

                    }
                });
    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_index;
    }

    @Override
    protected void initData() {

        // Registers for the login, logout and notification events handled by the onReceiveEvent
        // methods.
        EventBus.getDefault().register(this);

        // Load-more fires on its own near the end of the list, and the content stays usable while
        // loading runs.
        smartRefreshLayout.setEnableAutoLoadMore(true);
        smartRefreshLayout.setEnableLoadMore(true);
        smartRefreshLayout.setDisableContentWhenLoading(false);
        smartRefreshLayout.setRefreshHeader(new ClassicsHeader(getContext())
                .setAccentColorId(R.color.white)
                .setEnableLastTime(false));
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);

        setViewPadding();
        // Read once here; the offset listener below only varies alpha on top of this color.
        mMaskColor = getResources().getColor(R.color.colorPrimary);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {    //你可以在这里定义头部变化的动画逻辑
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset is 0 when expanded and negative while collapsing, and its
                // magnitude is used as alpha, capped at 255. Example with totalScrollRange 200 and
                // offset -60: 60 <= 100, so the search toolbar shows, its mask alpha is 120 and
                // the big mask alpha is 60.
                int finalValue = Math.abs(verticalOffset);
                int totalScrollRange = appBarLayout.getTotalScrollRange();
                int tempColor = Color.argb(Math.min(finalValue, 255), Color.red(mMaskColor), Color.green(mMaskColor), Color.blue(mMaskColor));
                int tempColor1 = Color.argb(Math.min(2 * finalValue, 255), Color.red(mMaskColor), Color.green(mMaskColor), Color.blue(mMaskColor));
                int tempColor2 = Color.argb(Math.min(2 * (totalScrollRange - finalValue < 0 ? 0 : totalScrollRange - finalValue), 255), Color.red(mMaskColor), Color.green(mMaskColor), Color.blue(mMaskColor));
                // Past half the scroll range the small toolbar takes over. Example with range 200
                // and offset -150: 150 > 100, so the small toolbar shows with mask alpha
                // 2*(200-150)=100 and the big mask alpha is 150. Beyond the range the difference
                // is clamped at 0, so that alpha never goes negative.
                if (finalValue <= totalScrollRange / 2) {
                    include_toolbar_search.setVisibility(View.VISIBLE);
                    include_toolbar_small.setVisibility(View.GONE);
                    v_toolbar_search_mask.setBackgroundColor(tempColor1);
                    v_toolbar_small_mask.setBackgroundColor(mMaskColor);
                } else {
                    include_toolbar_search.setVisibility(View.GONE);
                    include_toolbar_small.setVisibility(View.VISIBLE);
                    v_toolbar_small_mask.setBackgroundColor(tempColor2);
                    v_toolbar_search_mask.setBackgroundColor(mMaskColor);
                }
                v_title_big_mask.setBackgroundColor(tempColor);
            }
        });

        // The banner auto-plays with a 5000 ms delay between slides and loads its images through
        // bannerLoader.
        banner.setBannerStyle(1);
        banner.setIndicatorGravity(6);
        banner.isAutoPlay(true);
        banner.setDelayTime(5000);
        banner.setImageLoader(new bannerLoader(getActivity()));
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // position indexes bannerBeans, which getIndexADS fills in slide order.
                if (bannerBeans.get(position).getJump_url().getType() == 1) {
                    go2TB(bannerBeans.get(position).getJump_url().getContent());

                } else {
                    AppContext.getInstance().nav(bannerBeans.get(position).getJump_url().getType(), bannerBeans.get(position).getJump_url().getContent());
                }

            }
        });

        // The adapter shares datas, so appends and clears only need notifyDataSetChanged.
        adapter = new IndexGoodsListAdapter(getActivity(), datas);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        // The loading dialog opened here is closed in getGoodsList's callbacks at the end of the
        // ad-then-goods chain.
        showLoading("");
        getIndexADS();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Position i indexes datas directly, and the goods id is passed as the id extra.
        GoodsListModel.GoodsBean bean = datas.get(i);
        Intent intent = new Intent(getActivity(), GoodsDetailNewActivity.class);
        intent.putExtra("id", bean.getGoods_id());
        startActivity(intent);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        getGoodsList();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Clears the list and restarts the full ad-then-goods chain from page 1; setting isRefresh
        // here blocks the popup ad from now on.
        isRefresh = true;
        page = 1;
        datas.clear();
        llList.setVisibility(View.GONE);
        getIndexADS();
    }

    /**
     * Banner image loader that loads each slide's path with Glide through the context passed to
     * each call, replacing the default transformation with corners rounded at radius 24 on all
     * sides.
     */
    private static class bannerLoader extends ImageLoader {
        private Context context;

        public bannerLoader(Context context) {
            this.context = context;
        }


        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {

            Glide.with(context)
                    .load(path)
                    .dontTransform()
                    .bitmapTransform(new RoundedCornersTransformation(context, 24, 0, RoundedCornersTransformation.CornerType.ALL))
                    .into(imageView);
        }
    }

    /**
     * Bound by IndexFragment_ViewBinding as the click action of both search containers.
     */
    public void go2Search() {
        startActivity(new Intent(getActivity(), SearchActivity.class));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(LoginSuccessEvent event) {
        model = event.model;
        page = 1;
        datas.clear();
        adapter.notifyDataSetChanged();
        getGoodsList();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(LogoutEvent event) {
        // On logout, clears the user and blanks each loaded item's tips while keeping the list
        // itself.
        model = null;
        for (GoodsListModel.GoodsBean bean : datas) {
            bean.setTips("");
        }
        adapter.notifyDataSetChanged();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(NotifyEvent event) {
        try {
            JSONObject object = new JSONObject(event.extra);
            int type = object.optInt("type");
            String content = object.optString("content");
            if (type == 1) {
                go2TB(content);
            } else if (type == -1) {
                int adType = object.optInt("adtype");
                String adContent = object.optString("adcontent");
                AdsDialog dialog = AdsDialog.getInstance(getActivity());
                dialog.setImage(content);
                dialog.setClick(new AdsDialog.ImageClick() {
                    @Override
                    public void click() {
                        if (adType == 1) {
                            go2TB(adContent);
                        } else {
                            AppContext.getInstance().nav(adType, adContent);
                        }
                        dialog.dismiss();

                    }
                });
                dialog.show();

            } else {
                AppContext.getInstance().nav(type, object.optString("content"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
