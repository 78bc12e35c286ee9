/*
 * Shows a paged, sortable list of goods that match a keyword, and lets the user search again,
 * change the sort, filter by coupon and open an item. Every action edits the shared request map
 * and the page counter, clears datas, then calls getData. The getData callback appends results,
 * advances page and updates the state layout and the refresh control. Pull-to-refresh restarts
 * from page one, while load-more simply calls getData again because the previous success already
 * advanced page. tvCacheView tracks the highlighted sort label, and priceDesc and yjDesc remember
 * the direction of the two sorts that toggle.
 */
package com.gardara.xmyx.android.ui.other;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.gardara.xmyx.android.R;
import com.gardara.xmyx.android.adapter.IndexGoodsListAdapter;
import com.gardara.xmyx.android.base.BaseActivity;
import com.gardara.xmyx.android.model.GoodsListModel;
import com.gardara.xmyx.android.net.NetRequest;
import com.gardara.xmyx.android.net.ResponseObserver;
import com.gardara.xmyx.android.net.Transformer;
import com.gardara.xmyx.android.ui.GoodsDetailNewActivity;
import com.gardara.xmyx.android.util.AppUtil;
import com.gardara.xmyx.android.widget.SwitchButton;
import com.gardara.xmyx.android.widget.status.EmptyView;
import com.gardara.xmyx.android.widget.status.ErrorView;
import com.gardara.xmyx.android.widget.status.StateLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SearchResultActivity extends BaseActivity implements AdapterView.OnItemClickListener, OnRefreshLoadMoreListener {

    @BindView(R.id.refresh)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.ll_search)
    LinearLayout llSearch;
    @BindView(R.id.sb_btn)
    SwitchButton switchButton;
    @BindView(R.id.listview)
    ListView listView;
    @BindView(R.id.tv_zh)
    TextView tvZH;
    @BindView(R.id.state_layout)
    StateLayout stateLayout;
    @BindView(R.id.et_input)
    EditText etInput;
    @BindView(R.id.tv_jg)
    TextView tvJG;
    @BindView(R.id.tv_yj)
    TextView tvYJ;
    /**
     * Number of the next page to request. It is copied into map under "page" every time it
     * changes, because getData reads only map.
     */
    private int page = 1;
    /**
     * Request parameters shared by all handlers: is_coupon, keyword, key, sort and page. Entries
     * are overwritten in place, so each parameter keeps its last value until some handler replaces
     * it.
     */
    private HashMap<String, Object> map = new HashMap<>();
    private IndexGoodsListAdapter adapter;
    /**
     * Backing list for adapter. Handlers clear it in place and call notifyDataSetChanged, so the
     * adapter keeps the same list instance.
     */
    private List<GoodsListModel.GoodsBean> datas = new ArrayList<>();
    /**
     * Label currently drawn in the highlight color. It starts as tvZH, and each sort handler turns
     * it back to the default color before replacing it.
     */
    private TextView tvCacheView;

    //排序方式
    private int priceDesc = -1, yjDesc = -1;
    /**
     * Arrow icons for the tvJG and tvYJ labels, loaded once in initView and reused on every tap.
     */
    private Drawable drawableUp;
    private Drawable drawableNone;
    private Drawable drawableDown;
    /**
     * Keyword from the starting intent. The search box later writes its own text into map without
     * updating this field.
     */
    private String keyword;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_search_result;
    }

    @Override
    protected void initTitle() {
        // getExtras() must be non-null, so the activity has to be started with extras. isSearch
        // chooses between an editable search bar and a plain title that shows the keyword.
        boolean isSearch = getIntent().getExtras().getBoolean("isSearch", false);
        keyword = getIntent().getExtras().getString("keyword");
        if (isSearch) {
            getCustomTitleLayout().setVisibility(View.GONE);
            llSearch.setVisibility(View.VISIBLE);
            etInput.setText(keyword);
        } else {
            getCustomTitleLayout().setTitle(keyword);
            llSearch.setVisibility(View.GONE);
        }
        setGlobalColor(Color.WHITE);
    }

    @Override
    protected void initView() {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) llSearch.getLayoutParams();
        // Grows the search bar by the status bar height. params.height must be a fixed pixel size
        // for this sum to be meaningful.
        params.height = params.height + AppUtil.getStatusHeight(this);
        llSearch.setLayoutParams(params);
        drawableUp = getResources().getDrawable(R.mipmap.filter_ic_up);
        drawableNone = getResources().getDrawable(R.mipmap.filter_ic_none);
        drawableDown = getResources().getDrawable(R.mipmap.filter_ic_down);
        // tvZH starts highlighted, which matches the initial key 1 / sort 1 put into map below.
        tvCacheView = tvZH;
        tvCacheView.setTextColor(Color.parseColor("#FF3853"));

        //下拉刷新
        smartRefreshLayout.setRefreshHeader(new ClassicsHeader(this).setAccentColorId(R.color.white).setEnableLastTime(false));
        // The list ignores touches while a refresh or a load-more is in progress.
        smartRefreshLayout.setDisableContentWhenRefresh(true);
        smartRefreshLayout.setDisableContentWhenLoading(true);

        //内容不满一页时是否可以上拉加载更多
        smartRefreshLayout.setEnableLoadMoreWhenContentNotFull(true);
        //是否启用列表惯性滑动到底部时自动加载更多，加载更多后，需要调用方finish哦
        smartRefreshLayout.setEnableAutoLoadMore(true);

        // Load-more starts disabled, and getData turns it on only when the server reports
        // has_more_page == 1.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setEnableRefresh(true);
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);

        stateLayout.setNetErrorView(new ErrorView());
        stateLayout.setmNetEmptyView(new EmptyView(R.mipmap.pic_empty, "暂无数据"));
        // CONTENT_STATE_HIDE is the one set after a non-empty result; CONTENT_STATE_SHOW_EMPTY is set
        // on an empty first page or a failure.
        stateLayout.setContentState(StateLayout.CONTENT_STATE_HIDE);
        switchButton.setBackgroundColorChecked(Color.parseColor("#29CC7A"));
        switchButton.setBackgroundColorUnchecked(Color.parseColor("#EBEBEB"));
        // Initial query: coupon filter off, the intent keyword, key 1 / sort 1 (the same pair
        // clickZH restores) and page 1.
        map.put("is_coupon", false);
        map.put("keyword", keyword);
        map.put("key", 1);
        map.put("sort", 1);
        map.put("page", page);
        // Toggling the coupon switch keeps the current sort and keyword but restarts from page 1.
        // The listener uses adapter, which is assigned only further down, so it depends on no
        // toggle arriving before initView finishes.
        switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                map.put("is_coupon", isChecked);
                page = 1;
                map.put("page", page);
                datas.clear();
                adapter.notifyDataSetChanged();
                showLoading();
                getData();
            }
        });

        adapter = new IndexGoodsListAdapter(this, datas);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        // First load. This showLoading pairs with the disLoading that both getData callbacks call.
        showLoading();
        getData();
        etInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled; returning false passes other
                // actions to the default handling. An empty or blank query is consumed but
                // triggers nothing.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //隐藏键盘
                    hideKeyboard(etInput);
                    String content = etInput.getText().toString().trim();
                    if (!TextUtils.isEmpty(content)) {
                        datas.clear();
                        adapter.notifyDataSetChanged();
                        page = 1;
                        // Only map gets the new keyword. The sort, the coupon filter and
                        // tvCacheView stay as they were.
                        map.put("keyword", content);
                        map.put("page", page);
                        showLoading();
                        // autoRefresh ends in onRefresh, which resets page and clears datas again
                        // before fetching, so the reset just above runs twice.
                        smartRefreshLayout.autoRefresh();
                    }
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Hides the soft keyboard through the window token of the given view.
     */
    public void hideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) v.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    //综合
    @OnClick(R.id.tv_zh)
    public void clickZH(View view) {
        // A tap on the label that is already active is ignored, so repeated taps do not reload the
        // list.
        if (tvCacheView == view) return;
        page = 1;
        map.put("page", page);
        datas.clear();
        adapter.notifyDataSetChanged();
        // Both arrow labels go back to the neutral icon and their direction state to -1, so the
        // next tap on either starts again at sort 1 with the up arrow.
        tvJG.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableNone, null);
        tvYJ.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableNone, null);
        priceDesc = -1;
        yjDesc = -1;
        map.put("key", 1);
        map.put("sort", 1);

        TextView textView = (TextView) view;
        textView.setTextColor(Color.parseColor("#FF3853"));
        if (null != tvCacheView) {
            tvCacheView.setTextColor(Color.parseColor("#222222"));
        }
        tvCacheView = textView;
        showLoading();
        getData();
    }

    //销量
    @OnClick(R.id.tv_xl)
    public void clickXL(View view) {
        // Same flow as clickZH but sends key 2 / sort 2. The early return stops a reload when this
        // label is already highlighted.
        if (tvCacheView == view) return;
        page = 1;
        map.put("page", page);
        datas.clear();
        adapter.notifyDataSetChanged();
        tvJG.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableNone, null);
        tvYJ.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableNone, null);
        priceDesc = -1;
        yjDesc = -1;
        map.put("key", 2);
        map.put("sort", 2);
        TextView textView = (TextView) view;
        textView.setTextColor(Color.parseColor("#FF3853"));
        if (null != tvCacheView) {
            tvCacheView.setTextColor(Color.parseColor("#222222"));
        }

        tvCacheView = textView;
        showLoading();
        getData();
    }

    //价格
    @OnClick(R.id.ll_jg)
    public void clickJG() {
        // There is no early return here, because tapping the price label again flips its
        // direction. The yj state is reset, so only one arrow label shows a direction at a time.
        page = 1;
        map.put("page", page);
        datas.clear();
        adapter.notifyDataSetChanged();
        tvYJ.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableNone, null);
        yjDesc = -1;
        map.put("key", 3);
        // priceDesc cycles -1 -> 1 -> 2 -> 1. For example, three taps send sort 1, then 2, then 1,
        // with the up, down and up icons.
        if (priceDesc == -1) {
            priceDesc = 1;
            tvJG.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableUp, null);
        } else if (priceDesc == 1) {
            priceDesc = 2;
            tvJG.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableDown, null);
        } else {
            priceDesc = 1;
            tvJG.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableUp, null);
        }
        map.put("sort", priceDesc);
        tvJG.setTextColor(Color.parseColor("#FF3853"));
        //再次点击同一项时保持选中颜色
        if (null != tvCacheView && tvCacheView != tvJG) {
            tvCacheView.setTextColor(Color.parseColor("#222222"));
        }
        // tvCacheView becomes tvJG, while the click is registered on ll_jg; that is why the check
        // above compares against tvJG and not the clicked view.
        tvCacheView = tvJG;
        showLoading();
        getData();
    }

    //佣金
    @OnClick(R.id.ll_yj)
    public void clickYJ() {
        // Mirror of clickJG for key 4: it uses yjDesc and tvYJ and resets the price state.
        page = 1;
        map.put("page", page);
        datas.clear();
        adapter.notifyDataSetChanged();
        tvJG.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableNone, null);
        priceDesc = -1;
        map.put("key", 4);
        if (yjDesc == -1) {
            yjDesc = 1;
            tvYJ.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableUp, null);
        } else if (yjDesc == 1) {
            yjDesc = 2;
            tvYJ.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableDown, null);
        } else {
            yjDesc = 1;
            tvYJ.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableUp, null);
        }
        map.put("sort", yjDesc);
        tvYJ.setTextColor(Color.parseColor("#FF3853"));
        //再次点击同一项时保持选中颜色
        if (null != tvCacheView && tvCacheView != tvYJ) {
            tvCacheView.setTextColor(Color.parseColor("#222222"));
        }
        tvCacheView = tvYJ;
        showLoading();
        getData();
    }

    /**
     * Sends map as it stands, so callers must set page and the other keys first. A non-empty
     * result is appended to datas and hides the state layout. Load-more is enabled only while
     * has_more_page is 1, and in that case page advances. For example, page 1 with more pages
     * leaves page at 2, so onLoadMore fetches page 2.
     */
    private void getData() {
        NetRequest.getInstance().goodsSearch(map)
                .compose(Transformer.switchSchedulers(this))
                .subscribe(new ResponseObserver<GoodsListModel>() {
                    @Override
                    public void onSuccess(GoodsListModel model) {
                        if (null != model) {
                            if (model.getGoods().size() > 0) {
                                datas.addAll(model.getGoods());
                                adapter.notifyDataSetChanged();
                                stateLayout.setContentState(StateLayout.CONTENT_STATE_HIDE);
                                smartRefreshLayout.setEnableLoadMore(model.getHas_more_page() == 1);
                                if (model.getHas_more_page() == 1) {
                                    page++;
                                    map.put("page", page);
                                }

                            } else {
                                // An empty page other than the first leaves the list and the
                                // load-more setting as they were.
                                if (page == 1) {
                                    stateLayout.setContentState(StateLayout.CONTENT_STATE_SHOW_EMPTY);
                                    smartRefreshLayout.setEnableLoadMore(false);
                                }
                            }
                        } else {
                            smartRefreshLayout.setEnableLoadMore(false);
                        }
                        // Both finish calls run whichever gesture started the request, so neither
                        // indicator is left running.
                        smartRefreshLayout.finishLoadMore();
                        smartRefreshLayout.finishRefresh();
                        disLoading();
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        // A failure on the first page shows the empty view. A failed later page
                        // keeps the loaded items, but load-more stays off until a later success
                        // re-enables it.
                        if (page == 1) {
                            stateLayout.setContentState(StateLayout.CONTENT_STATE_SHOW_EMPTY);
                        }
                        smartRefreshLayout.setEnableLoadMore(false);
                        smartRefreshLayout.finishLoadMore();
                        smartRefreshLayout.finishRefresh();
                        disLoading();
                    }
                });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes datas directly, which holds only while the list view has no header
        // views.
        GoodsListModel.GoodsBean bean = datas.get(position);
        Intent intent = new Intent(this, GoodsDetailNewActivity.class);
        intent.putExtra("id", bean.getGoods_id());
        startActivity(intent);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // No reset here: page already points at the next page because the last success advanced
        // it.
        getData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Pull-to-refresh restarts from page 1 with the current keyword, sort and coupon filter.
        page = 1;
        map.put("page", page);
        datas.clear();
        adapter.notifyDataSetChanged();
        getData();
    }

    @OnClick(R.id.ll_back1)
    public void back() {
        // Closes the activity when ll_back1 is tapped.
        finish();
    }
}
