/*
 * Shows a vertically paged feed of product videos, one full-screen item per page, with
 * pull-to-refresh and paged loading. onCreate reads launch extras, initView sets up the refresh
 * layout, snap helper and adapter, and addListener starts the snapped item's video when scrolling
 * settles. The list field is shared: the adapter holds it, getVideoList appends server pages to it
 * and onRefresh clears it, and each change is followed by notifyDataSetChanged. When from is
 * "menu" (the default) page one is fetched at start; for "all_video_list" the list, page, cid and
 * load-more flag come from the intent and no first request is sent.
 */
package com.gardara.xmyx.android.video.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.jzvd.Jzvd;

import com.bumptech.glide.Glide;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.gardara.xmyx.android.R;
import com.gardara.xmyx.android.net.NetRequest;
import com.gardara.xmyx.android.net.ResponseObserver;
import com.gardara.xmyx.android.net.Transformer;
import com.gardara.xmyx.android.ui.GoodsDetailNewActivity;
import com.gardara.xmyx.android.util.VideoUtil;
import com.gardara.xmyx.android.video.base.BaseActivity;
import com.gardara.xmyx.android.video.base.BaseRecAdapter;
import com.gardara.xmyx.android.video.base.BaseRecViewHolder;
import com.gardara.xmyx.android.video.model.VideoListInfoModel;
import com.gardara.xmyx.android.video.widget.MyVideoPlayer;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class VideoMainActivity extends BaseActivity implements OnRefreshLoadMoreListener {

    RecyclerView rvVideoMain;
    SmartRefreshLayout smartRefreshLayout;
    /**
     * Adapter position of the item the list last settled on; it starts at 0, which matches the
     * item that onHolder starts automatically.
     */
    private int currentPosition;
    private ListVideoAdapter videoAdapter;
    private PagerSnapHelper snapHelper;
    private LinearLayoutManager layoutManager;
    private List<VideoListInfoModel.VideosBean> videoBeanList = new ArrayList<>();
    private LinearLayout ll_goods;
    private VideoListInfoModel.VideosBean videoBean;
    private String id;
    /**
     * Next page to request; getVideoList advances it only after a success that reports more pages,
     * so a failed load asks for the same page again.
     */
    private int page = 1;
    /**
     * Category id sent with every list request and passed on to VideoListActivity.
     */
    private String cid = "0";
    private String from = "menu";
    /**
     * Initial load-more state applied in initView; after each successful load it is replaced by
     * the server's has_more_page flag.
     */
    private boolean enableLoadMore = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_main);
        ButterKnife.bind(this);

        String fromStr = getIntent().getStringExtra("from");
        // A missing or empty extra keeps the default "menu".
        if (fromStr != null && !fromStr.equals("")) {
            from = fromStr;
        }
        if (from.equals("all_video_list")) {
            videoBeanList.clear();
            // This replaces the list object, so it must happen before initView builds the adapter
            // around videoBeanList; the clear just above only empties the list being replaced.
            videoBeanList = (List<VideoListInfoModel.VideosBean>) getIntent().getSerializableExtra("videoBeanList");
            String pageStr = getIntent().getStringExtra("page");
            if (pageStr != null && !pageStr.equals("")) {
                // Integer.parseInt throws NumberFormatException for a non-numeric page extra.
                page = Integer.parseInt(pageStr);
            }
            String enableLoadMoreSt = getIntent().getStringExtra("enableLoadMore");
            if (enableLoadMoreSt != null && !enableLoadMoreSt.equals("")) {
                // Boolean.parseBoolean returns true only for "true" in any letter case, so any
                // other non-empty text turns load-more off.
                enableLoadMore = (Boolean.parseBoolean(enableLoadMoreSt));
            }
            String cidSt = getIntent().getStringExtra("cid");
            if (cidSt != null && !cidSt.equals("")) {
                cid = cidSt;
            }
        }

        // Hidden again either directly in initView when no fetch is made, or when the first
        // request succeeds or fails.
        showLoading();

        initView();

        addListener();
    }

    private void initView() {
        smartRefreshLayout.setEnableAutoLoadMore(true);
        smartRefreshLayout.setEnableLoadMore(enableLoadMore);
        // Keeps the list scrollable and tappable while a page is loading.
        smartRefreshLayout.setDisableContentWhenLoading(false);
        ClassicsHeader classicsHeader = new ClassicsHeader(this).setAccentColorId(R.color.white).setEnableLastTime(false);
        smartRefreshLayout.setRefreshHeader(classicsHeader);
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        if (from.equals("menu")) {
            getVideoList();
        } else {
            disLoading();
        }

        // The snap helper makes each fling stop on exactly one item, and the scroll listener
        // relies on findSnapView to learn which item is on screen.
        snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(rvVideoMain);
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvVideoMain.setLayoutManager(layoutManager);
        // The adapter shares the videoBeanList reference, so addAll and clear on that field show
        // up after notifyDataSetChanged.
        videoAdapter = new ListVideoAdapter(videoBeanList);
        rvVideoMain.setAdapter(videoAdapter);
    }

    private void addListener() {
        rvVideoMain.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView,
                                             int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Acts only once scrolling stops, so the snapped view has settled.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    View snapView = snapHelper.findSnapView(layoutManager);
                    int position = recyclerView.getChildAdapterPosition(snapView);

                    // Playback switches only when the settled item differs from the previous one;
                    // for example, swiping from item 2 to item 3 releases item 2's player and
                    // starts item 3's, while bouncing back onto item 2 leaves it playing.
                    if (currentPosition != position) {
                        MyVideoPlayer.releaseAllVideos();
                        RecyclerView.ViewHolder viewHolder =
                                recyclerView.getChildViewHolder(snapView);
                        if (viewHolder != null && viewHolder instanceof VideoViewHolder) {
                            ((VideoViewHolder) viewHolder).mp_video.startVideo();
                        }

                    }
                    // Recorded on every idle state, even when the position did not change.
                    currentPosition = position;
                }
            }
        });

    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops every player when the screen leaves the foreground.
        MyVideoPlayer.releaseAllVideos();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Requests the current page, which the previous successful load already advanced.
        getVideoList();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Reset the page, empty the list and redraw before fetching, so the new first page is not
        // appended after the old items.
        page = 1;
        videoBeanList.clear();
        videoAdapter.notifyDataSetChanged();
        showLoading();
        getVideoList();
    }

    class ListVideoAdapter extends BaseRecAdapter<VideoListInfoModel.VideosBean, VideoViewHolder> {

        public ListVideoAdapter(List<VideoListInfoModel.VideosBean> userDataList) {
            super(userDataList);
        }

        @Override
        public void onHolder(VideoViewHolder holder, VideoListInfoModel.VideosBean bean, int position) {
            // Forces each item to fill the RecyclerView, so one video takes a whole page.
            holder.itemView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;

            ImageView iv_back1 = (ImageView) holder.itemView.findViewById(R.id.ll_back1);
            iv_back1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
            //详情页第一个为该视频则自动播放
            loadVideoInfo(holder, bean, position);
            Glide.with(context).load(bean.getFirst_frame()).into(holder.mp_video.thumbImageView); //显示第一针视频第一帧
            // Prepares the player with the video URL and an empty title; the thumbnail loaded
            // above shows until playback starts.
            holder.mp_video.setUp(bean.getVideo_url(), "", Jzvd.SCREEN_NORMAL);
            // Only the item at position 0 starts on bind; the others are started by the scroll
            // listener when they snap into view.
            if (position == 0) {
                holder.mp_video.startVideo();
            }

            // Tapping the goods card opens the goods detail screen for this video's goods id.
            ll_goods = (LinearLayout) holder.itemView.findViewById(R.id.ll_goods);
            ll_goods.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(VideoMainActivity.this, GoodsDetailNewActivity.class);
                    intent.putExtra("id", bean.getGoods_id());
                    startActivity(intent);
                }
            });

            TextView tv_all_video = (TextView) holder.itemView.findViewById(R.id.tv_all_video);
            tv_all_video.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the full video list for the same category as this feed.
                    Intent intent = new Intent(VideoMainActivity.this, VideoListActivity.class);
                    intent.putExtra("cid", cid);
                    startActivity(intent);
                }
            });

            ImageView iv_download = (ImageView) holder.itemView.findViewById(R.id.iv_download);
            iv_download.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Downloads this video's URL, passing empty strings for the other two
                    // arguments.
                    new VideoUtil().downloadVideo(VideoMainActivity.this,bean.getVideo_url(),"","");
                }
            });

        }

        @Override
        public VideoViewHolder onCreateHolder() {
            return new VideoViewHolder(getViewByRes(R.layout.item_video_main));
        }

        /**
         * Fills the goods card under the video: rounded picture, title, shop name with sales,
         * price pair, discount badge and tips.
         */
        private void loadVideoInfo(VideoViewHolder holder, VideoListInfoModel.VideosBean bean, int position) {
            View itemView = holder.itemView;
            ImageView iv_goods_pic = itemView.findViewById(R.id.iv_goods_pic);
            Glide.with(context).load(bean.getPic_url()).dontTransform().bitmapTransform(new RoundedCornersTransformation(context, 8, 0, RoundedCornersTransformation.CornerType.ALL)).into(iv_goods_pic);
            ((TextView) itemView.findViewById(R.id.tv_goods_title)).setText(bean.getTitle());

            TextView tv_goods_desc = itemView.findViewById(R.id.tv_goods_desc);
            String shopName = bean.getShop_name();
            // Names longer than 7 characters are cut to their first 7 plus "...", so a
            // 10-character name shows 7 characters and then "...".
            if (shopName != null && shopName.length() > 7) {
                shopName = shopName.substring(0, 7).concat("...");
            }
            // With no shop name, the sales figure is shown alone, without the spacing.
            if(!TextUtils.isEmpty(shopName)){
                tv_goods_desc.setText(shopName +  "     "+ bean.getSales());
            }else{
                tv_goods_desc.setText(bean.getSales());
            }

            ((TextView) itemView.findViewById(R.id.tv_goods_type)).setText(bean.getIs_coupon().equals("0") ? "折后" : "券后");

            ((TextView) itemView.findViewById(R.id.tv_goods_new_price)).setText("¥" + bean.getCprice());
            TextView tv_goods_old_price = itemView.findViewById(R.id.tv_goods_old_price);
            tv_goods_old_price.setText("¥" + bean.getOprice());
            // The bitwise OR keeps the paint's existing flags and adds strike-through to the old
            // price.
            tv_goods_old_price.getPaint().setFlags(tv_goods_old_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

            // When is_coupon is "0" the label above reads "折后" and this badge is hidden (its text
            // is still set to the rate plus "折"); otherwise the label reads "券后" and the badge
            // shows the coupon amount plus "元券".
            TextView tv_goods_type_desc = itemView.findViewById(R.id.tv_goods_type_desc);
            tv_goods_type_desc.setVisibility(bean.getIs_coupon().equals("0") ? View.GONE : View.VISIBLE);
            tv_goods_type_desc.setText(bean.getIs_coupon().equals("0") ? bean.getZhe_rate() + "折" : bean.getCoupon_amount() + "元券");

            TextView tv_yjfx = itemView.findViewById(R.id.tv_yjfx);
            // The tips line is hidden when tips are null or empty.
            tv_yjfx.setVisibility(TextUtils.isEmpty(bean.getTips()) ? View.GONE : View.VISIBLE);
            tv_yjfx.setText(bean.getTips());
        }

    }

    /**
     * Keeps the item's player so the scroll listener can reach it through getChildViewHolder and
     * start it.
     */
    public class VideoViewHolder extends BaseRecViewHolder {

        public View rootView;
        public MyVideoPlayer mp_video;

        public VideoViewHolder(View rootView) {
            super(rootView);
            this.rootView = rootView;
            mp_video = rootView.findViewById(R.id.mp_video);
        }
    }

    /**
     * 获取视频列表
     */
    private void getVideoList() {
        // Fetches one page of videos for cid and page, updating the list, the page counter and the
        // refresh layout in the callbacks.
        NetRequest.getInstance().getVideoListInfo(cid, page)
                .compose(Transformer.switchSchedulers())
                .subscribe(new ResponseObserver<VideoListInfoModel>() {
                    @Override
                    public void onSuccess(VideoListInfoModel bean) {
                        if (bean != null) {
                            // Appends rather than replaces, which is why onRefresh clears the list
                            // before calling this.
                            videoBeanList.addAll(bean.getVideos());
                            videoAdapter.notifyDataSetChanged();
                            // Load-more stays on only while has_more_page is 1, and the page
                            // advances only then; for example, page 1 with has_more_page 1 means
                            // the next load asks for page 2.
                            smartRefreshLayout.setEnableLoadMore(bean.getHas_more_page() == 1);
                            if (bean.getHas_more_page() == 1) {
                                page += 1;
                            }
                        } else {
                            // A null response turns load-more off without touching the page.
                            smartRefreshLayout.setEnableLoadMore(false);
                        }
                        // Both finish calls run whichever gesture started the request, ending the
                        // header or footer animation that is active.
                        smartRefreshLayout.finishLoadMore();
                        smartRefreshLayout.finishRefresh();
                        disLoading();
                    }

                    @Override
                    public void onFail(int errorCode, String msg) {
                        // On failure the page and list stay unchanged, so pulling again retries
                        // the same page.
                        smartRefreshLayout.finishLoadMore();
                        smartRefreshLayout.finishRefresh();
                        disLoading();
                    }
                });
    }
}
