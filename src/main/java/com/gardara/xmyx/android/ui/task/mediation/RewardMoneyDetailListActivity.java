/*
 * Shows a paged list of reward-money entries inside a pull-to-refresh layout. initView sets up the
 * refresh layout and adapter, shows a loading indicator and fetches page 1. onLoadMore fetches the
 * next page, while onRefresh resets the page, clears the list and fetches again. The activity and
 * its adapter share one datas list, so each successful fetch appends rows and then notifies the
 * adapter. The page counter only advances when the server reports another page.
 */
package com.gardara.xmyx.android.ui.task.mediation;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.gardara.xmyx.android.R;
import com.gardara.xmyx.android.base.BaseActivity;
import com.gardara.xmyx.android.model.RewardMoneyDetailListModel;
import com.gardara.xmyx.android.net.NetRequest;
import com.gardara.xmyx.android.net.ResponseObserver;
import com.gardara.xmyx.android.net.Transformer;
import com.gardara.xmyx.android.widget.ExtendListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 收益明细
 */

public class RewardMoneyDetailListActivity extends BaseActivity implements AdapterView.OnItemClickListener, OnRefreshLoadMoreListener {

    private RewardMoneyDetailListAdapter adapter;
    /**
     * Next page number to request; starts at 1, is reset to 1 on refresh and is incremented only
     * after a response with has_more_page equal to 1.
     */
    private int page = 1;
    /**
     * The adapter holds this same list instance, so clearing or appending here changes what is
     * displayed once notifyDataSetChanged runs.
     */
    private List<RewardMoneyDetailListModel.RewardMoneyBean> datas = new ArrayList<>();
    private boolean isRefresh = false;
    private String type = "taoke_home";
    private String columnType = "1";
    /**
     * These three views are assigned by RewardMoneyDetailListActivity_ViewBinding, so they must
     * stay non-private.
     */
    SmartRefreshLayout smartRefreshLayout;
    ExtendListView one_column_list;
    LinearLayout llList;

    @Override
    protected void initTitle() {
        // The title comes from the "tittle" intent extra; a missing or empty value falls back to
        // the default.
        String tittle = getIntent().getStringExtra("tittle");
        if (tittle == null || tittle.equals("")) {
            tittle = "收益明细";
        }
        getCustomTitleLayout().setTitle(tittle);
        setGlobalColor(Color.WHITE);
    }

    /**
     * Requests the current page. On success it appends the rows, shows llList when page 1 is
     * non-empty, enables load-more only when more pages exist and advances page. Both callbacks
     * end the refresh and load-more animations and dismiss the loading indicator, so the layout
     * never stays spinning.
     */
    private void getRewardMoneyDetailList(){
        NetRequest.getInstance().getRewardMoneyDetail(page).compose(Transformer.switchSchedulers())
                .subscribe(new ResponseObserver<RewardMoneyDetailListModel>(){
                    @Override
                    public void onSuccess(RewardMoneyDetailListModel rewardMoneyDetailListModel) {
                        // A null model disables load-more, so no further pages are requested until
                        // a refresh.
                        if (rewardMoneyDetailListModel != null) {
                            datas.addAll(rewardMoneyDetailListModel.getRewardMoney());
                            adapter.notifyDataSetChanged();
                            if (page == 1 && rewardMoneyDetailListModel.getRewardMoney().size() > 0){
                                llList.setVisibility(View.VISIBLE);
                            }
                            // Example: page 1 returns has_more_page 1, so load-more stays on and
                            // page becomes 2 for the next request. With has_more_page 0, page
                            // stays put and load-more is turned off.
                            smartRefreshLayout.setEnableLoadMore(rewardMoneyDetailListModel.getHas_more_page() == 1 ? true : false);
                            if (rewardMoneyDetailListModel.getHas_more_page() == 1) {
                                page++;
                            }
                        } else {
                            smartRefreshLayout.setEnableLoadMore(false);
                        }
                        // Both finish calls are needed because this one callback serves refresh
                        // and load-more alike.
                        smartRefreshLayout.finishLoadMore();
                        smartRefreshLayout.finishRefresh();
                        disLoading();
                    }

                    @Override
                    public void onFail(int code, String message) {
                        smartRefreshLayout.finishLoadMore();
                        smartRefreshLayout.finishRefresh();
                        disLoading();
                    }
                });
    }

    @Override
    protected void initView() {
        // The adapter must exist before the fetch below, because onSuccess calls
        // adapter.notifyDataSetChanged.
        smartRefreshLayout.setEnableAutoLoadMore(true);
        smartRefreshLayout.setEnableLoadMore(true);
        smartRefreshLayout.setDisableContentWhenLoading(false);
        smartRefreshLayout.setRefreshHeader(new ClassicsHeader(this).setAccentColorId(R.color.white).setEnableLastTime(false));
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        adapter = new RewardMoneyDetailListAdapter(this, datas);
        System.out.println(columnType);
        one_column_list.setVisibility(View.VISIBLE);
        one_column_list.setAdapter(adapter);
        one_column_list.setOnItemClickListener(this);
        showLoading("");
        getRewardMoneyDetailList();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        getRewardMoneyDetailList();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Resets state before fetching: page 1, an empty shared list, and llList hidden until the
        // first page proves non-empty.
        isRefresh = true;
        page = 1;
        datas.clear();
        showLoading();
        llList.setVisibility(View.GONE);
        getRewardMoneyDetailList();
    }


    /**
     * Renders rows straight from the list passed in, which here is the activity's shared datas
     * list.
     */
    public class RewardMoneyDetailListAdapter extends BaseAdapter {
        private Context context;
        private List<RewardMoneyDetailListModel.RewardMoneyBean> datas;

        public RewardMoneyDetailListAdapter(Context context, List<RewardMoneyDetailListModel.RewardMoneyBean> datas) {
            this.context = context;
            this.datas = datas;
        }

        @Override
        public int getCount() {
            // A null list yields zero rows instead of failing.
            return datas == null ? 0 : datas.size();
        }

        @Override
        public Object getItem(int position) {
            return datas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses convertView and its tagged ViewHolder to avoid repeated findViewById calls.
            // Per row only the time and money vary; the image and both labels are fixed.
            ViewHolder holder;
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.item_reward_money_detail_list, null);
                holder = new ViewHolder();
                holder.ivPic = (ImageView) convertView.findViewById(R.id.iv_pic);
                holder.tvTaskName = (TextView) convertView.findViewById(R.id.tv_task_name);
                holder.tvRewardNick = (TextView) convertView.findViewById(R.id.tv_reward_nick);
                holder.tvTaskTime = (TextView) convertView.findViewById(R.id.tv_task_time);
                holder.tvRewardMoney = (TextView) convertView.findViewById(R.id.tv_reward_money);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            RewardMoneyDetailListModel.RewardMoneyBean data = datas.get(position);
            holder.ivPic.setImageResource(R.mipmap.photo_default);
            holder.tvTaskName.setText("完成任务");
            holder.tvRewardNick.setText("收益");
            holder.tvTaskTime.setText(data.getCreate_time());
            holder.tvRewardMoney.setText(data.getMoney());
            return convertView;
        }

        private class ViewHolder {
            ImageView ivPic;
            TextView tvTaskName, tvRewardNick, tvTaskTime, tvRewardMoney;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_reward_money_detail_list;
    }
}
