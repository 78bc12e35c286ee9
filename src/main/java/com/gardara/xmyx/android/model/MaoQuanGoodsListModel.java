/*
 * One page of the feed: the category tags, the goods, and has_more_page, where 1 means another
 * page follows. This GoodsBean differs from GoodsListModel's: it adds show time, a sales
 * description, an image list, a comment and tao_code. It has no oprice and cannot be changed after
 * reading.
 */
package com.gardara.xmyx.android.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the 猫圈 feed (MAO_QUAN_GOODS_LIST); category comes with the first tag only.
 */
public class MaoQuanGoodsListModel {

    /**
     * Because tags come only with the first page, later pages can leave this list null. Tags from
     * the first page have to be kept.
     */
    private List<CategoryBean> category;
    private List<GoodsBean> goods;
    /**
     * 0 on a new instance, so paging stops unless the value is set to 1.
     */
    private int has_more_page;

    public List<CategoryBean> getCategory() {
        return category;
    }

    public List<GoodsBean> getGoods() {
        return goods;
    }

    public int getHas_more_page() {
        return has_more_page;
    }

    public static class CategoryBean {

        private String cat_id;
        private String cat_name;

        public String getCat_id() {
            return cat_id;
        }

        public String getCat_name() {
            return cat_name;
        }
    }

    public static class GoodsBean {

        private String show_time;
        private String goods_sales_desc;
        private String goods_id;
        /**
         * Declared as a concrete ArrayList, and the getter returns that type. Callers can
         * therefore hand the list on wherever an ArrayList is required.
         */
        private ArrayList<String> goods_img_list;
        private String pic_url;
        private String title;
        private String shop_name;
        private String sales;
        /**
         * Text, like the other goods fields here, so a coupon check compares strings.
         */
        private String is_coupon;
        private String cprice;
        private String zhe_rate;
        private String coupon_amount;
        private String tips;
        private String goods_comment;
        /**
         * tao_code travels with each item here, and GoodsDetailModel also carries one.
         */
        private String tao_code;

        public String getShow_time() {
            return show_time;
        }

        public String getGoods_sales_desc() {
            return goods_sales_desc;
        }

        public String getGoods_id() {
            return goods_id;
        }

        public ArrayList<String> getGoods_img_list() {
            return goods_img_list;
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

        public String getZhe_rate() {
            return zhe_rate;
        }

        public String getCoupon_amount() {
            return coupon_amount;
        }

        public String getTips() {
            return tips;
        }

        public String getGoods_comment() {
            return goods_comment;
        }

        public String getTao_code() {
            return tao_code;
        }
    }
}
