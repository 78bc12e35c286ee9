/*
 * Shows a paged list of goods below optional ad content, configured by intent extras for title,
 * list type, ad type and column layout. Both startup and pull-to-refresh call
 * getCommonGoodsListADS first, and it calls getGoodsList whether it succeeds or fails, so ads
 * always come before the first goods page. Each goods page is appended to the shared datas list
 * that the inner adapter reads directly, and page advances only when the server reports more
 * pages. Ads render as a banner, a popup dialog or rows of images, and every ad click resolves to
 * either go2TB or AppContext.nav by jump type.
 */
package com.gardara.xmyx.android.ui.other;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.gardara.xmyx.android.AppContext;
import com.gardara.xmyx.android.R;
import com.gardara.xmyx.android.base.BaseActivity;
import com.gardara.xmyx.android.model.ADSModel;
import com.gardara.xmyx.android.model.GoodsListModel;
import com.gardara.xmyx.android.net.NetRequest;
import com.gardara.xmyx.android.net.ResponseObserver;
import com.gardara.xmyx.android.net.Transformer;
import com.gardara.xmyx.android.ui.GoodsDetailNewActivity;
import com.gardara.xmyx.android.util.AppUtil;
import com.gardara.xmyx.android.util.TaoBaoUtil;
import com.gardara.xmyx.android.widget.AdsDialog;
import com.gardara.xmyx.android.widget.ExtendGridView;
import com.gardara.xmyx.android.widget.ExtendListView;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class CommonGoodsListActivity extends BaseActivity
    implements AdapterView.OnItemClickListener, OnRefreshLoadMoreListener {

  @BindView(R.id.smartRefresh) SmartRefreshLayout smartRefreshLayout;
  @BindView(R.id.banner) Banner banner;
  @BindView(R.id.listview) ExtendGridView listView;
  @BindView(R.id.ll_ads) LinearLayout llADS;
  @BindView(R.id.ll_ads2) LinearLayout llAds2;
  @BindView(R.id.one_column_list) ExtendListView one_column_list;
  @BindView(R.id.ll_list) LinearLayout llList;

  /**
   * Built over the same datas list the activity mutates, so notifyDataSetChanged alone refreshes
   * the list.
   */
  private CommonGoodsListAdapter adapter;
  /**
   * Next page to request: reset to 1 on refresh and advanced only after a response reports
   * has_more_page == 1.
   */
  private int page = 1;
  /**
   * Holds the banner's images in display order so a banner click position maps back to its jump
   * target; replaced on each ad load.
   */
  private List<ADSModel.AdsBean.RegionBean.ImagesBean> bannerBeans = new ArrayList<>();
  private List<GoodsListModel.GoodsBean> datas = new ArrayList<>();
  /**
   * False until the first pull-to-refresh and never reset, so the popup ad can appear only during
   * the initial load.
   */
  private boolean isRefresh = false;
  private int mMaskColor;

  /**
   * Passed to goodsList; replaced by a non-empty "type" extra.
   */
  private String type = "taoke_home";

  /**
   * Passed to indexADS; replaced by a non-empty "adsType" extra.
   */
  private String adsType = "no_ads";
  /**
   * The value is compared with equals in both initView and the adapter, so only the exact string
   * "1" selects the single column.
   */
  private String columnType = "2"; // 1 主列表单列 其他表示两列

  @Override protected void initTitle() {
    // A missing or empty extra keeps the field default; a missing title becomes an empty title.
    String tittle = getIntent().getStringExtra("tittle");
    if (TextUtils.isEmpty(tittle)) {
      tittle = "";
    }
    String s = getIntent().getStringExtra("type");
    if (!TextUtils.isEmpty(s)) {
      type = s;
    }
    String adst = getIntent().getStringExtra("adsType");
    if (!TextUtils.isEmpty(adst)) {
      adsType = adst;
    }
    String columnT = getIntent().getStringExtra("columnType");
    if (!TextUtils.isEmpty(columnT)) {
      columnType = columnT;
    }
    getCustomTitleLayout().setTitle(tittle);
    setGlobalColor(Color.WHITE);
  }

  private void getGoodsList() {
    // Requests the current page for type and appends its goods. Both outcomes stop the refresh and
    // load-more animations and dismiss loading, so the spinner shown in initView is closed here
    // and not by the ad request.
    NetRequest.getInstance()
        .goodsList(type, page)
        .compose(Transformer.switchSchedulers())
        .subscribe(new ResponseObserver<GoodsListModel>() {
          @Override public void onSuccess(GoodsListModel goodsListModel) {
            if (goodsListModel != null) {
              datas.addAll(goodsListModel.getGoods());
              adapter.notifyDataSetChanged();

              // The list container is revealed only when page 1 returns items; onRefresh hides it,
              // so an empty first page leaves it hidden.
              if (page == 1) {
                if (goodsListModel.getGoods().size() > 0) {
                  llList.setVisibility(View.VISIBLE);
                }
              }

              // Example: page 1 returns has_more_page 1, so load-more stays on and page becomes 2
              // for the next onLoadMore; any other value disables load-more and leaves page
              // unchanged.
              smartRefreshLayout.setEnableLoadMore(goodsListModel.getHas_more_page() == 1);
              if (goodsListModel.getHas_more_page() == 1) {
                page += 1;
              }
            } else {
              // A null model disables load-more and adds nothing.
              smartRefreshLayout.setEnableLoadMore(false);
            }
            smartRefreshLayout.finishLoadMore();
            smartRefreshLayout.finishRefresh();
            disLoading();
          }

          @Override public void onFail(int code, String msg) {
            smartRefreshLayout.finishLoadMore();
            smartRefreshLayout.finishRefresh();
            disLoading();
          }
        });
  }

  private void getCommonGoodsListADS() {
    // Fetches ads for adsType and then, after success or failure, chains into getGoodsList.
    NetRequest.getInstance()
        .indexADS(adsType)
        .compose(Transformer.switchSchedulers())
        .subscribe(new ResponseObserver<ADSModel>() {
          @Override public void onSuccess(ADSModel adsModel) {
            if (adsModel != null && adsModel.getAds() != null && adsModel.getAds().size() > 0) {
              llADS.setVisibility(View.VISIBLE);
              // The extra-ad container is emptied on each load so a refresh does not stack
              // duplicate image rows.
              llAds2.removeAllViews();
              for (int i = 0, adsSize = adsModel.getAds().size(); i < adsSize; i++) {
                ADSModel.AdsBean bean = adsModel.getAds().get(i);

                // The numeric type chooses the rendering: 0 fills the banner, -1 shows the popup
                // dialog, and any other value becomes an image row through addView.
                int type = Integer.valueOf(bean.getType());

                if (type == 0) {
                  int size = bean.getRegion().getImages().size();
                  banner.setVisibility(size > 0 ? View.VISIBLE : View.GONE);
                  // bannerBeans and the URL list are filled in the same order, so one banner
                  // position indexes both.
                  bannerBeans.clear();
                  bannerBeans.addAll(bean.getRegion().getImages());
                  List<String> list = new ArrayList<>();
                  for (int j = 0; j < size; j++) {
                    String images = bean.getRegion().getImages().get(j).getImg_url();
                    list.add(images);
                  }
                  banner.setImages(list);
                  banner.start();
                } else if (type == -1) {
                  // Only the first image of the region is shown and used as the dialog's jump
                  // target.
                  if (!isRefresh) {
                    AdsDialog adsDialog = AdsDialog.getInstance(CommonGoodsListActivity.this);
                    adsDialog.setImage(bean.getRegion().getImages().get(0).getImg_url());
                    adsDialog.setClick(new AdsDialog.ImageClick() {
                      @Override public void click() {

                        // Jump type 1 opens the content through go2TB; any other type is passed
                        // with its content to AppContext.nav. The dialog is dismissed after either
                        // path.
                        if (bean.getRegion().getImages().get(0).getJump_url().getType() == 1) {
                          go2TB(bean.getRegion().getImages().get(0).getJump_url().getContent());
                        } else {
                          AppContext.getInstance()
                              .nav(bean.getRegion().getImages().get(0).getJump_url().getType(),
                                  bean.getRegion().getImages().get(0).getJump_url().getContent());
                        }

                        adsDialog.dismiss();
                      }
                    });
                    adsDialog.show();
                  }
                } else {
                  addView(type, bean);
                }
              }
            }

            // Reached after every ad has been processed, including when the ad list is empty.
            getGoodsList();
          }

          @Override public void onFail(int code, String msg) {
            getGoodsList();
          }
        });
  }

  /**
   * Builds one horizontal row holding one ImageView per image, each with weight 1, and appends the
   * row to llAds2. For example, three images produce three views that share the row width. A
   * region with no images adds nothing.
   */
  private void addView(int type, ADSModel.AdsBean bean) {
    if (bean.getRegion().getImages().size() > 0) {
      llAds2.setVisibility(View.VISIBLE);
      LinearLayout linearLayout = new LinearLayout(this);
      LinearLayout.LayoutParams linearLayoutParams =
          new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
              ViewGroup.LayoutParams.WRAP_CONTENT, 1);
      linearLayoutParams.setMargins(0, 0, 0, 0);
      linearLayout.setOrientation(LinearLayout.HORIZONTAL);
      linearLayout.setLayoutParams(linearLayoutParams);
      for (int j = 0; j < bean.getRegion().getImages().size(); j++) {
        ImageView imageView = new ImageView(this);
        LinearLayout.LayoutParams layoutParams =
            new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        // Type 1 loads images with all corners rounded at radius 10 and 2-pixel side margins;
        // other types load them unrounded with uneven margins.
        if (type == 1) {
          layoutParams.setMargins(2, 0, 2, 0);
          imageView.setLayoutParams(layoutParams);
          Glide.with(this)
              .load(bean.getRegion().getImages().get(j).getImg_url())
              .dontTransform()
              .diskCacheStrategy(DiskCacheStrategy.SOURCE)
              .bitmapTransform(new RoundedCornersTransformation(this, 10, 0,
                  RoundedCornersTransformation.CornerType.ALL))
              .into(imageView);
        } else {

          layoutParams.setMargins(3, 4, 4, 3);
          imageView.setLayoutParams(layoutParams);
          Glide.with(this)
              .load(bean.getRegion().getImages().get(j).getImg_url())
              .diskCacheStrategy(DiskCacheStrategy.SOURCE)
              .into(imageView);
        }
        // The tag stores the image index, so each click listener reads back its own image as an
        // Integer and applies the same jump rule as the banner.
        imageView.setTag(j);
        imageView.setOnClickListener(new View.OnClickListener() {
          @Override public void onClick(View v) {
            if (bean.getRegion().getImages().get((Integer) imageView.getTag()).getJump_url().getType() == 1) {
              go2TB(bean.getRegion().getImages().get((Integer) imageView.getTag()).getJump_url().getContent());
            } else {
              AppContext.getInstance()
                  .nav(bean.getRegion().getImages().get((Integer) imageView.getTag()).getJump_url().getType(),
                      bean.getRegion().getImages().get((Integer) imageView.getTag()).getJump_url().getContent());
            }
          }
        });

        linearLayout.addView(imageView);
      }
      llAds2.addView(linearLayout);
    }
  }

  private void go2TB(String id) {
    // Opens the content only when the AppUtil check passes; otherwise the click does nothing here.
    if (AppUtil.isXmLoginAndAlibcLoginAndAliAuth(CommonGoodsListActivity.this)) {
      TaoBaoUtil.openTB(CommonGoodsListActivity.this, id, "");
    }
  }

  @Override protected void initView() {
    // Configures refresh, banner and adapter, then shows loading and starts the ad-then-goods
    // chain.
    smartRefreshLayout.setEnableAutoLoadMore(true);
    smartRefreshLayout.setEnableLoadMore(true);
    // Content stays interactive while a load is running.
    smartRefreshLayout.setDisableContentWhenLoading(false);
    smartRefreshLayout.setRefreshHeader(
        new ClassicsHeader(this).setAccentColorId(R.color.white).setEnableLastTime(false));
    smartRefreshLayout.setOnRefreshLoadMoreListener(this);
    mMaskColor = getResources().getColor(R.color.colorPrimary);

    banner.setBannerStyle(1);
    banner.setIndicatorGravity(6);
    banner.isAutoPlay(true);
    // The banner auto-plays with a 5000 ms delay between images.
    banner.setDelayTime(5000);
    banner.setImageLoader(new bannerLoader(this));
    banner.setOnBannerListener(new OnBannerListener() {
      @Override public void OnBannerClick(int position) {
        // The position indexes bannerBeans, which the ad load keeps in the same order as the
        // banner images.
        if (bannerBeans.get(position).getJump_url().getType() == 1) {
          go2TB(bannerBeans.get(position).getJump_url().getContent());
        } else {
          AppContext.getInstance()
              .nav(bannerBeans.get(position).getJump_url().getType(),
                  bannerBeans.get(position).getJump_url().getContent());
        }
      }
    });

    adapter = new CommonGoodsListAdapter(CommonGoodsListActivity.this, datas);
    System.out.println(columnType);

    // Only one of the two list views receives the adapter and the click handler; for "1" the grid
    // is hidden and the single-column list is shown.
    if (columnType.equals("1")) {
      System.out.println("in");
      listView.setVisibility(View.GONE);
      one_column_list.setVisibility(View.VISIBLE);
      one_column_list.setAdapter(adapter);
      one_column_list.setOnItemClickListener(this);
    } else {
      listView.setAdapter(adapter);
      listView.setOnItemClickListener(this);
    }

    showLoading("");
    getCommonGoodsListADS();
  }

  @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // The position indexes datas, and the goods id is passed as the "id" extra.
    GoodsListModel.GoodsBean bean = datas.get(position);
    Intent intent = new Intent(CommonGoodsListActivity.this, GoodsDetailNewActivity.class);
    intent.putExtra("id", bean.getGoods_id());
    startActivity(intent);
  }

  @Override public void onLoadMore(RefreshLayout refreshLayout) {
    // Requests page, which was already advanced when the previous response reported more pages.
    getGoodsList();
  }

  /**
   * A refresh restarts from page 1 and reloads ads, which then reload goods.
   */
  @Override public void onRefresh(RefreshLayout refreshLayout) {
    // Setting this before the ad reload keeps the popup dialog from reappearing.
    isRefresh = true;
    page = 1;
    // Clearing and notifying before the request keeps stale items off screen, and the reloaded
    // page 1 is appended to an empty list.
    datas.clear();
    adapter.notifyDataSetChanged();
    llList.setVisibility(View.GONE);
    getCommonGoodsListADS();
  }

  @Override public int getLayoutRes() {
    return R.layout.activity_common_goods_list;
  }

  /**
   * Loads each banner image path with Glide, rounding all corners with radius 24, using the
   * context passed into displayImage.
   */
  private static class bannerLoader extends ImageLoader {

    private Context context;

    public bannerLoader(Context context) {
      this.context = context;
    }

    @Override public void displayImage(Context context, Object path, ImageView imageView) {
      Glide.with(context)
          .load(path)
          .dontTransform()
          .bitmapTransform(
              new RoundedCornersTransformation(context, 24, 0, RoundedCornersTransformation.CornerType.ALL))
          .into(imageView);
    }
  }

  /**
   * As an inner class it reads the activity's columnType to pick the row layout and text format,
   * and it shares the activity's datas list.
   */
  public class CommonGoodsListAdapter extends BaseAdapter {

    private Context context;
    private List<GoodsListModel.GoodsBean> datas;

    public CommonGoodsListAdapter(Context context, List<GoodsListModel.GoodsBean> datas) {
      this.context = context;
      this.datas = datas;
    }

    @Override public int getCount() {
      // A null list yields zero rows instead of failing.
      return datas == null ? 0 : datas.size();
    }

    @Override public Object getItem(int position) {
      return datas.get(position);
    }

    @Override public long getItemId(int position) {
      return position;
    }

    @Override public View getView(int position, View convertView, ViewGroup parent) {
      ViewHolder holder;
      // A new row is inflated only when no view is recycled, and its holder is cached in the tag.
      // columnType does not change after initView, so recycled rows always match the current
      // layout.
      if (null == convertView) {
        if (columnType.equals("1")) {
          convertView = View.inflate(context, R.layout.item_common_goods_one_column_list, null);
        } else {
          convertView = View.inflate(context, R.layout.item_common_goods_list, null);
        }
        holder = new ViewHolder();
        holder.ivPic = convertView.findViewById(R.id.iv_pic);
        holder.tvGoodsNewPrice = convertView.findViewById(R.id.tv_goods_new_price);
        holder.tvGoodsOldPrice = convertView.findViewById(R.id.tv_goods_old_price);
        holder.tvGoodsSales = convertView.findViewById(R.id.tv_goods_sales);
        holder.tvGoodsType = convertView.findViewById(R.id.tv_goods_type);
        holder.tvGoodsTypeDesc = convertView.findViewById(R.id.tv_goods_type_desc);
        holder.tvTitle = convertView.findViewById(R.id.tv_title);
        holder.tvSY = convertView.findViewById(R.id.tv_sy);
        convertView.setTag(holder);
      } else {
        holder = (ViewHolder) convertView.getTag();
      }
      GoodsListModel.GoodsBean bean = datas.get(position);
      Glide.with(context).load(bean.getPic_url()).into(holder.ivPic);
      holder.tvTitle.setText(bean.getTitle());
      // When is_coupon is "0", the description is hidden and coupon_amount gets one suffix; any
      // other value shows the description with the other suffix.
      holder.tvGoodsType.setText(bean.getIs_coupon().equals("0") ? "折后" : "券后");
      holder.tvGoodsNewPrice.setText("¥" + bean.getCprice());
      holder.tvGoodsOldPrice.setText("¥" + bean.getOprice());
      // The strike-through flag is ORed into the existing paint flags, so other flags are kept and
      // setting it again on a recycled row changes nothing.
      holder.tvGoodsOldPrice.getPaint().setFlags(holder.tvGoodsOldPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中划线
      holder.tvGoodsTypeDesc.setVisibility(bean.getIs_coupon().equals("0") ? View.GONE : View.VISIBLE);
      holder.tvGoodsTypeDesc.setText(
          bean.getIs_coupon().equals("0") ? (bean.getCoupon_amount() + "折") : (bean.getCoupon_amount() + "元券"));
      if (columnType.equals("1")) {
        String shop_name = bean.getShop_name();
        // Example: a 10-character shop name keeps its first 7 characters plus "...". A null or
        // empty name shows only the sales value.
        if (shop_name != null && shop_name.length() > 7) {
          shop_name = shop_name.substring(0, 7);
          shop_name = shop_name.concat("...");
        }

        if (!TextUtils.isEmpty(shop_name)) {
          holder.tvGoodsSales.setText(shop_name + "     " + bean.getSales());
        } else {
          holder.tvGoodsSales.setText(bean.getSales());
        }
      } else {
        // The two-column layout shows sales followed by a fixed suffix.
        holder.tvGoodsSales.setText(bean.getSales() + "人已购");
      }
      // Empty or null tips hide the tips view.
      holder.tvSY.setVisibility(TextUtils.isEmpty(bean.getTips()) ? View.GONE : View.VISIBLE);
      holder.tvSY.setText(bean.getTips());
      return convertView;
    }

    private class ViewHolder {
      ImageView ivPic;
      TextView tvTitle;
      TextView tvGoodsType;
      TextView tvGoodsNewPrice;
      TextView tvGoodsOldPrice;
      TextView tvGoodsTypeDesc;
      TextView tvGoodsSales;
      TextView tvSY;
    }
  }
}
