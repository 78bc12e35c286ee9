/*
 * Nested beans follow the ad answer from the outside in: page, then ad slots, then each slot's
 * region, then its images, and finally each image's jump target. A slot's type is text, while a
 * jump's type is an int.
 */
package com.gardara.xmyx.android.model;

import java.util.List;

/**
 * Ad slots of one page (INDEX_ADS): banner (type 0), popup (-1) or image rows.
 */
public class ADSModel {

    private List<AdsBean> ads;

    public List<AdsBean> getAds() {
        return ads;
    }

    public static class AdsBean {

        /**
         * Held as a String, so the banner and popup types compare as "0" and "-1", not as numbers.
         */
        private String type;
        private RegionBean region;

        public String getType() {
            return type;
        }

        public RegionBean getRegion() {
            return region;
        }

        public static class RegionBean {

            private List<ImagesBean> images;

            public List<ImagesBean> getImages() {
                return images;
            }

            public static class ImagesBean {

                private String img_url;
                private JumpUrlBean jump_url;

                public String getImg_url() {
                    return img_url;
                }

                public JumpUrlBean getJump_url() {
                    return jump_url;
                }

                public static class JumpUrlBean {

                    /**
                     * Together with content, this matches the two arguments AppContext.nav takes.
                     * For example, type 3 with a goods id opens goods detail, and type 1 is left
                     * to the caller.
                     */
                    private int type;
                    private String content;

                    public int getType() {
                        return type;
                    }

                    public String getContent() {
                        return content;
                    }
                }
            }
        }
    }
}
