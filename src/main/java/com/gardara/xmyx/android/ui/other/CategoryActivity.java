/*
 * Shows one category's goods as a paged list with pull-to-refresh. A refresh empties the list and
 * asks for page 1. Load-more asks for the current page and appends the result. page moves forward
 * only when the server reports more pages. Tapping a row opens the goods detail for that item.
 */
package com.gardara.xmyx.android.ui.other;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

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
import com.gardara.xmyx.android.widget.status.EmptyView;
import com.gardara.xmyx.android.widget.status.ErrorView;
import com.gardara.xmyx.android.widget.status.StateLayout;

import java.util.ArrayList;
import java.util.List;

public class CategoryActivity extends BaseActivity implements OnRefreshLoadMoreListener, AdapterView.OnItemClickListener {
    ListView listView;
    SmartRefreshLayout smartRefreshLayout;
    StateLayout stateLayout;
    /**
     * The next page to request. It starts at 1, is reset to 1 on refresh, and is raised only in
     * getData after a non-empty response that reports more pages.
     */
    private int page = 1;
    private List<GoodsListModel.GoodsBean> datas = new ArrayList<>();
    private IndexGoodsListAdapter adapter;
    private String cid = "";
    @Override
    protected void initTitle() {
        setGlobalColor(Color.WHITE);
        String title= getIntent().getExtras().getString("title");
        getCustomTitleLayout().setTitle(title);
    }

    @Override
    protected void initView() {
       // The category id sent with every goodsList request; it comes from the "cid" extra.
       cid= getIntent().getExtras().getString("cid");
        smartRefreshLayout.setRefreshHeader(new ClassicsHeader(this).setAccentColorId(R.color.white).setEnableLastTime(false));
        smartRefreshLayout.setDisableContentWhenRefresh(true);
        smartRefreshLayout.setDisableContentWhenLoading(true);
        smartRefreshLayout.setEnableLoadMoreWhenContentNotFull(true);
        smartRefreshLayout.setEnableAutoLoadMore(true);
        // Load-more stays off until a response with has_more_page == 1 turns it on.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setEnableRefresh(true);
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        stateLayout.setNetErrorView(new ErrorView());
        stateLayout.setmNetEmptyView(new EmptyView(R.mipmap.pic_empty, "暂无数据"));
        stateLayout.setContentState(StateLayout.CONTENT_STATE_HIDE);
        adapter = new IndexGoodsListAdapter(this, datas);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        // autoRefresh fires onRefresh, which makes the first request for page 1.
        smartRefreshLayout.autoRefresh();

    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_category;
    }



    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        getData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // The list is cleared before the fetch, so refreshed results replace the old ones rather
        // than duplicate them.
        datas.clear();
        adapter.notifyDataSetChanged();
        page = 1;
        getData();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position is used directly as an index into datas, which is the same list the adapter
        // shows.
        GoodsListModel.GoodsBean goodsBean = datas.get(position);
        Intent intent = new Intent(this, GoodsDetailNewActivity.class);
        intent.putExtra("id", goodsBean.getGoods_id());
        startActivity(intent);
    }
    private void getData( ) {
        NetRequest.getInstance().goodsList(cid, page)
                .compose(Transformer.switchSchedulers())
                .subscribe(new ResponseObserver<GoodsListModel>() {
                    @Override
                    public void onSuccess(GoodsListModel response) {
                        if (response != null) {
                            if (response.getGoods().size() > 0) {
                                datas.addAll(response.getGoods());
                                adapter.notifyDataSetChanged();
                                stateLayout.setContentState(StateLayout.CONTENT_STATE_HIDE);
                                // Example: page 1 returns items with has_more_page 1, so load-more
                                // is enabled and page becomes 2. A later response with
                                // has_more_page 0 turns load-more off and leaves page where it is.
                                smartRefreshLayout.setEnableLoadMore(response.getHas_more_page() == 1);
                                if (response.getHas_more_page() == 1) {
                                    page++;
                                }

                            } else {
                                // An empty result shows the empty state only on the first page. An
                                // empty later page leaves the rows already loaded in place.
                                if (page == 1) {
                                    stateLayout.setContentState(StateLayout.CONTENT_STATE_SHOW_EMPTY);
                                    smartRefreshLayout.setEnableLoadMore(false);
                                }
                            }
                        } else {
                            smartRefreshLayout.setEnableLoadMore(false);
                        }
                        // Both indicators are finished, so the call ends whichever one started it.
                        smartRefreshLayout.finishLoadMore();
                        smartRefreshLayout.finishRefresh();
                        disLoading();
                    }

                    @Override
                    public void onFail(int code, String desc) {

                        smartRefreshLayout.finishLoadMore();
                        smartRefreshLayout.finishRefresh();
                        disLoading();
                    }
                });
    }

}
