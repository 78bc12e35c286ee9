/*
 * Each CategoryBean pairs one first-level entry with its list of second-level entries. Only the
 * text of each entry is held, and RightAdapter shows the second-level texts.
 */
package com.gardara.xmyx.android.model;

import java.util.List;

/**
 * Two-level category tree (CATEGORY_LIST).
 */
public class CategoryModel {

    private List<CategoryBean> category;

    public List<CategoryBean> getCategory() {
        return category;
    }

    public static class CategoryBean {

        private FirstCateBean first_cate;
        /**
         * Passed straight to RightAdapter, which counts a null list as empty.
         */
        private List<SecondCateBean> second_cate;

        public FirstCateBean getFirst_cate() {
            return first_cate;
        }

        public List<SecondCateBean> getSecond_cate() {
            return second_cate;
        }

        public static class FirstCateBean {

            private String text;

            public String getText() {
                return text;
            }
        }

        public static class SecondCateBean {

            private String text;

            public String getText() {
                return text;
            }
        }
    }
}
