/*
 * One page of goods plus a flag that drives paging: has_more_page equal to 1 means another page
 * can be requested. Each GoodsBean holds text only, and tips is its only field a caller can
 * change.
 */
package com.gardara.xmyx.android.model;

import java.util.List;

/**
 * One page of goods (GOODS_LIST, GOODS_SEARCH); has_more_page is 1 while another page follows.
 */
public class GoodsListModel {

    private List<GoodsBean> goods;
    /**
     * An int that is 0 on a new instance, which reads as no further page.
     */
    private int has_more_page;

    public List<GoodsBean> getGoods() {
        return goods;
    }

    public int getHas_more_page() {
        return has_more_page;
    }

    public static class GoodsBean {

        private String goods_id;
        private String pic_url;
        private String title;
        private String shop_name;
        private String sales;
        /**
         * A String here, whereas GoodsDetailModel and RecommendModel hold is_coupon as an int.
         */
        private String is_coupon;
        private String cprice;
        private String oprice;
        private String zhe_rate;
        private String coupon_amount;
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

        public String getShop_name() {
            return shop_name;
        }

        public String getSales() {
            return sales;
        }

        public String getIs_coupon() {
            return is_coupon;
        }

        public String getCprice() {
            return cprice;
        }

        public String getOprice() {
            return oprice;
        }

        public String getZhe_rate() {
            return zhe_rate;
        }

        public String getCoupon_amount() {
            return coupon_amount;
        }

        public String getTips() {
            return tips;
        }

        /**
         * The only setter in these goods beans. It lets a caller replace the tip after the page
         * has been read.
         */
        public void setTips(String tips) {
            this.tips = tips;
        }
    }
}
