/*
 * One page of greeting material: category tags, greetings each with text and an image, and
 * has_more_page, where 1 means another page follows.
 */
package com.gardara.xmyx.android.model;

import java.util.List;

/**
 * One page of greeting material (MAO_QUAN_SALUTATION_LIST).
 */
public class SalutationListModel {

    /**
     * The same cat_id and cat_name shape as MaoQuanGoodsListModel's tags, but declared as a
     * separate class.
     */
    private List<CategoryBean> category;
    private List<SalutationBean> salutation;
    private int has_more_page;

    public List<CategoryBean> getCategory() {
        return category;
    }

    public List<SalutationBean> getSalutation() {
        return salutation;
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

    public static class SalutationBean {

        /**
         * Greeting text that sits alongside the image held in img.
         */
        private String content;
        private String img;

        public String getContent() {
            return content;
        }

        public String getImg() {
            return img;
        }
    }
}
