/*
 * Shows a grid of videos under a row of category tabs, with pull-to-refresh and load-more, and
 * opens VideoMainActivity when one is tapped. getVideoList fetches using cid and page; on success
 * it appends to videoBeanList and advances page when the server reports more, while refresh and a
 * tab change reset page to 1 and clear the list before fetching again. The tab bar is rebuilt by
 * initGroup from a response's categories only while cid is still "0". A tap moves the tapped video
 * to the front of the list and sends the whole list with the paging state to the next screen.
 */
package com.gardara.xmyx.android.video.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.gardara.xmyx.android.R;
import com.gardara.xmyx.android.base.BaseActivity;
import com.gardara.xmyx.android.net.NetRequest;
import com.gardara.xmyx.android.net.ResponseObserver;
import com.gardara.xmyx.android.net.Transformer;
import com.gardara.xmyx.android.util.DensityUtils;
import com.gardara.xmyx.android.video.model.VideoListInfoModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Paged grid of videos with a category tab bar. Each response for the current tab and page is
 * appended to videoBeanList, which the adapter shares.
 */
public class VideoListActivity extends BaseActivity implements AdapterView.OnItemClickListener, OnRefreshLoadMoreListener {

    /**
     * Both views are assigned by VideoListActivity_ViewBinding before initView runs.
     */
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefreshLayout;

    @BindView(R.id.listview)
    GridView listview;

    private VideoListAdapter videoListAdapter;
    /**
     * The adapter holds this same list object, so each clear or addAll is followed by
     * notifyDataSetChanged.
     */
    private List<VideoListInfoModel.VideosBean> videoBeanList = new ArrayList<>();

    /**
     * Next page to request; reset to 1 by refresh and tab changes and increased only after a
     * response that says more pages exist.
     */
    private int page = 1;
    /**
     * Mirrors the load-more state and is passed on as a string to VideoMainActivity.
     */
    private boolean enableLoadMore = true;

    private RadioGroup myRadioGroup;
    private float mCurrentCheckedRadioLeft;
    private HorizontalScrollView hs_activity_tabbar;
    private LinearLayout ll_activity_tabbar_content;
    /**
     * Current category id; "0" is the starting tab and the only value for which categories are
     * read into the tab bar.
     */
    private String cid = "0";

    /**
     * Holds the category objects from the response; initGroup labels only CategoryBean entries.
     */
    private ArrayList<Object> cats = new ArrayList<>();

    @Override
    protected void initTitle() {
        getCustomTitleLayout().setTitle("抖音热卖");
        setGlobalColor(Color.WHITE);
    }

    @Override
    protected void initView() {
        // The loading view is hidden again in both the success and the failure callback.
        showLoading();
        smartRefreshLayout.setEnableAutoLoadMore(true);
        smartRefreshLayout.setEnableLoadMore(true);
        smartRefreshLayout.setDisableContentWhenLoading(false);
        smartRefreshLayout.setRefreshHeader(new ClassicsHeader(this).setAccentColorId(R.color.white).setEnableLastTime(false));
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);

        hs_activity_tabbar = findViewById(R.id.hs_activity_tabbar);
        ll_activity_tabbar_content = findViewById(R.id.ll_activity_tabbar_content);


        getVideoList();

        videoListAdapter = new VideoListAdapter(this, videoBeanList);

        listview.setAdapter(videoListAdapter);

        listview.setOnItemClickListener(this);

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Swaps the tapped item with the first one in the shared list; example: tapping position 3
        // puts that video at 0 and the old first video at 3.
        VideoListInfoModel.VideosBean videosBean = videoBeanList.get(position);
        videoBeanList.set(position, videoBeanList.get(0));
        videoBeanList.set(0, videosBean);
        Intent intent = new Intent(VideoListActivity.this, VideoMainActivity.class);
        Bundle bundle = new Bundle();
        // The cast relies on videoBeanList being an ArrayList, which is Serializable.
        bundle.putSerializable("videoBeanList", (Serializable) videoBeanList);
        intent.putExtra("from", "all_video_list");
        intent.putExtra("enableLoadMore", enableLoadMore + "");
        // page here is the next page to fetch, so the next screen can continue loading from where
        // this one stopped.
        intent.putExtra("page", page + "");
        intent.putExtra("cid", cid);

        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        getVideoList();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Page and list are reset before the fetch so the response's page 1 replaces the old items
        // rather than being appended to them.
        page = 1;
        videoBeanList.clear();
        videoListAdapter.notifyDataSetChanged();
        showLoading();
        getVideoList();
    }


    private void getVideoList() {
        // A response that comes back after the tab or the page has moved on is dropped.
        final String requestCid = cid;
        // Example: a request for cid "0" page 2 is in flight, the user picks tab "5" so cid
        // becomes "5" and page 1; the late response has requestCid "0" and is ignored.
        final int requestPage = page;
        NetRequest.getInstance().getVideoListInfo(cid, page).compose(Transformer.switchSchedulers()).subscribe(new ResponseObserver<VideoListInfoModel>() {
            @Override
            public void onSuccess(VideoListInfoModel model) {
                if (!TextUtils.equals(requestCid, cid) || requestPage != page) {
                    return;
                }
                if (model != null) {

                    //tab第一次加载时才赋值
                    if (cid.equals("0")) {
                        cats.clear();
                        cats.addAll(model.getCategory());
                        initGroup(cats);
                    }

                    videoBeanList.addAll(model.getVideos());

                    videoListAdapter.notifyDataSetChanged();
                    // Example: a page 1 response with has_more_page 1 moves page to 2 and keeps
                    // load-more on; any other value turns load-more off.
                    if (model.getHas_more_page() == 1) {
                        page++;
                        smartRefreshLayout.setEnableLoadMore(true);
                        enableLoadMore = true;
                    } else {
                        smartRefreshLayout.setEnableLoadMore(false);
                        enableLoadMore = false;
                    }
                } else {
                    // A null model turns load-more off, leaving the current items in place.
                    smartRefreshLayout.setEnableLoadMore(false);
                    enableLoadMore = false;
                }
                // Both are finished because the same request serves a refresh and a load-more.
                smartRefreshLayout.finishLoadMore();
                smartRefreshLayout.finishRefresh();
                disLoading();
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                smartRefreshLayout.finishLoadMore();
                smartRefreshLayout.finishRefresh();
                disLoading();

            }
        });
    }

    /**
     * Rebuilds the tab bar from scratch with a new RadioGroup; each button's id is its index and
     * its tag is the category id.
     */
    private void initGroup(List<Object> list) {
        ll_activity_tabbar_content.removeAllViews();
        myRadioGroup = new RadioGroup(this);
        myRadioGroup.removeAllViews();
        myRadioGroup.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        myRadioGroup.setOrientation(LinearLayout.HORIZONTAL);
        ll_activity_tabbar_content.addView(myRadioGroup);
        for (int i = 0; i < list.size(); i++) {
            String item = null;
            String cat_id = null;
            // An entry that is not a CategoryBean still gets a button, with null text and a null
            // tag.
            if (list.get(i) instanceof VideoListInfoModel.CategoryBean) {
                item = ((VideoListInfoModel.CategoryBean) list.get(i)).getCat_name();
                cat_id = ((VideoListInfoModel.CategoryBean) list.get(i)).getCat_id();
            }


            RadioButton radioButton = new RadioButton(this);
            radioButton.setButtonDrawable(null);
            radioButton.setTextSize(DensityUtils.dp2px(5));
            radioButton.setGravity(Gravity.CENTER); //设置对齐
            radioButton.setText(item); //设置文字
            radioButton.setTag(cat_id);
            radioButton.setTextColor(getResources().getColorStateList(R.color.selector_quan_category_text));

            radioButton.setBackgroundResource(R.drawable.selector_quan_category);
            radioButton.setId(i); //设置id方便后面代码操作按钮

            int w = DensityUtils.dp2px(80);
            int h = DensityUtils.dp2px(25);
            RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, h);

            int left = DensityUtils.dp2px(8);
            int right = DensityUtils.dp2px(8);

            // Example: with 8 dp margins the first tab gets 8 dp on both sides and each later tab
            // only 8 dp on its right, so tabs stay 8 dp apart.
            if (i == 0) {
                layoutParams.setMargins(left, 0, right, 0);
            } else {
                layoutParams.setMargins(0, 0, right, 0);
            }

            myRadioGroup.addView(radioButton, layoutParams);
            if (i == 0) {
                // The first tab is checked before the listener is attached below, so this default
                // selection does not start a second fetch.
                myRadioGroup.check(radioButton.getId()); //默认选中第一个分类
            }

        }

        myRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                //index 标记当前点击处于第几个按钮
                int index = group.getCheckedRadioButtonId();
                // The button is found by id, and ids equal the index set in the loop.
                RadioButton rb = (RadioButton) findViewById(index);
                mCurrentCheckedRadioLeft = rb.getLeft();

                int leftInterval = rb.getWidth(); //一个按钮的宽度
                // Example: a tab at left 300 px that is 120 px wide scrolls the bar to 180 px,
                // keeping one tab width to its left in view.
                hs_activity_tabbar.smoothScrollTo((int) mCurrentCheckedRadioLeft - leftInterval, 0);

                String tag = (String) rb.getTag();
                showLoading("");
                // cid and page change before getVideoList, so a response still pending for the old
                // tab fails the check there and is dropped.
                cid = tag;
                page = 1;
                videoBeanList.clear();
                videoListAdapter.notifyDataSetChanged();
                getVideoList();
            }
        });
    }

    /**
     * Renders the list passed in, which is the activity's videoBeanList itself, so additions show
     * after notifyDataSetChanged.
     */
    public class VideoListAdapter extends BaseAdapter {

        private Context context;
        private List<VideoListInfoModel.VideosBean> datas;

        public VideoListAdapter(Context context, List<VideoListInfoModel.VideosBean> datas) {
            this.context = context;
            this.datas = datas;
        }

        @Override
        public int getCount() {
            return datas == null ? 0 : datas.size();
        }

        @Override
        public Object getItem(int i) {
            return datas.get(i);
        }

        @Override
        public long getItemId(int i) {
            // Positions double as ids, so the ids change when the list is cleared or reordered.
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {

            ViewHolder viewHolder;

            // Views are reused through a ViewHolder stored in the tag, so every field is set on
            // each call to overwrite the previous item's values.
            if (view == null) {
                view = View.inflate(context, R.layout.item_video_list, null);
                viewHolder = new ViewHolder();
                viewHolder.ivPic = view.findViewById(R.id.iv_pic);
                viewHolder.tvGoodsNewPrice = view.findViewById(R.id.tv_goods_new_price);
                viewHolder.tvGoodsOldPrice = view.findViewById(R.id.tv_goods_old_price);
                viewHolder.tvGoodsSales = view.findViewById(R.id.tv_goods_sales);
                viewHolder.tvGoodsType = view.findViewById(R.id.tv_goods_type);
                viewHolder.tvGoodsTypeDesc = view.findViewById(R.id.tv_goods_type_desc);
                viewHolder.tvTitle = view.findViewById(R.id.tv_title);
                viewHolder.tvSY = view.findViewById(R.id.tv_sy);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }

            VideoListInfoModel.VideosBean videoListBean = datas.get(i);


            Glide.with(context).load(videoListBean.getFirst_frame()).into(viewHolder.ivPic);

            viewHolder.tvTitle.setText(videoListBean.getTitle());
            // Example: is_coupon "1" with coupon_amount 5 shows "券后" and "5元券"; "0" shows "折后" and
            // hides the amount line.
            viewHolder.tvGoodsType.setText(videoListBean.getIs_coupon().equals("0") ? "折后" : "券后");
            viewHolder.tvGoodsNewPrice.setText("¥" + videoListBean.getCprice());
            viewHolder.tvGoodsOldPrice.setText("¥" + videoListBean.getOprice());
            // The strike-through flag is ORed in so the paint's other flags stay set, and
            // repeating it on a reused view changes nothing.
            viewHolder.tvGoodsOldPrice.getPaint().setFlags(viewHolder.tvGoodsOldPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

            viewHolder.tvGoodsTypeDesc.setVisibility(videoListBean.getIs_coupon().equals("0") ? View.GONE : View.VISIBLE);
            viewHolder.tvGoodsTypeDesc.setText(videoListBean.getIs_coupon().equals("0") ? (videoListBean.getCoupon_amount() + "折") : (videoListBean.getCoupon_amount() + "元券"));

            viewHolder.tvGoodsSales.setText(videoListBean.getSales() + "人已购");


            // The tips line is hidden when tips is null or empty.
            viewHolder.tvSY.setVisibility(TextUtils.isEmpty(videoListBean.getTips()) ? View.GONE : View.VISIBLE);
            viewHolder.tvSY.setText(videoListBean.getTips());


            return view;
        }

        private class ViewHolder {
            ImageView ivPic;
            TextView tvTitle;
            TextView tvSY;
            TextView tvGoodsType;
            TextView tvGoodsNewPrice;
            TextView tvGoodsOldPrice;
            TextView tvGoodsTypeDesc;
            TextView tvGoodsSales;
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_video_list;
    }
}
