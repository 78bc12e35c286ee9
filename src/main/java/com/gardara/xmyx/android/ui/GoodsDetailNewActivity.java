/*
 * Shows one product's detail page as a single vertical scroll of up to three stacked sections
 * (product summary, detail images, recommendations), with a tab bar kept in step with the scroll
 * position. initView inflates the sections, wires tab taps to smooth scrolling and finger
 * scrolling back to tab highlighting, then starts getData. Every outcome of getData goes on to
 * getRecommendList, and each request appends its own tabs and sections to llContainer, so tab
 * order follows section order. Buying, sharing and copying the code all require an app user and
 * then a Taobao session before they act on currentModel. A login event, a new intent or a resume
 * after isGo2Bind was set clears the tabs and loads again.
 */
package com.gardara.xmyx.android.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.design.widget.TabLayout;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ali.auth.third.ui.context.CallbackContext;
import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback;
import com.bumptech.glide.Glide;
import com.gardara.xmyx.android.AppContext;
import com.gardara.xmyx.android.R;
import com.gardara.xmyx.android.adapter.RecommendAdapter;
import com.gardara.xmyx.android.base.BaseActivity;
import com.gardara.xmyx.android.event.LoginSuccessEvent;
import com.gardara.xmyx.android.model.GoodsDetailModel;
import com.gardara.xmyx.android.model.RecommendModel;
import com.gardara.xmyx.android.model.TkBindModel;
import com.gardara.xmyx.android.model.UserModel;
import com.gardara.xmyx.android.net.NetRequest;
import com.gardara.xmyx.android.net.ResponseObserver;
import com.gardara.xmyx.android.net.Transformer;
import com.gardara.xmyx.android.ui.account.SwitchLoginActivity;
import com.gardara.xmyx.android.ui.other.ShareActivity;
import com.gardara.xmyx.android.util.AppUtil;
import com.gardara.xmyx.android.util.TaoBaoUtil;
import com.gardara.xmyx.android.widget.CustomScrollView;
import com.gardara.xmyx.android.widget.ExtendGridView;
import com.gardara.xmyx.android.widget.TBDialog;
import com.gardara.xmyx.android.widget.status.EmptyView;
import com.gardara.xmyx.android.widget.status.StateLayout;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GoodsDetailNewActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private View goods;
    private View detail;
    private View recommend;
    StateLayout stateLayout;
    TabLayout tabLayout;
    FrameLayout flTop;
    CustomScrollView scrollView;
    LinearLayout llContainer;
    private Banner banner;
    private TextView tvTitle1;
    private TextView tvSalePoint;
    private TextView tvGoodsType;
    private TextView tvNewPrice;
    private TextView tvOldPrice;
    private TextView tvGoodsSales;
    private TextView tvShopName;
    private TextView tvShop1;
    private TextView tvShop2;
    private TextView tvShop3;
    private TextView tvIntro;
    private FrameLayout flYHQ;
    private TextView tvYHQ;
    private TextView tvGetYHQ;
    private TextView tvGradeTip;
    private FrameLayout flGrade;
    private TextView tvGrade;
    private LinearLayout llShopInfo;
    private LinearLayout llDetailPics;
    private ExtendGridView listview;
    /**
     * Holds the goods, detail and recommend sections at indexes 0, 1 and 2; the scroll callback
     * and tab selection both index into it.
     */
    private List<View> views = new ArrayList<>();
    private List<RecommendModel.GoodsBean> datas = new ArrayList<>();
    /**
     * Only its length is read here, as the upper bound of the scroll callback's walk over views.
     */
    private String[] titles = new String[]{"商品", "详情", "推荐"};
    /**
     * Stays null until a detail request returns a body; the recommendation callbacks use that to
     * decide whether to select a tab or show the empty state.
     */
    private GoodsDetailModel currentModel;
    /**
     * Null means no app user is signed in, which sends the action methods to the login screen;
     * LoginSuccessEvent replaces it.
     */
    private UserModel model;
    private String id;
    private RecommendAdapter adapter;
    /**
     * Last section index reported by the scroll callback, so the tab indicator moves only when the
     * section changes.
     */
    private int lastPos = 0;
    /**
     * True only after a finger touches the scroll view; tab taps clear it so their own smooth
     * scroll does not feed back into the tab bar.
     */
    private boolean isScroll;
    private ImageView ivShopLogo;
    private ViewTreeObserver.OnGlobalLayoutListener listener;
    /**
     * Set before leaving for the binding page in go2auth; onResume reads it to reload once on
     * return.
     */
    private boolean isGo2Bind = false;
    TextView tvQType;
    TextView tvQPrice;
    TextView tvSharePrice;
    TextView tvShareTitle;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_detail_new;
    }

    @Override
    protected void initTitle() {
        getCustomTitleLayout().setVisibility(View.GONE);
        setGlobalColor(Color.parseColor("#ffffff"));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        llContainer.removeAllViews();
        tabLayout.removeAllTabs();
        this.id = intent.getExtras().getString("id");
        showLoading(false);
        getData();
    }

    @Override
    protected void initView() {
        EventBus.getDefault().register(this);
        // Adds the status bar height to the top frame's height, so the frame reaches down past the
        // status bar.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) flTop.getLayoutParams();
        layoutParams.height += AppUtil.getStatusHeight(this);
        flTop.setLayoutParams(layoutParams);
        stateLayout.setmNetEmptyView(new EmptyView());
        // Content stays hidden until a load result arrives.
        stateLayout.setContentState(StateLayout.CONTENT_STATE_HIDE);
        goods = View.inflate(this, R.layout.view_goods, null);
        detail = View.inflate(this, R.layout.view_detail, null);
        recommend = View.inflate(this, R.layout.view_recommend, null);
        // Adding order fixes the indexes 0, 1 and 2 that tab positions and the scroll walk rely
        // on.
        views.add(goods);
        views.add(detail);
        views.add(recommend);
        // Must follow the three inflates, since the lookups read from goods, detail and recommend.
        initView(recommend);
        banner.setBannerStyle(1);
        banner.setIndicatorGravity(6);
        banner.isAutoPlay(true);
        // Each banner image stays for 5000 ms before the next.
        banner.setDelayTime(5000);
        banner.setImageLoader(new bannerLoader(this));
        adapter = new RecommendAdapter(this, datas);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(this);
        // Callers must pass an "id" extra; both the detail and the recommendation requests use it.
        this.id = getIntent().getExtras().getString("id");
        listener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                llContainer.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
            }
        };
        llContainer.getViewTreeObserver().addOnGlobalLayoutListener(listener);

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // A tab tap starts a programmatic scroll, so finger tracking is switched off until
                // the next touch.
                isScroll = false;
                int position = tab.getPosition();
                if (position < views.size()) {
                    // Scrolls so the tapped section's top sits at the top of the scroll view.
                    int top = views.get(position).getTop();
                    scrollView.smoothScrollTo(0, top);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A new touch turns tab tracking back on; returning false leaves the event to the
                // scroll view itself.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    isScroll = true;
                }
                return false;
            }
        });
        scrollView.setCallbacks(new CustomScrollView.Callbacks() {
            @Override
            public void onScrollChanged(int x, int y, int oldX, int oldY) {
                if (isScroll) {
                    // Walks the shown sections from last to first and picks the first whose top,
                    // less 10px, is above y. With tops 0, 1200 and 2600, y = 1195 gives
                    // 1195 > 1190, so section 1.
                    for (int i = titles.length - 1; i >= 0; i--) {
                        // Sections not currently in llContainer have no parent and are skipped.
                        if (views.get(i).getParent() != null && y > views.get(i).getTop() - 10) {
                            setScrollPos(i);
                            return;
                        }
                    }
                }
            }
        });

        // Read once here; later sign-ins arrive through onReceiveEvent.
        model = AppContext.getInstance().getUserModel();
        showLoading(false);
        getData();
    }


    /**
     * Looks up the child views of the three inflated sections; only the list comes from the
     * parameter, the rest from the goods and detail fields.
     */
    private void initView(View recommend) {
        banner = goods.findViewById(R.id.banner);
        tvTitle1 = goods.findViewById(R.id.tv_goods_title);
        tvSalePoint = goods.findViewById(R.id.tv_sale_point);
        tvGoodsType = goods.findViewById(R.id.tv_goods_type);
        tvNewPrice = goods.findViewById(R.id.tv_goods_new_price);
        tvOldPrice = goods.findViewById(R.id.tv_goods_old_price);
        tvGoodsSales = goods.findViewById(R.id.tv_goods_sales);
        tvShopName = goods.findViewById(R.id.tv_shop_name);
        tvShop1 = goods.findViewById(R.id.tv_shop_1);
        tvShop2 = goods.findViewById(R.id.tv_shop_2);
        tvShop3 = goods.findViewById(R.id.tv_shop_3);
        tvIntro = goods.findViewById(R.id.tv_intro);
        flYHQ = goods.findViewById(R.id.fl_yhq);
        tvYHQ = goods.findViewById(R.id.tv_yhq);
        tvGetYHQ = goods.findViewById(R.id.tv_get_yhq);
        // The coupon button takes the same login checks and path as toBuy.
        tvGetYHQ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toBuy();
            }
        });
        tvGradeTip = goods.findViewById(R.id.tv_grade_tip);
        flGrade = goods.findViewById(R.id.fl_grade);
        tvGrade = goods.findViewById(R.id.tv_grade);
        //默认隐藏
        flGrade.setVisibility(View.GONE);
        llShopInfo = goods.findViewById(R.id.ll_shop_info);
        tvGrade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without an app user this opens the login screen; otherwise it reads
                // currentModel, which is set before flGrade can become visible.
                if (model == null) {
                    startActivity(new Intent(GoodsDetailNewActivity.this, SwitchLoginActivity.class));
                } else {
                    if (TextUtils.isEmpty(currentModel.getUpgrade_tips().getJump_url())) {
                        AppContext.getInstance().showToast("升级地址错误");
                        return;
                    }
                    AppContext.getInstance().nav(2, currentModel.getUpgrade_tips().getJump_url());
                }
            }
        });

        llDetailPics = detail.findViewById(R.id.ll_detail_pics);
        listview = recommend.findViewById(R.id.listview);
        ivShopLogo = goods.findViewById(R.id.iv_shop_logo);
    }

    /**
     * Appends the recommendation tab and section after whatever the detail load added, so the tab
     * lands at index 2 after a detail load and at index 0 without one.
     */
    private void getRecommendList() {
        NetRequest.getInstance()
                .goodsRecommend(id)
                .compose(Transformer.switchSchedulers(this))
                .subscribe(new ResponseObserver<RecommendModel>() {
                    @Override
                    public void onSuccess(RecommendModel model) {
                        if (model.getGoods() != null && model.getGoods().size() > 0) {
                            //添加推荐
                            tabLayout.addTab(tabLayout.newTab().setText("推荐"));
                            // A reload whose detail request failed kept the old sections, this one too.
                            llContainer.removeView(recommend);
                            llContainer.addView(recommend);
                            datas.clear();
                            datas.addAll(model.getGoods());
                            adapter.notifyDataSetChanged();
                            // With no detail loaded the recommendation tab is the only tab, and
                            // selecting it scrolls to its section.
                            if (currentModel == null) {
                                tabLayout.getTabAt(0).select();
                            }
                        }
                        disLoading();
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        // The empty state appears only when neither the detail nor the
                        // recommendations produced content.
                        if (currentModel == null) {
                            stateLayout.setContentState(StateLayout.CONTENT_STATE_SHOW_EMPTY);
                        }
                        disLoading();
                    }
                });
    }

    private void getData() {
        NetRequest.getInstance()
                .goodsDetail(id)
                .compose(Transformer.switchSchedulers(this))
                .subscribe(new ResponseObserver<GoodsDetailModel>() {
                    @Override
                    public void onSuccess(GoodsDetailModel model) {
                        // A null body is handled like a failure: the recommendations still load,
                        // and no goods tabs are added.
                        if (model == null) {
                            getRecommendList();
                            return;
                        }
                        currentModel = model;
                        if (currentModel != null) {
                            //添加数据
                            tabLayout.addTab(tabLayout.newTab().setText("商品"));
                            tabLayout.addTab(tabLayout.newTab().setText("详情"));
                            setData(currentModel);
                            // The upgrade entry is shown only when its jump address is non-empty,
                            // which the tvGrade click relies on.
                            if (TextUtils.isEmpty(currentModel.getUpgrade_tips().getJump_url())) {
                                flGrade.setVisibility(View.GONE);
                            }else {
                                flGrade.setVisibility(View.VISIBLE);
                            }
                            // Selecting the first tab scrolls back to the top through
                            // onTabSelected.
                            tabLayout.getTabAt(0).select();
                        }
                        disLoading();
                        // Requested only after the detail result, so its tab always comes after
                        // the goods and detail tabs.
                        getRecommendList();
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        getRecommendList();
                    }
                });
    }

    private void setData(GoodsDetailModel model) {
        // With no small images, the banner shows the single main picture instead.
        if (model.getSmall_img_list() != null && model.getSmall_img_list().size() > 0) {
            banner.setImages(model.getSmall_img_list());
        } else {
            List<String> strings = new ArrayList<>();
            strings.add(model.getPic_url());
            banner.setImages(strings);
        }
        banner.start();
        tvTitle1.setText(model.getTitle());
        tvSalePoint.setText(model.getSale_point());
        // An is_coupon of 0 labels the price as discounted and hides the coupon frame; any other
        // value labels it as a coupon price and shows the frame.
        tvGoodsType.setText(model.getIs_coupon() == 0 ? "折后" : "券后");
        flYHQ.setVisibility(model.getIs_coupon() == 0 ? View.GONE : View.VISIBLE);
        tvYHQ.setText(model.getCoupon_amount() + "元优惠券");
        tvGradeTip.setText(model.getUpgrade_tips().getText());
        tvNewPrice.setText("¥" + model.getCprice());
        tvOldPrice.setText("¥" + model.getOprice());
        // ORs in the strike-through flag so the other paint flags are kept.
        tvOldPrice.getPaint().setFlags(tvOldPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        tvGoodsSales.setText("月销：" + model.getSales());
        // The shop block is hidden when there is no shop info or no score list.
        llShopInfo.setVisibility(model.getShop_info() == null || model.getShop_info().getShop_score() == null ? View.GONE : View.VISIBLE);
        if (model.getShop_info() != null) {
            tvShopName.setText(model.getShop_info().getShop_title());
            // Scores fill the three labels only when exactly three are given; otherwise the labels
            // keep their earlier text.
            if (model.getShop_info().getShop_score() != null && model.getShop_info().getShop_score().size() == 3) {
                tvShop1.setText(model.getShop_info().getShop_score().get(0));
                tvShop2.setText(model.getShop_info().getShop_score().get(1));
                tvShop3.setText(model.getShop_info().getShop_score().get(2));
            }
            Glide.with(this).load(model.getShop_info().getShop_logo()).into(ivShopLogo);
        }
        tvIntro.setText(model.getGoods_intro());

        tvQType.setText(model.getIs_coupon()==0?"折后购买":"券后购买");
        tvQPrice.setText("¥"+model.getCprice());
        // With no commission amount the price label is hidden and the share title becomes a plain
        // 20dp label.
        if (TextUtils.isEmpty(model.getCommission_amount())) {
            tvSharePrice.setVisibility(View.GONE);
            tvShareTitle.setText("分享");
            tvShareTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP,20);
        }else {
            tvSharePrice.setText("¥"+model.getCommission_amount());
        }

        int size = model.getDetail_img_list().size();
        // Clears images from a previous load before adding the new ones.
        llDetailPics.removeAllViews();
        // An empty detail image list falls back to one image of the main picture, so the section
        // is never left empty.
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                ImageView imageView = new ImageView(this);
                Glide.with(this).load(model.getDetail_img_list().get(i)).into(imageView);
                llDetailPics.addView(imageView);
            }
        } else {
            ImageView imageView = new ImageView(this);
            Glide.with(this).load(model.getPic_url()).into(imageView);
            llDetailPics.addView(imageView);
        }

        // Leaves only the goods and detail sections; getRecommendList puts the recommend section
        // back after them.
        llContainer.removeAllViews();
        llContainer.addView(goods);
        llContainer.addView(detail);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tapped goods' id becomes the "id" extra read by initView or onNewIntent of the
        // launched page.
        RecommendModel.GoodsBean goodsBean = datas.get(position);
        llContainer.removeAllViews();
        Intent intent = new Intent(this, GoodsDetailNewActivity.class);
        intent.putExtra("id", goodsBean.getGoods_id());
        startActivity(intent);
    }

    private void setScrollPos(int pos) {
        if (lastPos != pos) {
            // Moves the tab indicator without selecting the tab, so onTabSelected does not run;
            // scrolling within section 1 repeats pos 1 and moves it only once.
            tabLayout.setScrollPosition(pos, 0, true);
        }
        lastPos = pos;
    }

    public void _finish() {
        finish();
    }

    /**
     * Three gates in turn: no app user opens the login screen, no Taobao session shows a dialog
     * whose OK starts Taobao login, and only then does a loaded page open the share screen for
     * this id.
     */
    public void toShare() {
        if (model == null) {
            startActivity(new Intent(this, SwitchLoginActivity.class));
            return;
        }
        if (!AlibcLogin.getInstance().isLogin()) {
            TBDialog dialog = TBDialog.getInstance(this);
            dialog.setClick(new TBDialog.OKClickListener() {
                @Override
                public void okClick() {
                    GoodsDetailNewActivity.this.TBLogin();
                    dialog.dismiss();
                }
            });
            dialog.show();
        } else {
            if (currentModel != null) {
                if (!TextUtils.isEmpty(id)) {
                    Intent intent = new Intent(this, ShareActivity.class);
                    intent.putExtra("id", id);
                    startActivity(intent);
                } else {
                    AppContext.getInstance().showToast("商品错误");
                }
            }
        }
    }

    /**
     * Passes the same gates as toShare, then opens the goods' activity address with its pid
     * through TaoBaoUtil, or shows a toast when the address is empty.
     */
    public void toBuy() {
        if (model == null) {
            startActivity(new Intent(this, SwitchLoginActivity.class));
            return;
        }
        if (!AlibcLogin.getInstance().isLogin()) {
            TBDialog dialog = TBDialog.getInstance(this);
            dialog.setClick(new TBDialog.OKClickListener() {
                @Override
                public void okClick() {
                    GoodsDetailNewActivity.this.TBLogin();
                    dialog.dismiss();
                }
            });
            dialog.show();
        } else {
            if (currentModel != null) {
                if (!TextUtils.isEmpty(currentModel.getActivity_url())) {
                    TaoBaoUtil.openTB(this, currentModel.getActivity_url(), currentModel.getPid());
                } else {
                    AppContext.getInstance().showToast("还没有券地址");
                }
            }
        }
    }

    /**
     * Requests binding data and, when a jump target comes back, opens its content; isGo2Bind is
     * set before leaving so onResume reloads on return.
     */
    private void go2auth() {
        NetRequest.getInstance().tkBind()
                .compose(Transformer.switchSchedulers(this))
                .subscribe(new ResponseObserver<TkBindModel>() {
                    @Override
                    public void onSuccess(TkBindModel model) {
                        if (model != null) {
                            if (model.getJump_data() != null) {
                                isGo2Bind = true;
                                TaoBaoUtil.openTB(GoodsDetailNewActivity.this, model.getJump_data().getContent(), "");
                            }
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        Log.d("go2auth", msg);
                    }
                });
    }

    /**
     * Opens the Taobao login; success needs no handling here, and failures are only logged.
     */
    private void TBLogin() {
        AlibcLogin alibcLogin = AlibcLogin.getInstance();
        alibcLogin.showLogin(new AlibcLoginCallback() {
            @Override
            public void onFailure(int code, String msg) {
                Log.e("AlibcLogin", "登录失败: " + msg);
            }

            @Override
            public void onSuccess(int i, String s, String s1) {

            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(final LoginSuccessEvent event) {
        model = event.model;
        tabLayout.removeAllTabs();
        getData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes activity results on to the Taobao login library.
        CallbackContext.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isGo2Bind) {
            // The flag is cleared first so each return from binding reloads only once.
            isGo2Bind = false;
            showLoading(false);
            tabLayout.removeAllTabs();
            getData();
        }
    }

    /**
     * Passes the same gates as toBuy, then copies the goods' tao code and confirms with a toast.
     */
    public void copyCode() {
        if (model == null) {
            startActivity(new Intent(this, SwitchLoginActivity.class));
            return;
        }
        if (!AlibcLogin.getInstance().isLogin()) {
            TBDialog dialog = TBDialog.getInstance(this);
            dialog.setClick(new TBDialog.OKClickListener() {
                @Override
                public void okClick() {
                    GoodsDetailNewActivity.this.TBLogin();
                    dialog.dismiss();
                }
            });
            dialog.show();
        } else {
            if (currentModel != null) {
                copy(currentModel.getTao_code());
                AppContext.getInstance().showToast("复制成功");
            }
        }
    }

    /**
     * Loads each banner entry, a picture address from setData, into its ImageView through Glide,
     * using the context passed with each call.
     */
    private static class bannerLoader extends ImageLoader {

        private Context context;

        public bannerLoader(Context context) {
            this.context = context;
        }

        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            Glide.with(context).load(path).into(imageView);
        }
    }
}
