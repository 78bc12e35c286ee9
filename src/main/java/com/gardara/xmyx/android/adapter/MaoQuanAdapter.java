/*
 * Binds a feed of goods posts to rows, each with a post time, HTML sales text, an image grid, a
 * goods card and a copyable comment. getView reuses rows through a ViewHolder tag, sizes the
 * header halves and grid columns from measured widths once known, and gives each row a new
 * GridImgAdapter that draws square cells and opens ImageViewPagerActivity at the tapped image. Row
 * taps copy the sales text, save all images through SaveImageUtil, open GoodsDetailNewActivity,
 * or, after the AppUtil check passes, copy the comment with the tao code put in; with good_cid "2"
 * rows also link to YanHuoDetailActivity.
 */
package com.gardara.xmyx.android.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.gardara.xmyx.android.AppContext;
import com.gardara.xmyx.android.R;
import com.gardara.xmyx.android.model.MaoQuanGoodsListModel;
import com.gardara.xmyx.android.ui.GoodsDetailNewActivity;
import com.gardara.xmyx.android.ui.other.ImageViewPagerActivity;
import com.gardara.xmyx.android.ui.other.YanHuoDetailActivity;
import com.gardara.xmyx.android.util.AppUtil;
import com.gardara.xmyx.android.util.SaveImageUtil;
import com.gardara.xmyx.android.widget.ExtendGridView;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class MaoQuanAdapter extends BaseAdapter {
    private Activity context;
    private List<MaoQuanGoodsListModel.GoodsBean> datas;

    private String filePath;
    private String mSaveMessage = "失败";
    private String TAG = "MaoQuanAdapter";
    private ProgressDialog mSaveDialog = null;
    private Bitmap mBitmap;
    private boolean dismissDialog = false;
    private int flag = 0;
    private ClipboardManager  clipboardManager;
    private ClipData clipData;
    private String Kdescription = null;
    /**
     * Set by the constructor; only the value "2" is checked, and it must not be null since equals
     * is called on it in every getView.
     */
    private String good_cid = "1";


    public MaoQuanAdapter(Activity context, List<MaoQuanGoodsListModel.GoodsBean> datas,String good_cid) {
        this.context = context;
        this.datas = datas;
        this.good_cid = good_cid;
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
        final ViewHolder viewHolder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.view_mao_quan_goods, null);
            viewHolder = new ViewHolder();
            viewHolder.ivHeadPic = (ImageView) convertView.findViewById(R.id.iv_head_pic);
            viewHolder.tvUserName = (TextView) convertView.findViewById(R.id.tv_user_name);
            viewHolder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
            viewHolder.rlMaoquan = (RelativeLayout) convertView.findViewById(R.id.rl_maoquan);
            viewHolder.llMaoquanUser = (LinearLayout) convertView.findViewById(R.id.ll_maoquan_user);
            viewHolder.llMaoquanOperate = (LinearLayout) convertView.findViewById(R.id.ll_maoquan_operate);
            viewHolder.tvDownload = (TextView) convertView.findViewById(R.id.tv_download);
            viewHolder.tvGoodsSaleDesc = (TextView) convertView.findViewById(R.id.tv_goods_sale_desc);

            viewHolder.gridView = (ExtendGridView) convertView.findViewById(R.id.grv_img);

            viewHolder.llGoodsInfo = (LinearLayout) convertView.findViewById(R.id.ll_goods_info);
            viewHolder.ivGoodsPic = (ImageView) convertView.findViewById(R.id.iv_goods_pic);
            viewHolder.tvGoodsDesc = (TextView) convertView.findViewById(R.id.tv_goods_desc);
            viewHolder.tvGoodsTitle = (TextView) convertView.findViewById(R.id.tv_goods_title);
            viewHolder.tvGoodsType = (TextView) convertView.findViewById(R.id.tv_goods_type);
            viewHolder.tvGoodsTypeDesc = (TextView) convertView.findViewById(R.id.tv_goods_type_desc);
            viewHolder.tvNewPrice = (TextView) convertView.findViewById(R.id.tv_goods_new_price);
            viewHolder.tvYJFX = (TextView) convertView.findViewById(R.id.tv_yjfx);


            viewHolder.tvCode = (TextView) convertView.findViewById(R.id.tv_code);
            viewHolder.llCodeCopy = (LinearLayout) convertView.findViewById(R.id.ll_code_copy);
            viewHolder.tvMoreYanhuo = (TextView) convertView.findViewById(R.id.tv_more_yanhuo);


            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final MaoQuanGoodsListModel.GoodsBean goodsBean = datas.get(position);

        viewHolder.tvTime.setText(goodsBean.getShow_time());

        // getMeasuredWidth is 0 until the row has been measured, so a freshly inflated row keeps
        // its layout widths; once measured, for example 720 wide, the user and operate blocks each
        // get 360.
        int measuredWidth = viewHolder.rlMaoquan.getMeasuredWidth();

        int width = measuredWidth / 2;
        if (width > 0){
            ViewGroup.LayoutParams layoutParams = viewHolder.llMaoquanUser.getLayoutParams();
            layoutParams.width = width;
            viewHolder.llMaoquanUser.setLayoutParams(layoutParams);

            ViewGroup.LayoutParams layoutParams02 = viewHolder.llMaoquanOperate.getLayoutParams();
            layoutParams02.width = width;
            viewHolder.llMaoquanOperate.setLayoutParams(layoutParams02);
        }

        // API 24 and up use the flag-taking fromHtml; older versions use the one-argument form.
        if (Build.VERSION.SDK_INT >= 24) {
            viewHolder.tvGoodsSaleDesc.setText(Html.fromHtml(goodsBean.getGoods_sales_desc(), Html.FROM_HTML_MODE_LEGACY, null, null));
        } else {
            viewHolder.tvGoodsSaleDesc.setText(Html.fromHtml(goodsBean.getGoods_sales_desc()));
        }


        viewHolder.tvGoodsSaleDesc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The copy uses the HTML stripped to plain text, not the markup.
                AppUtil.copy(AppUtil.getHtmlTextString(goodsBean.getGoods_sales_desc()), context);
                AppContext.getInstance().showToast("复制成功");
            }
        });

        // good_cid is fixed for the adapter, so every row takes the same branch; rows that skip it
        // leave the button's visibility as the layout sets it.
        if (good_cid.equals("2")){
            viewHolder.tvMoreYanhuo.setVisibility(View.VISIBLE);
            viewHolder.tvMoreYanhuo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, YanHuoDetailActivity.class);
                    intent.putExtra("itemid",goodsBean.getGoods_id());
                    context.startActivity(intent);
                }
            });
        }

        // Column count depends on image count: 1 image gives 1 column of 800, 2 or 4 give 2
        // columns of 400, and 3 or 5 and more keep 3 columns of 260. getGoods_img_list must not be
        // null, as its size is read directly.
        int columnWidth = 260;
        int requestSize = 3; //一行几个图片

        ArrayList<String> imgUrls = new ArrayList<>();

        ArrayList<String>   urlList = goodsBean.getGoods_img_list();


        int size = urlList.size();
        if (size == 1){
            columnWidth = 800;
            requestSize = 1;
        } else if (size == 2 || size == 4){
            columnWidth = 400;
            requestSize = 2;
        }

        //2.给gridView 设置每行多少列;
        viewHolder.gridView.setNumColumns(requestSize);

        // Once the grid is measured the fixed width is replaced by an even share, e.g. a 900-wide
        // grid with 3 columns gives 300 per column.
        int gridWidth = viewHolder.gridView.getMeasuredWidth();
        if (gridWidth > 0){
            columnWidth = gridWidth/requestSize;
        }
        //3.给gridView 设置每行多大
        viewHolder.gridView.setColumnWidth(columnWidth);

        // The grid adapter reads the column width when it inflates cells, so setColumnWidth has to
        // run before the adapter is set.
        GridImgAdapter gridAdapter = new GridImgAdapter(viewHolder.gridView, context, urlList);
        viewHolder.gridView.setAdapter(gridAdapter);




        //保存相册事件
        viewHolder.tvDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row's list is read at click time into imgUrlListOpt and handed to
                // SaveImageUtil as a whole.
                imgUrlListOpt = goodsBean.getGoods_img_list();
                new SaveImageUtil().saveImages(context, imgUrlListOpt);
            }
        });


        Glide.with(context)
                .load(goodsBean.getPic_url())
                .dontTransform()
                .bitmapTransform(new RoundedCornersTransformation(context, 10, 0, RoundedCornersTransformation.CornerType.ALL))
                .into(viewHolder.ivGoodsPic);
        viewHolder.tvGoodsTitle.setText(goodsBean.getTitle());

        // Same rules as the goods cards: getShop_name must not be null and names over 7 characters
        // are cut to 7 plus "...".
        String shopName= goodsBean.getShop_name();
        if (shopName.length() > 7){
            shopName = shopName.substring(0,7).concat("...");
        }

        if(!TextUtils.isEmpty(shopName)){
            viewHolder.tvGoodsDesc.setText(shopName + "     " + goodsBean.getSales());
        }else {
            viewHolder.tvGoodsDesc.setText(goodsBean.getSales());
        }

        // is_coupon "0" labels the price "折后" and hides the badge; any other value labels it "券后"
        // and shows the coupon amount with "元券". getIs_coupon must not be null.
        viewHolder.tvGoodsType.setText(goodsBean.getIs_coupon().equals("0") ? "折后" : "券后");
        viewHolder.tvNewPrice.setText("¥" + goodsBean.getCprice());

        viewHolder.tvGoodsTypeDesc.setVisibility(goodsBean.getIs_coupon().equals("0") ? View.GONE : View.VISIBLE);
        viewHolder.tvGoodsTypeDesc.setText(goodsBean.getIs_coupon().equals("0") ? (goodsBean.getZhe_rate() + "折") : (goodsBean.getCoupon_amount() + "元券"));

        // The tips label is hidden when tips are null or empty; its text is still set.
        viewHolder.tvYJFX.setVisibility(TextUtils.isEmpty(goodsBean.getTips()) ? View.GONE : View.VISIBLE);
        viewHolder.tvYJFX.setText(goodsBean.getTips());


        viewHolder.llGoodsInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The detail screen receives the goods id under "id", while the YanHuo link sends
                // it under "itemid".
                Intent intent = new Intent(context, GoodsDetailNewActivity.class);
                intent.putExtra("id", goodsBean.getGoods_id());
                context.startActivity(intent);
            }
        });

        // The comment is turned into plain text once per bind; the final value is shared with the
        // copy listener below.
        final String comment;
        if (Build.VERSION.SDK_INT >= 24) {
            comment = Html.fromHtml(goodsBean.getGoods_comment(), Html.FROM_HTML_MODE_LEGACY, null, null).toString();
        } else {
            comment = Html.fromHtml(goodsBean.getGoods_comment()).toString();
        }
        viewHolder.tvCode.setText(comment);
        viewHolder.llCodeCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is copied unless the AppUtil check returns true; then every "淘口令" in the
                // comment is replaced by the goods' tao code, which must not be null for replace.
                if(AppUtil.isXmLoginAndAlibcLoginAndAliAuth(context)){
                    AppUtil.copy(comment.toString().replace("淘口令",goodsBean.getTao_code()),context);
                    AppContext.getInstance().showToast("复制成功");
                }
            }
        });




        return convertView;
    }

    /**
     * Holds the image list of the most recently clicked download button; written only by those
     * clicks.
     */
    private ArrayList<String> imgUrlListOpt;

    /**
     * Caches each row's views, grouped as header, image grid, goods card and comment areas.
     */
    private static class ViewHolder {

        ImageView ivHeadPic;
        TextView tvUserName;
        TextView tvTime;
        RelativeLayout rlMaoquan;
        LinearLayout llMaoquanUser;
        LinearLayout llMaoquanOperate;
        TextView tvDownload;
        TextView tvGoodsSaleDesc;

        ExtendGridView gridView;

        LinearLayout llGoodsInfo;
        ImageView ivGoodsPic;
        TextView tvGoodsDesc;
        TextView tvGoodsTitle;
        TextView tvGoodsType;
        TextView tvGoodsTypeDesc;
        TextView tvNewPrice;
        TextView tvYJFX;

        TextView tvCode;
        LinearLayout llCodeCopy;
        TextView tvMoreYanhuo;

    }

    /**
     * Adapter for one row's image grid; it holds that row's URL list and the grid itself so cells
     * can size from its column width.
     */
    public  class GridImgAdapter extends BaseAdapter {
        private Context context;
        ExtendGridView gridView;
        private ArrayList<String> datas;

        public GridImgAdapter(ExtendGridView gridView,Context context, ArrayList<String> datas) {
            this.gridView = gridView;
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
            GridViewHolder viewHolder;
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.view_quan_img, null);
                viewHolder = new GridViewHolder();
                viewHolder.ivGoodsPic = (ImageView) convertView.findViewById(R.id.iv_pic);

                //计算每个gridView的列宽（每个格子的宽度是设定好的）;
                int columnWidth = gridView.getColumnWidth();
                //计算每个girdView的高度能占一个格子的高度(100%)(正方形的);
                int rowHeight = columnWidth;

                // Height is fixed only when a cell is inflated, so recycled cells keep the size
                // from their creation; AbsListView.LayoutParams is the type a GridView child uses.
                AbsListView.LayoutParams layoutParams  = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, rowHeight);
                convertView.setLayoutParams(layoutParams);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (GridViewHolder) convertView.getTag();
            }

            // Each bind reloads the image and replaces the click listener, so a recycled cell
            // opens its new position.
            String url = datas.get(position);
            Glide.with(context).load(url).into(viewHolder.ivGoodsPic);

            viewHolder.ivGoodsPic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ImageViewPagerActivity.class);
                    // The full list and the tapped index are passed so the pager can open at that
                    // image.
                    intent.putExtra("position",position);
                    intent.putStringArrayListExtra("urlList",datas);
                    context.startActivity(intent);
                }
            });

            return convertView;
        }


        private class GridViewHolder {
            ImageView ivGoodsPic;
        }


    }
    private final int PERMISSION_CODE_FIRST = 20;

}
