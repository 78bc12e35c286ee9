/*
 * Holds one page of the video feed: the category list, the videos and the more-pages flag. Only
 * getters exist and no field is assigned here, so instances are filled from outside by reflective
 * deserialization, with field names matching the response keys.
 */
package com.gardara.xmyx.android.video.model;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the video feed (VIDEO_LIST). VideosBean is Serializable because the list
 * travels in a Bundle.
 */
public class VideoListInfoModel {

    /**
     * Either list is null when the response omits it.
     */
    private List<CategoryBean> category;
    private List<VideosBean> videos;
    /**
     * Kept as the raw int received, not as a boolean.
     */
    private int has_more_page;

    public List<CategoryBean> getCategory() {
        return category;
    }

    public List<VideosBean> getVideos() {
        return videos;
    }

    public int getHas_more_page() {
        return has_more_page;
    }

    /**
     * Not Serializable, unlike VideosBean, so categories cannot be put in a Bundle this way.
     */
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

    public static class VideosBean implements Serializable {
        /**
         * A fixed version id keeps serialized videos readable after compatible changes to the
         * class.
         */
        private static final long serialVersionUID = 1L;

        private String goods_id;
        private String first_frame;
        private String video_url;
        private String pic_url;
        private String title;
        private String shop_name;
        /**
         * This and the price, rate and amount fields below are kept as received strings, so
         * callers must parse them before doing arithmetic.
         */
        private String sales;
        private String is_coupon;
        private String cprice;
        private String oprice;
        private String zhe_rate;
        private String coupon_amount;
        private String tips;

        public String getGoods_id() {
            return goods_id;
        }

        public String getFirst_frame() {
            return first_frame;
        }

        public String getVideo_url() {
            return video_url;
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
    }
}
