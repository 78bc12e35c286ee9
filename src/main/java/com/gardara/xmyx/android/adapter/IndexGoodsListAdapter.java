/*
 * Binds a list of goods to card rows: each row shows a rounded picture, the title, a shortened
 * shop name with sales, the current and struck-through original price, a coupon or discount badge
 * and an optional tips label. getView reuses recycled rows through a ViewHolder stored as the view
 * tag, and it sets every field on every call so a reused row does not keep the previous item's
 * values.
 */
package com.gardara.xmyx.android.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.gardara.xmyx.android.R;
import com.gardara.xmyx.android.model.GoodsListModel;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class IndexGoodsListAdapter extends BaseAdapter {
    private Context context;
    private List<GoodsListModel.GoodsBean> datas;

    public IndexGoodsListAdapter(Context context, List<GoodsListModel.GoodsBean> datas) {
        this.context = context;
        this.datas = datas;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the list shows nothing instead of failing.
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
        ViewHolder viewHolder;
        // Only freshly inflated rows look up their children; the holder travels with the view as
        // its tag and is read back when the row is recycled.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.view_index_goods, null);
            viewHolder = new ViewHolder();
            viewHolder.ivGoodsPic = (ImageView) convertView.findViewById(R.id.iv_goods_pic);
            viewHolder.tvGoodsDesc = (TextView) convertView.findViewById(R.id.tv_goods_desc);
            viewHolder.tvGoodsTitle = (TextView) convertView.findViewById(R.id.tv_goods_title);
            viewHolder.tvGoodsType = (TextView) convertView.findViewById(R.id.tv_goods_type);
            viewHolder.tvGoodsTypeDesc = (TextView) convertView.findViewById(R.id.tv_goods_type_desc);
            viewHolder.tvNewPrice = (TextView) convertView.findViewById(R.id.tv_goods_new_price);
            viewHolder.tvOldPrice = (TextView) convertView.findViewById(R.id.tv_goods_old_price);
            viewHolder.tvYJFX = (TextView) convertView.findViewById(R.id.tv_yjfx);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        GoodsListModel.GoodsBean goodsBean = datas.get(position);

        // Picture corners are rounded with radius 10 and margin 0 on all four corners.
        Glide.with(context)
                .load(goodsBean.getPic_url())
                .dontTransform()
                .bitmapTransform(new RoundedCornersTransformation(context, 10, 0, RoundedCornersTransformation.CornerType.ALL))
                .into(viewHolder.ivGoodsPic);
        viewHolder.tvGoodsTitle.setText(goodsBean.getTitle());

        // getShop_name must not be null, since length is read before the empty check. Names over 7
        // characters keep their first 7 plus "...", so a 9-character name shows as 10 characters.
        String shopName= goodsBean.getShop_name();
        if (shopName.length() > 7){
            shopName = shopName.substring(0,7).concat("...");
        }

        // An empty shop name leaves only the sales figure; otherwise name and sales are split by
        // five spaces.
        if(!TextUtils.isEmpty(shopName)){
            viewHolder.tvGoodsDesc.setText(shopName + "     " + goodsBean.getSales());
        }else {
            viewHolder.tvGoodsDesc.setText(goodsBean.getSales());
        }

        // is_coupon "0" means discount pricing: the label is "折后" and the badge (its rate in "折")
        // is hidden, as on every goods view. Any other value means coupon pricing: the label is
        // "券后" and the amount is shown as "元券".
        // getIs_coupon must not be null.
        viewHolder.tvGoodsType.setText(goodsBean.getIs_coupon().equals("0") ? "折后" : "券后");
        viewHolder.tvNewPrice.setText("¥" + goodsBean.getCprice());
        viewHolder.tvOldPrice.setText("¥" + goodsBean.getOprice());
        // The original price is struck through, on top of the paint's other flags.
        viewHolder.tvOldPrice.getPaint().setFlags(viewHolder.tvOldPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        viewHolder.tvGoodsTypeDesc.setVisibility(goodsBean.getIs_coupon().equals("0") ? View.GONE : View.VISIBLE);
        viewHolder.tvGoodsTypeDesc.setText(goodsBean.getIs_coupon().equals("0") ? (goodsBean.getZhe_rate() + "折") : (goodsBean.getCoupon_amount() + "元券"));
        // The tips label is hidden when tips are null or empty, and its text is set either way.
        viewHolder.tvYJFX.setVisibility(TextUtils.isEmpty(goodsBean.getTips()) ? View.GONE : View.VISIBLE);
        viewHolder.tvYJFX.setText(goodsBean.getTips());

        return convertView;
    }

    /**
     * Caches the row's child views so findViewById runs once per inflated row.
     */
    private static class ViewHolder {
        ImageView ivGoodsPic;
        TextView tvGoodsDesc;
        TextView tvGoodsTitle;
        TextView tvGoodsType;
        TextView tvGoodsTypeDesc;
        TextView tvNewPrice;
        TextView tvOldPrice;
        TextView tvYJFX;

    }
}
