/*
 * Plain data holder for one goods item's detail: scalar values as strings, plus the 验货 entries,
 * buyer shows, buyer comments and shop info as nested beans. It has no setters or constructor
 * logic, only getters, so it is filled by reflection, as Gson does, and then read by callers.
 * Nothing in it validates or converts a value.
 */
package com.gardara.xmyx.android.model;

import java.util.List;

/**
 * 验货素材 detail of one goods item (YAN_HUO_GOODS_DETAIL).
 */
public class YanHuoGoodsDetailModel {

    /**
     * Each field name must equal its JSON key exactly, snake_case included, for a reflective
     * mapper such as Gson to fill it; renaming a field silently leaves it null.
     */
    private String market_url;
    private String market_type;
    private String market_content;
    private String pyq_content;
    private String tao_code;
    /**
     * Prices, amounts, rates and counts are kept as text, so a caller doing arithmetic must parse
     * them and cope with null, blank or non-numeric values.
     */
    private String commission_amount;
    private String goods_id;
    private String is_coupon;
    private String cprice;
    private String oprice;
    private String zhe_rate;
    private String coupon_amount;
    private String activity_url;
    private String pid;
    private String pic_url;
    private String title;
    private String sales;
    private String tips;
    /**
     * The lists and shop_info stay null when the payload omits them, since Gson leaves absent
     * fields untouched; check before iterating.
     */
    private List<YanHuoInfoBean> yanhuo_info_list;
    private List<BuyerShowListBean> buyer_show_list;
    private List<BuyerCommentListBean> buyer_comment_list;
    private ShopInfoBean shop_info;

    public String getMarket_url() {
        return market_url;
    }

    public String getMarket_type() {
        return market_type;
    }

    public String getMarket_content() {
        return market_content;
    }

    public String getPyq_content() {
        return pyq_content;
    }

    public String getTao_code() {
        return tao_code;
    }

    public String getCommission_amount() {
        return commission_amount;
    }

    public String getGoods_id() {
        return goods_id;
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

    public String getActivity_url() {
        return activity_url;
    }

    public String getPid() {
        return pid;
    }

    public String getPic_url() {
        return pic_url;
    }

    public String getTitle() {
        return title;
    }

    public String getSales() {
        return sales;
    }

    public String getTips() {
        return tips;
    }

    public List<YanHuoInfoBean> getYanhuo_info_list() {
        return yanhuo_info_list;
    }

    public List<BuyerShowListBean> getBuyer_show_list() {
        return buyer_show_list;
    }

    public List<BuyerCommentListBean> getBuyer_comment_list() {
        return buyer_comment_list;
    }

    public ShopInfoBean getShop_info() {
        return shop_info;
    }

    /**
     * One 验货 entry with a raw type string and image, video and comment values, any of which may be
     * null.
     */
    public static class YanHuoInfoBean {

        private String type;
        private String yanhuo_img;
        private String yanhuo_video;
        private String yanhuo_comment;

        public String getType() {
            return type;
        }

        public String getYanhuo_img() {
            return yanhuo_img;
        }

        public String getYanhuo_video() {
            return yanhuo_video;
        }

        public String getYanhuo_comment() {
            return yanhuo_comment;
        }
    }

    /**
     * Buyer show media: a type plus an image or video address. BuyerCommentListBean has the same
     * three fields but is a separate type, so the two lists cannot share a variable of one element
     * type.
     */
    public static class BuyerShowListBean {

        private String type;
        private String img_url;
        private String video_url;

        public String getType() {
            return type;
        }

        public String getImg_url() {
            return img_url;
        }

        public String getVideo_url() {
            return video_url;
        }
    }

    public static class BuyerCommentListBean {

        private String type;
        private String img_url;
        private String video_url;

        public String getType() {
            return type;
        }

        public String getImg_url() {
            return img_url;
        }

        public String getVideo_url() {
            return video_url;
        }
    }

    /**
     * Only the shop title is mapped; any other shop keys in the payload are dropped.
     */
    public static class ShopInfoBean {

        private String shop_title;

        public String getShop_title() {
            return shop_title;
        }
    }
}
