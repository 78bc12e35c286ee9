/*
 * Binds recommended goods into list rows showing image, title, current and original price, sales
 * count, a discount-or-coupon label and an optional tip. The is_coupon value picks between two
 * label modes for the same row. Rows are recycled through a ViewHolder kept in the view's tag, so
 * every field is rewritten on each bind.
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
import com.gardara.xmyx.android.model.RecommendModel;

import java.util.List;

/**
 * 推荐商品列表
 */
public class RecommendAdapter extends BaseAdapter {

    private Context context;
    /**
     * Held by reference; a null list gives an empty adapter through getCount.
     */
    private List<RecommendModel.GoodsBean> datas;

    public RecommendAdapter(Context context, List<RecommendModel.GoodsBean> datas) {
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Rows are inflated and their views looked up only when no recycled row is given.
            convertView = View.inflate(context, R.layout.item_recommend, null);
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

        RecommendModel.GoodsBean bean = datas.get(position);
        Glide.with(context).load(bean.getPic_url()).into(holder.ivPic);

        holder.tvTitle.setText(bean.getTitle());

        // An is_coupon of 0 means a discounted price ("折后"); any other value means a price after a
        // coupon ("券后").
        holder.tvGoodsType.setText(bean.getIs_coupon() == 0 ? "折后" : "券后");

        holder.tvGoodsNewPrice.setText("¥" + bean.getCprice());
        holder.tvGoodsOldPrice.setText("¥" + bean.getOprice());
        // Every row shows the old price struck through, on top of the paint's other flags.
        holder.tvGoodsOldPrice.getPaint().setFlags(holder.tvGoodsOldPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        // The detail label is hidden in discount mode but its text is still set. For example,
        // is_coupon 1 with coupon_amount 5 shows "5元券", while is_coupon 0 with amount 8 sets "8折"
        // on a hidden view.
        holder.tvGoodsTypeDesc.setVisibility(bean.getIs_coupon() == 0 ? View.GONE : View.VISIBLE);
        holder.tvGoodsTypeDesc.setText(bean.getIs_coupon() == 0 ? bean.getCoupon_amount() + "折" : bean.getCoupon_amount() + "元券");
        holder.tvGoodsSales.setText(bean.getSales() + "人已购");

        // Visibility and text are both rewritten on each bind, so a recycled row never keeps an
        // earlier item's tip.
        holder.tvSY.setVisibility(TextUtils.isEmpty(bean.getTips()) ? View.GONE : View.VISIBLE);
        holder.tvSY.setText(bean.getTips());
        return convertView;
    }

    private static class ViewHolder {
        ImageView ivPic;
        TextView tvTitle, tvGoodsNewPrice, tvGoodsOldPrice, tvGoodsType,
                tvGoodsTypeDesc, tvGoodsSales, tvSY;
    }
}
