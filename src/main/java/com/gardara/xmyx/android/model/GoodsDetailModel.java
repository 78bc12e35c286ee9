/*
 * A flat bean with two nested beans: the upgrade tip and the shop. Prices, amounts and sales are
 * all held as text, while is_coupon is an int. Nothing here has a setter, so a new instance holds
 * only null and 0.
 */
package com.gardara.xmyx.android.model;

import java.util.List;

/**
 * One goods item as returned by GOODS_DETAIL. is_coupon is 0 when there is no coupon.
 */
public class GoodsDetailModel {

    /**
     * Holds the small images; detail_img_list further down is a separate list of detail images.
     */
    private List<String> small_img_list;
    private String pic_url;
    private String title;
    private String sale_point;
    /**
     * An int here, unlike GoodsListModel's String is_coupon, so the two cannot be compared or
     * copied across directly.
     */
    private int is_coupon;
    /**
     * Amounts and prices are text and must be parsed before any arithmetic. Parsing fails on an
     * empty or null value.
     */
    private String coupon_amount;
    private String cprice;
    private String oprice;
    private String sales;
    private String goods_intro;
    private String commission_amount;
    private List<String> detail_img_list;
    private String activity_url;
    private String pid;
    private String tao_code;
    /**
     * Both nested beans are null unless set, so callers check them before reading their fields.
     */
    private UpgradeTipsBean upgrade_tips;
    private ShopInfoBean shop_info;

    public List<String> getSmall_img_list() {
        return small_img_list;
    }

    public String getPic_url() {
        return pic_url;
    }

    public String getTitle() {
        return title;
    }

    public String getSale_point() {
        return sale_point;
    }

    public int getIs_coupon() {
        return is_coupon;
    }

    public String getCoupon_amount() {
        return coupon_amount;
    }

    public String getCprice() {
        return cprice;
    }

    public String getOprice() {
        return oprice;
    }

    public String getSales() {
        return sales;
    }

    public String getGoods_intro() {
        return goods_intro;
    }

    public String getCommission_amount() {
        return commission_amount;
    }

    public List<String> getDetail_img_list() {
        return detail_img_list;
    }

    public String getActivity_url() {
        return activity_url;
    }

    public String getPid() {
        return pid;
    }

    public String getTao_code() {
        return tao_code;
    }

    public UpgradeTipsBean getUpgrade_tips() {
        return upgrade_tips;
    }

    public ShopInfoBean getShop_info() {
        return shop_info;
    }

    public static class UpgradeTipsBean {

        /**
         * The tip's own target address, given as text, together with the text shown for it.
         */
        private String jump_url;
        private String text;

        public String getJump_url() {
            return jump_url;
        }

        public String getText() {
            return text;
        }
    }

    public static class ShopInfoBean {

        /**
         * Scores held as a list of strings; any numbers in it need parsing before use.
         */
        private List<String> shop_score;
        private String shop_title;
        private String shop_logo;

        public List<String> getShop_score() {
            return shop_score;
        }

        public String getShop_title() {
            return shop_title;
        }

        public String getShop_logo() {
            return shop_logo;
        }
    }
}
