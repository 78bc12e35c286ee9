/*
 * Shows a page with three tabs: a paged list of goods, a paged list of share texts, and a web page
 * in a WebView. initData builds the tabs, and selecting a list tab resets that tab's page and
 * category before fetching from NetRequest. Each response appends to datas or sa_datas, rebuilds
 * the category strip while the category id is "1", and advances the page only while the server
 * reports more pages. Pull-to-refresh and load-more branch on currPos to reach the same fetches.
 * The web tab recreates its WebView on every load, and page script can call the
 * @JavascriptInterface methods to open screens, buy or share.
 */
package com.gardara.xmyx.android.ui.fragments;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.gardara.xmyx.android.AppContext;
import com.gardara.xmyx.android.R;
import com.gardara.xmyx.android.adapter.MaoQuanAdapter;
import com.gardara.xmyx.android.adapter.MaoQuanSalutationAdapter;
import com.gardara.xmyx.android.base.BaseFragment;
import com.gardara.xmyx.android.model.MaoQuanGoodsListModel;
import com.gardara.xmyx.android.model.SalutationListModel;
import com.gardara.xmyx.android.net.NetRequest;
import com.gardara.xmyx.android.net.ResponseObserver;
import com.gardara.xmyx.android.net.Transformer;
import com.gardara.xmyx.android.ui.GoodsDetailNewActivity;
import com.gardara.xmyx.android.ui.other.AuthorizeActivity;
import com.gardara.xmyx.android.ui.other.CommonGoodsListActivity;
import com.gardara.xmyx.android.ui.other.YanHuoDetailActivity;
import com.gardara.xmyx.android.util.AppUtil;
import com.gardara.xmyx.android.util.DensityUtils;
import com.gardara.xmyx.android.util.TaoBaoUtil;
import com.gardara.xmyx.android.widget.ShareDialog;
import com.gardara.xmyx.android.widget.status.EmptyView;
import com.gardara.xmyx.android.widget.status.StateLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * @Describe 分享专区模块
 */
public class QuanFragment extends BaseFragment implements OnRefreshLoadMoreListener {

    /**
     * These view fields are filled by QuanFragment_ViewBinding from the layout, so they are
     * package-private and are only usable after binding.
     */
    FrameLayout flTop;
    SmartRefreshLayout smartRefreshLayout;
    LinearLayout ll_list;
    ListView listView;
    TabLayout tabLayout;
    StateLayout stateLayout;
    LinearLayout ll_MyWebView;
    ProgressBar progressBar;

    /**
     * Rebuilt from scratch on every initGroup call, with one RadioButton per category; each
     * button's id is its list index and its tag is the category id.
     */
    private RadioGroup myRadioGroup;
    private HorizontalScrollView hs_activity_tabbar;
    private LinearLayout ll_activity_tabbar_content;
    /**
     * Left edge in pixels of the last checked category button, used to scroll the strip.
     */
    private float mCurrentCheckedRadioLeft;
    /**
     * Index of the selected top tab: 0 is goods, 1 is share texts, and any other value is the web
     * tab; every callback branches on it.
     */
    private int currPos = 0;
    /**
     * Next page to request for each list, counting from 1. It is reset to 1 on a tab switch,
     * refresh or category change, and raised only when a response reports has_more_page == 1.
     */
    private int page = 1;
    private int sa_page = 1;
    /**
     * Category ids sent with each request; "1" is the starting value, and any response for it also
     * rebuilds the category strip.
     */
    private String good_cid = "1", sal_cid = "1";
    private MaoQuanAdapter adapter;
    private WebView mWebView;
    private WebSettings webSettings;
    private MaoQuanSalutationAdapter sa_adapter;
    private List<MaoQuanGoodsListModel.GoodsBean> datas = new ArrayList<>();
    private List<SalutationListModel.SalutationBean> sa_datas = new ArrayList<>();
    private List<SalutationListModel.CategoryBean> sa_cats = new ArrayList<>();
    private List<SalutationListModel.CategoryBean> titleList;
    /**
     * Categories from the latest response with category id "1"; both tabs share this list, so it
     * holds either CategoryBean type, hence Object.
     */
    private ArrayList<Object> cats=new ArrayList<>();
    private final int PERMISSION_CODE_FIRST = 0x14;
    /**
     * Start page of the web tab; its host also decides which links stay inside the WebView.
     */
    private static final String COLLEGE_URL = "https://h5.shop.example/college.html";

    @Override
    protected int setContentView() {
        return R.layout.fragment_quan;
    }

    @Override
    protected void stopLoad() {
        super.stopLoad();
        // Clears the inherited isInit flag after the base class stops loading.
        isInit = false;
    }

    /**
     * Left empty: the first fetch is started by selecting tab 0 in initData.
     */
    @Override
    protected void startLoad() {
    }

    @Override
    protected void initData() {
        smartRefreshLayout.setEnableAutoLoadMore(true);//是否在列表滚动到底部时触发加载事件
        smartRefreshLayout.setEnableLoadMore(true);//是否启用上拉加载功能
        smartRefreshLayout.setDisableContentWhenLoading(false);//是否在加载的时候禁止列表的操作
        smartRefreshLayout.setRefreshHeader(new ClassicsHeader(getContext()).setAccentColorId(R.color.white).setEnableLastTime(false));//设置头部 true:有头部 白色字体
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);//加载及刷新监听
        // The loading indicator stays until a fetch callback or onPageFinished calls disLoading.
        showLoading("");
        // Grows the top bar by the status-bar height, e.g. a 48px bar with a 24px status bar
        // becomes 72px.
        LinearLayout.LayoutParams linearParamsTop = (LinearLayout.LayoutParams) flTop.getLayoutParams();//取控件基础布局空间参数
        int status = AppUtil.getStatusHeight(getActivity());
        linearParamsTop.height += status;
        flTop.setLayoutParams(linearParamsTop);

        // Sets the empty-state picture and text that show when the state layout is switched to
        // CONTENT_STATE_SHOW_EMPTY.
        stateLayout.setmNetEmptyView(new EmptyView(R.mipmap.pic_empty, "商品正在准备中，请稍等"));
        stateLayout.setContentState(StateLayout.CONTENT_STATE_HIDE);
        hs_activity_tabbar = (HorizontalScrollView) findViewById(R.id.hs_activity_tabbar);
        ll_activity_tabbar_content = (LinearLayout) findViewById(R.id.ll_activity_tabbar_content);
        // The listener is added before the tabs so that selecting tab 0 below runs its loading
        // branch.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                currPos = tab.getPosition();
                if (currPos == 0) {
                    showLoading("");
                    listView.setVisibility(View.VISIBLE);
                    hs_activity_tabbar.setVisibility(View.VISIBLE);
                    ll_MyWebView.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                    // Drops the old category strip; the first response for category "1" builds a
                    // new one.
                    ll_activity_tabbar_content.removeAllViews();
                    good_cid = "1";
                    page = 1;
                    if (datas != null) {
                        datas.clear();
                    }
                    // The fetch is asynchronous, so the adapter created next is the one its
                    // response will notify.
                    getGoodsList();
                    adapter = new MaoQuanAdapter(getActivity(), datas, good_cid);
                    listView.setAdapter(adapter);
                } else if (currPos == 1) {
                    showLoading("");
                    listView.setVisibility(View.VISIBLE);
                    hs_activity_tabbar.setVisibility(View.VISIBLE);
                    ll_MyWebView.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                    ll_activity_tabbar_content.removeAllViews();
                    sal_cid = "1";
                    sa_page = 1;
                    if (sa_datas != null) {
                        sa_datas.clear();
                    }
                    getSalutationList();
                    sa_adapter = new MaoQuanSalutationAdapter(getActivity(), sa_datas, sa_cats);
                    listView.setAdapter(sa_adapter);
                } else {
                    // Any tab past the second hides the list and strip, shows the WebView
                    // container, and reloads the page each time.
                    listView.setVisibility(View.GONE);
                    hs_activity_tabbar.setVisibility(View.GONE);
                    ll_MyWebView.setVisibility(View.VISIBLE);
                    showLoading("");
                    goToXueYuan();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        tabLayout.addTab(tabLayout.newTab().setText("精选好货"));
        tabLayout.addTab(tabLayout.newTab().setText("分享素材"));
        tabLayout.addTab(tabLayout.newTab().setText("小猫学院"));
        // Selecting tab 0 starts the first goods fetch through the listener above.
        tabLayout.getTabAt(0).select();
        // getGoodsList's callback notifies whatever is in the adapter field, so this last
        // assignment is the adapter that gets refreshed; it wraps the same datas list.
        adapter = new MaoQuanAdapter(getActivity(), datas, good_cid);
        listView.setAdapter(adapter);
    }

    /**
     * Reloads the web tab by rebuilding its WebView.
     */
    private void goToXueYuan() {
        init();

    }

    //获取推荐商品列表
    private void getGoodsList() {
        // Requests page `page` of category good_cid; the callbacks below decide how page and the
        // load-more switch change.
        NetRequest.getInstance().maoQuanGoodsList(good_cid, page).compose(Transformer.switchSchedulers()).subscribe(new ResponseObserver<MaoQuanGoodsListModel>() {
            @Override
            public void onSuccess(MaoQuanGoodsListModel data) {
                // A response for a tab left meanwhile is dropped.
                if (currPos != 0) {
                    return;
                }
                if (data != null) {
                    // Only category "1" rebuilds the strip, which re-checks its first button; each
                    // later page of category "1" rebuilds it again.
                    if (good_cid.equals("1")) {
                        cats.clear();
                        cats.addAll(data.getCategory());
                        initGroup(cats);
                    }
                    // Rows are appended, so a refresh or category change must clear datas first.
                    datas.addAll(data.getGoods());
                    adapter.notifyDataSetChanged();
                    // Example: has_more_page 1 keeps load-more on and moves page from 2 to 3 for
                    // the next call; any other value turns load-more off and leaves page
                    // unchanged.
                    smartRefreshLayout.setEnableLoadMore(data.getHas_more_page() == 1 ? true : false);
                    if (data.getHas_more_page() == 1) {
                        page++;
                    }
                } else {
                    smartRefreshLayout.setEnableLoadMore(false);
                }
                // Both finish calls run on every success, so whichever gesture started the fetch
                // stops its animation.
                smartRefreshLayout.finishLoadMore();
                smartRefreshLayout.finishRefresh();
                disLoading();
            }

            @Override
            public void onFail(int code, String msg) {
                // A failure leaves page and rows as they are, so the next load-more asks for the
                // same page again.
                smartRefreshLayout.finishLoadMore();
                smartRefreshLayout.finishRefresh();
                if (datas == null) {
                    stateLayout.setContentState(StateLayout.CONTENT_STATE_SHOW_EMPTY);
                }
                disLoading();
            }
        });
    }

    //获取话术列表
    private void getSalutationList() {
        // Works the same way as getGoodsList for the share-text tab, using sal_cid, sa_page and
        // sa_datas, and ignoring responses unless tab 1 is shown.
        NetRequest.getInstance().maoQuanSalutationList(sal_cid, sa_page).compose(Transformer.switchSchedulers()).subscribe(new ResponseObserver<SalutationListModel>() {
            @Override
            public void onSuccess(SalutationListModel data) {
                // A response for a tab left meanwhile is dropped.
                if (currPos != 1) {
                    return;
                }
                if (data != null) {
                    // Category "1" refills the shared cats list with this tab's categories,
                    // replacing any goods categories.
                    if (sal_cid.equals("1")) {
                        cats.clear();
                        cats.addAll(data.getCategory());
                        initGroup(cats);
                    }
                    sa_datas.addAll(data.getSalutation());
                    sa_adapter.notifyDataSetChanged();
                    smartRefreshLayout.setEnableLoadMore(data.getHas_more_page() == 1 ? true : false);
                    if (data.getHas_more_page() == 1) {
                        sa_page++;
                    }
                } else {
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
                if (sa_datas == null) {
                    stateLayout.setContentState(StateLayout.CONTENT_STATE_SHOW_EMPTY);
                }
                disLoading();
            }
        });
    }

    /**
     * Puts a new horizontal RadioGroup in the scroll strip, with one button per category. Any item
     * that is not a SalutationListModel.CategoryBean is cast to
     * MaoQuanGoodsListModel.CategoryBean.
     */
    private void initGroup(List<Object> _titleList) {
        ll_activity_tabbar_content.removeAllViews();
        FragmentActivity activity = getActivity();
        myRadioGroup = new RadioGroup(activity);
        myRadioGroup.removeAllViews();
        ViewGroup.LayoutParams wrapLayout = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        myRadioGroup.setLayoutParams(wrapLayout);
        myRadioGroup.setOrientation(RadioGroup.HORIZONTAL);
        ll_activity_tabbar_content.addView(myRadioGroup);
        for (int i = 0; i < _titleList.size(); i++) {
            String cat_name = "";
            String cat_id = "";
            if (_titleList.get(i) instanceof SalutationListModel.CategoryBean) {
                cat_name = ((SalutationListModel.CategoryBean) _titleList.get(i)).getCat_name();
                cat_id = ((SalutationListModel.CategoryBean) _titleList.get(i)).getCat_id();
            } else {
                cat_name = ((MaoQuanGoodsListModel.CategoryBean) _titleList.get(i)).getCat_name();
                cat_id = ((MaoQuanGoodsListModel.CategoryBean) _titleList.get(i)).getCat_id();
            }
            RadioButton radioButton = new RadioButton(activity);
            // Removes the radio circle; the look comes from the selector background and text
            // colors.
            radioButton.setButtonDrawable(null);
            radioButton.setTextSize(DensityUtils.dp2px(5));
            radioButton.setGravity(Gravity.CENTER);
            radioButton.setText(cat_name);// 设置正文显示的文字
            radioButton.setTag(cat_id);
            radioButton.setTextColor(getResources().getColorStateList(R.color.selector_quan_category_text));
            radioButton.setBackgroundResource(R.drawable.selector_quan_category);
            // Button ids are list positions 0 to n-1, and the change listener looks them up with
            // findViewById.
            radioButton.setId(i);
            int width = DensityUtils.dp2px(80);
            int h = DensityUtils.dp2px(25);
            RadioGroup.LayoutParams rl = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, h);
            int rAll = DensityUtils.dp2px(8);
            int lAll = DensityUtils.dp2px(8);
            // The first button gets an 8dp left margin and every button an 8dp right margin, so
            // the strip has 8dp at both ends and between buttons.
            if (i == 0) {
                rl.setMargins(lAll, 0, rAll, 0);
            } else {
                rl.setMargins(0, 0, rAll, 0);
            }
            myRadioGroup.addView(radioButton, rl);
            // The first button is checked before the listener is attached, so building the strip
            // does not start another fetch.
            if (i == 0) {
                myRadioGroup.check(radioButton.getId());
            }
        }
        myRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int checkedRadioButtonId = group.getCheckedRadioButtonId();
                RadioButton mCurrentCheckedRadioButton = (RadioButton) findViewById(checkedRadioButtonId);
                mCurrentCheckedRadioLeft = mCurrentCheckedRadioButton.getLeft();
                int currWidth = mCurrentCheckedRadioButton.getWidth();
                // Scrolls so the checked button sits about one button width from the left edge,
                // e.g. left 400px and width 120px scroll to 280px.
                hs_activity_tabbar.smoothScrollTo((int) mCurrentCheckedRadioLeft - currWidth, 0);
                String mCurrentCheckedRadioButtonTag = (String) mCurrentCheckedRadioButton.getTag();
                // The tag is the category id, and the matching list restarts at page 1 with it;
                // tab 0 gets a new adapter, while tab 1 notifies its existing one.
                if (currPos == 0) {
                    showLoading("");
                    good_cid = mCurrentCheckedRadioButtonTag;
                    page = 1;
                    datas.clear();
                    getGoodsList();
                    adapter = new MaoQuanAdapter(getActivity(), datas, good_cid);
                    listView.setAdapter(adapter);
                } else if (currPos == 1) {
                    showLoading("");
                    sal_cid = mCurrentCheckedRadioButtonTag;
                    sa_page = 1;
                    sa_datas.clear();
                    sa_adapter.notifyDataSetChanged();
                    getSalutationList();
                }
            }
        });
    }

    /**
     * Load-more continues the current list at its stored page; on the web tab it rebuilds the page
     * instead, and onPageFinished ends the gesture.
     */
    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        if (currPos == 0) {
            getGoodsList();
        } else if (currPos == 1) {
            getSalutationList();
        } else {
            goToXueYuan();
        }
    }

    /**
     * Refresh restarts the current list at page 1 in its current category, clearing rows and
     * scrolling the strip to its start; on the web tab it reloads the page.
     */
    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        showLoading();
        if (currPos == 0) {
            page = 1;
            datas.clear();
            adapter.notifyDataSetChanged();
            hs_activity_tabbar.smoothScrollTo(0, 0);
            getGoodsList();
        } else if (currPos == 1) {
            sa_page = 1;
            sa_datas.clear();
            sa_adapter.notifyDataSetChanged();
            hs_activity_tabbar.smoothScrollTo(0, 0);
            getSalutationList();
        } else {
            goToXueYuan();
        }
    }

    /**
     * Builds a new WebView for the web tab, loads the start page and sets its settings and
     * clients.
     */
    private void init() {
        // Each load replaces the page's WebView, so the old one is taken out and destroyed.
        if (mWebView != null) {
            ll_MyWebView.removeView(mWebView);
            mWebView.destroy();
        }
        mWebView = new WebView(getActivity());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        mWebView.setLayoutParams(params);
        mWebView.loadUrl(COLLEGE_URL);// 设置加载进来的页面
        ll_MyWebView.addView(mWebView);
        mWebView.setVerticalScrollBarEnabled(false);
        webSettings = mWebView.getSettings();
        // Mixed-content mode exists only from API 21; there it keeps http resources from loading
        // on the https page.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBlockNetworkImage(false);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setSupportMultipleWindows(false);
        webSettings.setDomStorageEnabled(true);
        // App cache of up to 8 MB (8 * 1024 * 1024 bytes), kept in the activity's cache directory.
        webSettings.setAppCacheMaxSize(8 * 1024 * 1024);
        String appCachePath = getActivity().getCacheDir().getAbsolutePath();
        webSettings.setAppCachePath(appCachePath);
        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheEnabled(true);
        WebView.setWebContentsDebuggingEnabled(true);
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.setWebChromeClient(new WebChromeClient() {

            // Feeds load progress from 0 to 100 into the progress bar that onPageStarted shows.
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        });
        mWebView.setWebViewClient(new MyWebViewClient());
        // Page script reaches this fragment as window.android, and the @JavascriptInterface
        // methods below are what it can call.
        mWebView.addJavascriptInterface(this, "android");
    }

    /**
     * Keeps navigation on the start page's host inside this WebView and drives the progress bar
     * and refresh state.
     */
    private class MyWebViewClient extends WebViewClient {

        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // The bridge is for the college's own pages; links to other sites open in the browser.
            if (!Uri.parse(COLLEGE_URL).getHost().equals(Uri.parse(url).getHost())) {
                // A URL with no host also takes this branch, since its null host never equals the
                // start page's host.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                return true;
            }
            // Returning true in both branches stops the WebView from navigating by itself;
            // same-host URLs are loaded here explicitly.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description,
                                    String failingUrl) {

        }

        @Override
        public void onPageFinished(WebView view, String url) {

            // A finished page ends any refresh or load-more gesture and hides both loading
            // indicators.
            smartRefreshLayout.finishLoadMore();
            smartRefreshLayout.finishRefresh();
            progressBar.setVisibility(View.GONE);
            disLoading();


            super.onPageFinished(mWebView, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {


            // The bar is shown here and hidden again in onPageFinished, so it is visible only
            // while a page loads.
            progressBar.setVisibility(View.VISIBLE);//开始加载网页时显示进度条
            super.onPageStarted(mWebView, url, favicon);
        }

    }


    /**
     * 阅读文章
     *
     * @param url   第三方的文章URL
     * @param title 文章的标题
     */
    @JavascriptInterface
    public void jumpArticleDetail(String url, String title) {
        // Called from page script; opens AuthorizeActivity with the article address and title as
        // the "url" and "title" extras.
        Intent intent = new Intent(getActivity(), AuthorizeActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        startActivity(intent);
    }

    /**
     * 跳转到商品详情
     *
     * @param id 商品的Id
     */
    @JavascriptInterface
    public void jumpGoodsDetail(String id) {
        // The goods id from page script is passed on unchanged as the "id" extra.
        System.out.println(id);
        Intent intent = new Intent(getActivity(), GoodsDetailNewActivity.class);
        intent.putExtra("id", id);
        startActivity(intent);
    }

    /**
     * 跳转到严选详情
     *
     * @param itemId 商品的第三方Id
     */
    @JavascriptInterface
    public void jumpYanHuoDetail(String itemId) {

        // The extra key is lowercase "itemid".
        Intent intent = new Intent(getActivity(), YanHuoDetailActivity.class);
        intent.putExtra("itemid", itemId);
        startActivity(intent);
    }

    /**
     * 跳转到通用商品列表
     */
    @JavascriptInterface
    public void jumpCommonGoodsList(String type, String adsType, String tittle) {
        // Extra keys match the parameter names, including the spelling "tittle".
        Intent intent = new Intent(getActivity(), CommonGoodsListActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("adsType", adsType);
        intent.putExtra("tittle", tittle);
        startActivity(intent);
    }

    /**
     * @Describe 在领取卷的时候 跳转到第三方的购买页面
     */
    @JavascriptInterface
    public void jumpToBuy(String url, String pid) {
        // Returns with no message of its own if AppUtil's login and authorization check fails.
        if (!AppUtil.isXmLoginAndAlibcLoginAndAliAuth(getActivity())) {
            return;
        }

        // A null or empty url shows a toast instead of opening the purchase page.
        if (TextUtils.isEmpty(url)) {
            AppContext.getInstance().showToast("还没有券地址");
            return;
        }

        TaoBaoUtil.openTB(getActivity(), url, pid);
    }

    /**
     * @Describe 弹出分享框，分享网页或图片
     */
    @JavascriptInterface
    public void jumpToShare(String id, String type, String title, String desc, String imgUrl) {
        // A null or empty id stops with a toast before type is read.
        if (TextUtils.isEmpty(id)) {
            AppContext.getInstance().showToast("地址为空");
            return;
        }
        // For type "2", id is shared as a web page address with title, description and image; any
        // other type shares id as the only item of a list, with desc as text.
        if (type.equals("2")) {  //这一类标志的为文章类型
            new ShareDialog().initWebPageShareDialogNoCheck(getActivity(), id, title, desc, imgUrl);

        } else {
            ArrayList<String> strings = new ArrayList<>();
            strings.add(id);
            new ShareDialog().initShareDialog(getActivity(), strings, desc);

        }


    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the clients and turns off JavaScript before destroying the view, clears the
        // cache including disk files, and nulls the field so no later call reuses the destroyed
        // view.
        if (mWebView != null) {
            mWebView.setWebChromeClient(null);
            mWebView.setWebViewClient(null);
            mWebView.getSettings().setJavaScriptEnabled(false);
            mWebView.clearCache(true);
            mWebView.destroy();
            mWebView = null;
        }
    }

}
