/*
 * Shows inspection material for one product, whose id arrives as the "itemid" intent extra.
 * initView sets up pull-to-refresh and calls getYanHuoDetail, whose success callback passes the
 * response to initViewData. initViewData fills the header through loadGoodsInfo, then reveals each
 * optional section (marketing media, inspection entries, buyer shows, buyer comments, moments
 * text) whose data is present, and attaches copy, share and buy handlers. Pull-to-refresh empties
 * the inspection list that YanHuoListAdapter reads from and requests the detail again. In both
 * inner adapters, image cells open the pager through showImgList and video cells open
 * VideoPlayActivity.
 */
package com.gardara.xmyx.android.ui.other;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.gardara.xmyx.android.AppContext;
import com.gardara.xmyx.android.R;
import com.gardara.xmyx.android.base.BaseActivity;
import com.gardara.xmyx.android.model.YanHuoGoodsDetailModel;
import com.gardara.xmyx.android.net.NetRequest;
import com.gardara.xmyx.android.net.ResponseObserver;
import com.gardara.xmyx.android.net.Transformer;
import com.gardara.xmyx.android.util.AppUtil;
import com.gardara.xmyx.android.util.TaoBaoUtil;
import com.gardara.xmyx.android.video.activity.VideoPlayActivity;
import com.gardara.xmyx.android.widget.ExtendGridView;
import com.gardara.xmyx.android.widget.ExtendListView;
import com.gardara.xmyx.android.widget.ShareDialog;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * Hosts the detail screen and acts as the refresh listener for the SmartRefreshLayout. The
 * ButterKnife-bound views below belong to activity_yanhuo_detail and are only usable once
 * BaseActivity has bound them.
 */
public class YanHuoDetailActivity extends BaseActivity implements OnRefreshLoadMoreListener {

    @BindView(R.id.iv_goods_pic)
    ImageView iv_goods_pic;
    @BindView(R.id.iv_market)
    ImageView iv_market;
    @BindView(R.id.iv_market_play)
    ImageView iv_market_play;
    @BindView(R.id.tv_goods_title)
    TextView tv_goods_title;
    @BindView(R.id.tv_goods_desc)
    TextView tv_goods_desc;
    @BindView(R.id.tv_goods_type)
    TextView tv_goods_type;
    @BindView(R.id.tv_goods_new_price)
    TextView tv_goods_new_price;
    @BindView(R.id.tv_goods_old_price)
    TextView tv_goods_old_price;
    @BindView(R.id.tv_goods_type_desc)
    TextView tv_goods_type_desc;
    @BindView(R.id.tv_yanhuo_desc)
    TextView tv_yanhuo_desc;
    @BindView(R.id.tv_market)
    TextView tv_market;
    @BindView(R.id.tv_comment_desc)
    TextView tv_comment_desc;
    @BindView(R.id.tv_pyq_desc)
    TextView tv_pyq_desc;
    @BindView(R.id.tv_pyq_content)
    TextView tv_pyq_content;
    @BindView(R.id.tv_copy)
    TextView tv_copy;
    @BindView(R.id.tv_yjfx)
    TextView tv_yjfx;
    @BindView(R.id.tv_market_share)
    TextView tv_market_share;
    @BindView(R.id.tv_market_copy)
    TextView tv_market_copy;
    @BindView(R.id.tv_pyq_copy)
    TextView tv_pyq_copy;
    @BindView(R.id.tv_comment_share)
    TextView tv_comment_share;
    @BindView(R.id.tv_buyer_show_img_share)
    TextView tv_buyer_show_img_share;
    @BindView(R.id.ll_market_info)
    LinearLayout ll_market_info;
    @BindView(R.id.ll_yanhuo_info)
    LinearLayout ll_yanhuo_info;
    @BindView(R.id.ll_comment_info)
    LinearLayout ll_comment_info;
    @BindView(R.id.ll_buyer_show_info)
    LinearLayout ll_buyer_show_info;
    @BindView(R.id.ll_pyq_info)
    LinearLayout ll_pyq_info;
    @BindView(R.id.ll_share)
    LinearLayout ll_share;
    @BindView(R.id.ll_2buy)
    LinearLayout ll_2buy;
    @BindView(R.id.yanhuo_listview)
    ExtendListView yanhuo_listview;
    @BindView(R.id.gr_buyer_show)
    ExtendGridView gr_buyer_show;
    @BindView(R.id.gr_comment)
    ExtendGridView gr_comment;
    @BindView(R.id.tv_q_price)
    TextView tvQPrice;
    @BindView(R.id.tv_q_type)
    TextView tvQType;
    @BindView(R.id.tv_share_price)
    TextView tvSharePrice;
    @BindView(R.id.tv_share_title)
    TextView tvShareTitle;


    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefreshLayout;

    private int page = 1;
    private String cid = "0";
    private ArrayList<String> imgUrlListTmp = new ArrayList<>();
    /**
     * Product id read from the launching intent in initView; every detail request sends it, so a
     * refresh asks for the same product.
     */
    private String itemid;
    /**
     * Created anew on each successful load in initViewData and stays null until then, which is why
     * onRefresh checks it before notifying.
     */
    private YanHuoListAdapter yanHuoListAdapter;
    /**
     * Shared list instance: initViewData appends the response's inspection entries to it, and
     * YanHuoListAdapter reads this same object. onRefresh must clear it before a reload, because
     * otherwise each refresh would append a second copy of the entries.
     */
    private List<YanHuoGoodsDetailModel.YanHuoInfoBean> yanHuoInfoBeanList = new ArrayList<>();

    @Override
    protected void initTitle() {
        getCustomTitleLayout().setTitle("验货素材");
        setGlobalColor(Color.WHITE);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_yanhuo_detail;
    }

    @Override
    protected void initView() {
        // The loading indicator stays up until the first request reports success or failure, and
        // both callbacks dismiss it.
        showLoading();

        // Load-more is switched off, so only the pull-down refresh can trigger onRefresh and the
        // empty onLoadMore is never used.
        smartRefreshLayout.setEnableAutoLoadMore(false);
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setDisableContentWhenLoading(false);
        // White accent for the header text and arrow, with the last-refresh timestamp hidden.
        smartRefreshLayout.setRefreshHeader(new ClassicsHeader(this).setAccentColorId(R.color.white).setEnableLastTime(false));
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);

        itemid = getIntent().getStringExtra("itemid");
        getYanHuoDetail();
    }

    /**
     * Issues the detail request on background schedulers and handles the result on the thread
     * chosen by Transformer. Both callbacks end the refresh animation and hide the loader, so a
     * failed request does not leave the spinner running. A failure leaves the views showing
     * whatever was bound before.
     */
    private void getYanHuoDetail() {
        NetRequest.getInstance().yanHuoGoodDetail(itemid)
                .compose(Transformer.switchSchedulers())
                .subscribe(new ResponseObserver<YanHuoGoodsDetailModel>() {
                    @Override
                    public void onSuccess(YanHuoGoodsDetailModel goodsDetailModel) {
                        // A null body skips binding, but the refresh still finishes so the screen
                        // does not hang.
                        if (goodsDetailModel != null) {
                            initViewData(goodsDetailModel);
                        }
                        smartRefreshLayout.finishRefresh();
                        disLoading();
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        smartRefreshLayout.finishRefresh();
                        disLoading();
                    }
                });
    }

    /**
     * Binds one detail response to the screen. Every optional section is guarded by its own null
     * or empty check and made visible only when it has data. Hidden sections keep the visibility
     * the layout gives them. The listeners capture the model passed in, so each click uses the
     * data from the most recent load. Header binding happens first so the product summary appears
     * even when no optional section does.
     */
    public void initViewData(YanHuoGoodsDetailModel yanHuoGoodsDetail) {

        loadGoodsInfo(yanHuoGoodsDetail);

        // The marketing block is shown only when a media URL exists. Its market type decides
        // whether the URL is treated as an image or as a video.
        if (yanHuoGoodsDetail.getMarket_url() != null) {

            ll_market_info.setVisibility(View.VISIBLE);

            // Type "1" marks an image. Any other value takes the video branch, where the same URL
            // is loaded as a thumbnail and also handed to the player.
            if (yanHuoGoodsDetail.getMarket_type().equals("1")) { //图片
                iv_market_play.setVisibility(View.GONE);
                tv_market_share.setVisibility(View.VISIBLE);
                Glide.with(this).load(yanHuoGoodsDetail.getMarket_url()).into(iv_market);
                // Opens the full-screen pager on a one-item list at position 0.
                iv_market.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ArrayList<String> imgList = new ArrayList<String>();
                        imgList.add(yanHuoGoodsDetail.getMarket_url());
                        showImgList(imgList, 0);
                    }
                });

                /*点击弹出分享*/
                tv_market_share.setOnClickListener(new View.OnClickListener() {
                    // Shares the single marketing image together with the marketing text, which is
                    // first turned from HTML into plain text by getHtmlTextString.
                    @Override
                    public void onClick(View v) {
                        String content = AppUtil.getHtmlTextString(yanHuoGoodsDetail.getMarket_content());
                        ArrayList<String> imgList = new ArrayList<>();
                        imgList.add(yanHuoGoodsDetail.getMarket_url());
                        new ShareDialog().initShareDialog(YanHuoDetailActivity.this, imgList, content);
                    }
                });

            } else { //视频
                // Video branch: the play overlay is shown and sharing is hidden. Tapping the
                // thumbnail opens the player with the market URL as the video and the product
                // picture as the cover.
                Glide.with(this).load(yanHuoGoodsDetail.getMarket_url()).into(iv_market);
                iv_market_play.setVisibility(View.VISIBLE);
                tv_market_share.setVisibility(View.GONE);

                iv_market.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent intent = new Intent(YanHuoDetailActivity.this, VideoPlayActivity.class);
                        intent.putExtra("video_url", yanHuoGoodsDetail.getMarket_url());
                        intent.putExtra("img_url", yanHuoGoodsDetail.getPic_url());
                        intent.putExtra("tittle", "");
                        startActivity(intent);
                    }
                });
            }

            //设置简介 -- 营销素材的文案简介
            AppUtil.setHtmlText(tv_market, yanHuoGoodsDetail.getMarket_content());
            // Copies the plain-text form of the marketing HTML rather than the markup shown in
            // tv_market.
            tv_market_copy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppUtil.copy(AppUtil.getHtmlTextString(yanHuoGoodsDetail.getMarket_content()), YanHuoDetailActivity.this);
                    AppContext.getInstance().showToast("复制成功");
                }
            });

        }

        // Unlike the buyer sections, this one only checks for null, so an empty list still shows
        // the section header with no rows.
        if (yanHuoGoodsDetail.getYanhuo_info_list() != null) {
            ll_yanhuo_info.setVisibility(View.VISIBLE);

            // Appends to the field list instead of replacing it. A clean list on reload relies on
            // onRefresh having cleared it before the request.
            yanHuoInfoBeanList.addAll(yanHuoGoodsDetail.getYanhuo_info_list());
            yanHuoListAdapter = new YanHuoListAdapter(YanHuoDetailActivity.this, yanHuoInfoBeanList);
            yanhuo_listview.setAdapter(yanHuoListAdapter);

        }


        // A fresh local list is built on every bind, so repeated loads do not pile up buyer-show
        // cells the way the shared inspection list could.
        List<Object> yanHuoObjectList = new ArrayList<>();

        // The section appears only when there is at least one buyer-show item, and both null and
        // empty lists leave it hidden.
        if (yanHuoGoodsDetail.getBuyer_show_list() != null && yanHuoGoodsDetail.getBuyer_show_list().size() > 0) {
            ll_buyer_show_info.setVisibility(View.VISIBLE);

            yanHuoObjectList.addAll(yanHuoGoodsDetail.getBuyer_show_list());
            YanHuoCommonAdapter buyerShowAdapter = new YanHuoCommonAdapter(YanHuoDetailActivity.this, yanHuoObjectList);
            gr_buyer_show.setAdapter(buyerShowAdapter);
            tv_buyer_show_img_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ArrayList<String> shareImgList = new ArrayList<>();
                    // Builds the share set from image items only; items of any type other than "1"
                    // (videos) are skipped. Example: types ["1","2","1"] share the first and third
                    // image URLs. No text is shared with them.
                    for (int j = 0; j < yanHuoGoodsDetail.getBuyer_show_list().size(); j++) {
                        String shareType = yanHuoGoodsDetail.getBuyer_show_list().get(j).getType();
                        String shareImgUrl = yanHuoGoodsDetail.getBuyer_show_list().get(j).getImg_url();
                        if (shareType.equals("1")) {
                            shareImgList.add(shareImgUrl);
                        }
                    }

                    new ShareDialog().initShareDialog(YanHuoDetailActivity.this, shareImgList, "");
                }
            });
        }


        // Same pattern as the buyer-show block, but for buyer comments and in a separate list, so
        // the two grids never share data.
        List<Object> yanHuoObjectList2 = new ArrayList<>();
        if (yanHuoGoodsDetail.getBuyer_comment_list() != null && yanHuoGoodsDetail.getBuyer_comment_list().size() > 0) {
            ll_comment_info.setVisibility(View.VISIBLE);
            yanHuoObjectList2.addAll(yanHuoGoodsDetail.getBuyer_comment_list());
            YanHuoCommonAdapter buyerShowCommentAdapter = new YanHuoCommonAdapter(YanHuoDetailActivity.this, yanHuoObjectList2);
            gr_comment.setAdapter(buyerShowCommentAdapter);

            tv_comment_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    ArrayList<String> shareImgList = new ArrayList<>();

                    // Collects only type "1" entries, the same way as the buyer-show share, before
                    // opening the share dialog with empty text.
                    for (int j = 0; j < yanHuoGoodsDetail.getBuyer_comment_list().size(); j++) {
                        String shareType = yanHuoGoodsDetail.getBuyer_comment_list().get(j).getType();
                        String shareImgUrl = yanHuoGoodsDetail.getBuyer_comment_list().get(j).getImg_url();
                        if (shareType.equals("1")) {
                            shareImgList.add(shareImgUrl);
                        }
                    }

                    new ShareDialog().initShareDialog(YanHuoDetailActivity.this, shareImgList, "");

                }
            });
        }



        // The moments text is shown as HTML, and its copy button copies the plain-text form.
        if (yanHuoGoodsDetail.getPyq_content() != null) {
            ll_pyq_info.setVisibility(View.VISIBLE);
            AppUtil.setHtmlText(tv_pyq_content, yanHuoGoodsDetail.getPyq_content());

            tv_pyq_copy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppUtil.copy(AppUtil.getHtmlTextString(yanHuoGoodsDetail.getPyq_content()), YanHuoDetailActivity.this);
                    AppContext.getInstance().showToast("复制成功");
                }
            });
        }

        /*一键复制*/
        tv_copy.setOnClickListener(new View.OnClickListener() {
            // Copying the code requires the user to pass the combined login and authorization
            // check first. If the check fails, nothing is copied and no toast appears.
            @Override
            public void onClick(View v) {
                if(!AppUtil.isXmLoginAndAlibcLoginAndAliAuth(YanHuoDetailActivity.this)){
                    return;
                }
                AppUtil.copy(yanHuoGoodsDetail.getTao_code(), YanHuoDetailActivity.this);
                AppContext.getInstance().showToast("复制成功");
            }
        });

        // With no commission amount the price line is hidden and the title grows to 20dp to fill
        // the button. Otherwise the amount is shown with a yuan sign.
        if(TextUtils.isEmpty(yanHuoGoodsDetail.getCommission_amount())) {
            tvSharePrice.setVisibility(View.GONE);
            tvShareTitle.setText("分享");
            tvShareTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        } else {
            tvSharePrice.setText("¥" + yanHuoGoodsDetail.getCommission_amount());
        }

        // Sharing is gated by the same login check, then blocked with a toast when the goods id is
        // empty, because ShareActivity is launched with that id as its "id" extra.
        ll_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!AppUtil.isXmLoginAndAlibcLoginAndAliAuth(YanHuoDetailActivity.this))
                    return;
                /*商品id*/
                if (TextUtils.isEmpty(yanHuoGoodsDetail.getGoods_id())) {
                    AppContext.getInstance().showToast("商品错误");
                    return;
                }
                Intent it = new Intent(YanHuoDetailActivity.this,
                        ShareActivity.class);
                it.putExtra("id", yanHuoGoodsDetail.getGoods_id());
                startActivity(it);
            }
        });

        // is_coupon "0" means a discounted price and any other value a coupon price. The same test
        // drives the header labels in loadGoodsInfo.
        tvQType.setText(yanHuoGoodsDetail.getIs_coupon().equals("0") ? "折后购买" : "券后购买");
        tvQPrice.setText("¥" + yanHuoGoodsDetail.getCprice());

        // Buying needs login, then a non-empty activity URL. The URL and the pid are handed to
        // TaoBaoUtil.openTB, and an empty URL shows a toast instead.
        ll_2buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!AppUtil.isXmLoginAndAlibcLoginAndAliAuth(YanHuoDetailActivity.this)){
                    return;
                }

                if (TextUtils.isEmpty(yanHuoGoodsDetail.getActivity_url())){
                    AppContext.getInstance().showToast("还没有券地址");
                    return;
                }

                TaoBaoUtil.openTB(YanHuoDetailActivity.this, yanHuoGoodsDetail.getActivity_url(), yanHuoGoodsDetail.getPid());
            }
        });


    }

    /**
     * Fills the product summary at the top of the page. The picture is drawn with 8-pixel rounded
     * corners on every corner and no margin.
     */
    private void loadGoodsInfo(YanHuoGoodsDetailModel yanHuoGoodsDetail) {

        Glide.with(this).load(yanHuoGoodsDetail.getPic_url()).dontTransform().bitmapTransform(new RoundedCornersTransformation(this, 8, 0, RoundedCornersTransformation.CornerType.ALL)).into(iv_goods_pic);
        tv_goods_title.setText(yanHuoGoodsDetail.getTitle());

        // A missing shop info falls back to an empty name, so the length check below never sees
        // null.
        String shop_title = yanHuoGoodsDetail.getShop_info() != null ? yanHuoGoodsDetail.getShop_info().getShop_title() : "";
        // Names of eight or more characters are cut to the first seven plus an ellipsis. Example:
        // "ABCDEFGHIJ" (10) becomes "ABCDEFG...", while a 7-character name is kept as is.
        if (shop_title.length() >= 8) {
            shop_title = shop_title.substring(0, 7).concat("...");
        }

        // With a shop name, the name and sales are separated by five spaces. Without one, only the
        // sales figure is shown.
        if (!TextUtils.isEmpty(shop_title)) {
            tv_goods_desc.setText(shop_title + "     " + yanHuoGoodsDetail.getSales());
        } else {
            tv_goods_desc.setText(yanHuoGoodsDetail.getSales());
        }

        tv_goods_type.setText(yanHuoGoodsDetail.getIs_coupon().equals("0") ? "折后" : "券后");
        tv_goods_new_price.setText("¥" + yanHuoGoodsDetail.getCprice());
        tv_goods_old_price.setText("¥" + yanHuoGoodsDetail.getOprice());
        // ORs the strike-through bit into the existing paint flags, so the original price is
        // crossed out and the other flags are kept.
        tv_goods_old_price.getPaint().setFlags(tv_goods_old_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        // Non-coupon goods hide this label. Its text is still set from the discount rate plus "折",
        // while coupon goods show the coupon amount plus "元券".
        tv_goods_type_desc.setVisibility(yanHuoGoodsDetail.getIs_coupon().equals("0") ? View.GONE : View.VISIBLE);
        tv_goods_type_desc.setText(yanHuoGoodsDetail.getIs_coupon().equals("0") ? yanHuoGoodsDetail.getZhe_rate() + "折" : yanHuoGoodsDetail.getCoupon_amount() + "元券");

        // The tips line is hidden when empty, and its text is set in either case.
        tv_yjfx.setVisibility(TextUtils.isEmpty(yanHuoGoodsDetail.getTips()) ? View.GONE : View.VISIBLE);
        tv_yjfx.setText(yanHuoGoodsDetail.getTips());
    }

    /**
     * Resets the page counter, empties the shared inspection list and redraws the old adapter
     * right away so stale rows vanish, then shows the loader and fetches again. The callbacks of
     * getYanHuoDetail end the refresh animation.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        page = 1;
        yanHuoInfoBeanList.clear();
        if (yanHuoListAdapter != null) {
            yanHuoListAdapter.notifyDataSetChanged();
        }
        showLoading();
        getYanHuoDetail();
    }

    /**
     * Left empty because initView disables load-more.
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {

    }


    /**
     * Opens ImageViewPagerActivity on the given URLs, starting at the given index, which must fall
     * inside the list.
     */
    private void showImgList(ArrayList<String> imgUrls, int position) {
        Intent intent1 = new Intent(YanHuoDetailActivity.this, ImageViewPagerActivity.class);
        intent1.putExtra("position", position);
        intent1.putStringArrayListExtra("urlList", imgUrls);
        startActivity(intent1);
    }

    /**
     * Renders the inspection entries, each with one image or video thumbnail, HTML text, a copy
     * button and a share button. It reads the list it was given directly, so changes made by the
     * activity show up after notifyDataSetChanged.
     */
    public class YanHuoListAdapter extends BaseAdapter {
        private Context context;
        private List<YanHuoGoodsDetailModel.YanHuoInfoBean> datas;

        public YanHuoListAdapter(Context context, List<YanHuoGoodsDetailModel.YanHuoInfoBean> datas) {
            this.context = context;
            this.datas = datas;
        }

        @Override
        public int getCount() {
            // A null list counts as empty, so the ListView shows no rows and does not crash.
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

        /**
         * Reuses recycled rows through ViewHolder. Because rows are recycled, each bind resets the
         * play-icon and copy-button visibility and replaces every click listener, so a reused row
         * never keeps the previous item's state.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.item_yanhuo_list, null);
                holder = new ViewHolder();
                holder.ivYanhuo = (ImageView) convertView.findViewById(R.id.iv_yanhuo);
                holder.ivYanhuoPlay = (ImageView) convertView.findViewById(R.id.iv_yanhuo_play);
                holder.tvYanhuoContent = (TextView) convertView.findViewById(R.id.tv_yanhuo_content);
                holder.tvYanhuoShare = (TextView) convertView.findViewById(R.id.tv_yanhuo_share);
                holder.tvYanhuocopy = (TextView) convertView.findViewById(R.id.tv_yanhuo_copy);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Captured by the listeners below, so each click acts on the entry this row was last
            // bound to.
            final YanHuoGoodsDetailModel.YanHuoInfoBean bean = datas.get(position);

            // Type "1" is an image entry. Anything else is treated as a video whose thumbnail is
            // yanhuo_img and whose stream is yanhuo_video.
            if (bean.getType().equals("1")) { //图片
                holder.ivYanhuoPlay.setVisibility(View.GONE);
                Glide.with(context).load(bean.getYanhuo_img()).into(holder.ivYanhuo);
                holder.ivYanhuo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        ArrayList<String> imgList = new ArrayList<>();
                        int index = 0;

                        // The pager receives only the image entries, so the clicked row's adapter
                        // position is converted into its index among images. Example: types
                        // ["2","1","1"], tapping position 2 yields imgList of two URLs and index
                        // 1.
                        for (int i = 0; i < datas.size(); i++) {
                            String type = datas.get(i).getType();
                            String img_url = datas.get(i).getYanhuo_img();
                            if (type.equals("1")) {
                                // The index is recorded before the add, so it equals the URL's
                                // position in imgList.
                                if (i == position) index = imgList.size();
                                imgList.add(img_url);
                            }
                        }

                        showImgList(imgList, index);

                    }
                });
            } else {
                holder.ivYanhuoPlay.setVisibility(View.VISIBLE);
                Glide.with(context).load(bean.getYanhuo_img()).into(holder.ivYanhuo);
                holder.ivYanhuo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent intent = new Intent(YanHuoDetailActivity.this, VideoPlayActivity.class);
                        intent.putExtra("video_url", bean.getYanhuo_video());
                        intent.putExtra("img_url", bean.getYanhuo_img());
                        intent.putExtra("tittle", "");
                        startActivity(intent);
                    }
                });
            }

            // The comment is always bound, even when empty, so a recycled row does not keep old
            // text.
            AppUtil.setHtmlText(holder.tvYanhuoContent, bean.getYanhuo_comment());

            // The copy button is hidden when there is no comment text. When shown, it copies the
            // plain-text form.
            if (TextUtils.isEmpty(bean.getYanhuo_comment())) {
                holder.tvYanhuocopy.setVisibility(View.GONE);
            } else {
                holder.tvYanhuocopy.setVisibility(View.VISIBLE);
                holder.tvYanhuocopy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppUtil.copy(AppUtil.getHtmlTextString(bean.getYanhuo_comment()), context);
                        AppContext.getInstance().showToast("复制成功");
                    }
                });
            }

            // Shares this entry's text with the images of every entry in the list, not just this
            // row's own image.
            holder.tvYanhuoShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    String content = AppUtil.getHtmlTextString(bean.getYanhuo_comment());

                    ArrayList<String> shareImgList = new ArrayList<>();

                    for (int j = 0; j < datas.size(); j++) {
                        String shareType = datas.get(j).getType();
                        String shareImgUrl = datas.get(j).getYanhuo_img();
                        if (shareType.equals("1")) {
                            shareImgList.add(shareImgUrl);
                        }
                    }

                    new ShareDialog().initShareDialog(YanHuoDetailActivity.this, shareImgList, content);

                }
            });

            return convertView;
        }

        /**
         * Caches the row's child views in the row's tag so that findViewById runs only when a row
         * is first inflated.
         */
        private class ViewHolder {
            ImageView ivYanhuo;
            ImageView ivYanhuoPlay;
            TextView tvYanhuoContent;
            TextView tvYanhuoShare;
            TextView tvYanhuocopy;

        }
    }


    /**
     * Shared grid adapter for buyer shows and buyer comments. Both bean types expose the same
     * image, video and type fields, so they are held as Object and cast on each read.
     */
    public class YanHuoCommonAdapter extends BaseAdapter {
        private Context context;
        /**
         * Expected to hold items of a single bean type, since initViewData builds each list from
         * one response list. The casts below rely on that.
         */
        private List<Object> datas;

        public YanHuoCommonAdapter(Context context, List<Object> datas) {
            this.context = context;
            this.datas = datas;
        }

        @Override
        public int getCount() {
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.item_yanhuo_common, null);
                holder = new ViewHolder();
                holder.ivYanHuoCommon = (ImageView) convertView.findViewById(R.id.iv_yanhuo_common);
                holder.ivYanHuoCommonPlay = (ImageView) convertView.findViewById(R.id.iv_yanhuo_common_play);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            String imgUrl;
            String videoUrl;
            String type;

            // Picks the cast from the item's runtime class. Any item that is not a buyer show is
            // assumed to be a buyer comment.
            if (datas.get(position) instanceof YanHuoGoodsDetailModel.BuyerShowListBean) {
                imgUrl = ((YanHuoGoodsDetailModel.BuyerShowListBean) datas.get(position)).getImg_url();
                videoUrl = ((YanHuoGoodsDetailModel.BuyerShowListBean) datas.get(position)).getVideo_url();
                type = ((YanHuoGoodsDetailModel.BuyerShowListBean) datas.get(position)).getType();
            } else {
                imgUrl = ((YanHuoGoodsDetailModel.BuyerCommentListBean) datas.get(position)).getImg_url();
                videoUrl = ((YanHuoGoodsDetailModel.BuyerCommentListBean) datas.get(position)).getVideo_url();
                type = ((YanHuoGoodsDetailModel.BuyerCommentListBean) datas.get(position)).getType();
            }


            // Type "1" shows a still image that opens the pager. Other types show the play icon
            // and open the video URL with the image as its cover.
            if (type.equals("1")) { //图片
                holder.ivYanHuoCommonPlay.setVisibility(View.GONE);
                Glide.with(context).load(imgUrl).into(holder.ivYanHuoCommon);
                holder.ivYanHuoCommon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        ArrayList<String> imgList = new ArrayList<>();
                        int index = 0;

                        // Converts the tapped grid position into an index among image items only,
                        // like the inspection list. Example: types ["1","2","1"], tapping position
                        // 2 gives index 1 of two URLs.
                        for (int i = 0; i < datas.size(); i++) {
                            String type;
                            String img_url;
                            // The tapped item's class decides the cast for every element, which
                            // holds because the list contains a single bean type.
                            if (datas.get(position) instanceof YanHuoGoodsDetailModel.BuyerShowListBean) {
                                type = ((YanHuoGoodsDetailModel.BuyerShowListBean) datas.get(i)).getType();
                                img_url = ((YanHuoGoodsDetailModel.BuyerShowListBean) datas.get(i)).getImg_url();
                            } else {
                                type = ((YanHuoGoodsDetailModel.BuyerCommentListBean) datas.get(i)).getType();
                                img_url = ((YanHuoGoodsDetailModel.BuyerCommentListBean) datas.get(i)).getImg_url();
                            }

                            if (type.equals("1")) {
                                if (i == position) index = imgList.size();
                                imgList.add(img_url);
                            }
                        }

                        showImgList(imgList, index);

                    }
                });
            } else {
                holder.ivYanHuoCommonPlay.setVisibility(View.VISIBLE);
                Glide.with(context).load(imgUrl).into(holder.ivYanHuoCommon);

                // imgUrl and videoUrl are effectively final locals, which is what lets this
                // listener capture them.
                holder.ivYanHuoCommon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent intent = new Intent(YanHuoDetailActivity.this, VideoPlayActivity.class);
                        intent.putExtra("video_url", videoUrl);
                        intent.putExtra("img_url", imgUrl);
                        intent.putExtra("tittle", "");
                        startActivity(intent);
                    }
                });
            }

            return convertView;
        }

        /**
         * Holds the grid cell's image and play-icon views, reused whenever the cell is recycled.
         */
        private class ViewHolder {
            ImageView ivYanHuoCommon;
            ImageView ivYanHuoCommonPlay;

        }
    }
}
