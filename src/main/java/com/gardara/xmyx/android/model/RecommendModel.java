/*
 * A list of recommended goods. Each item holds its id, image, title, coupon flag, prices, sales
 * and tip, and every field has a getter only.
 */
package com.gardara.xmyx.android.model;

import java.util.List;

/**
 * Recommended goods (GOODS_RECOMMEND, GUESS). Here is_coupon is an int, 0 when there is no coupon.
 */
public class RecommendModel {

    private List<GoodsBean> goods;

    public List<GoodsBean> getGoods() {
        return goods;
    }

    public static class GoodsBean {

        private String goods_id;
        private String pic_url;
        private String title;
        /**
         * An int, matching GoodsDetailModel. It differs from the String is_coupon in
         * GoodsListModel and MaoQuanGoodsListModel.
         */
        private int is_coupon;
        private String cprice;
        private String oprice;
        /**
         * Amount and prices are text and need parsing before use.
         */
        private String coupon_amount;
        private String sales;
        private String tips;

        public String getGoods_id() {
            return goods_id;
        }

        public String getPic_url() {
            return pic_url;
        }

        public String getTitle() {
            return title;
        }

        public int getIs_coupon() {
            return is_coupon;
        }

        public String getCprice() {
            return cprice;
        }

        public String getOprice() {
            return oprice;
        }

        public String getCoupon_amount() {
            return coupon_amount;
        }

        public String getSales() {
            return sales;
        }

        public String getTips() {
            return tips;
        }
    }
}
