/*
 * A list of hot keywords, each of which carries only its name as text.
 */
package com.gardara.xmyx.android.model;

import java.util.List;

/**
 * Hot search keywords (HOT_KEYWORD).
 */
public class HotKeywordModel {

    private List<KeywordsBean> keywords;

    public List<KeywordsBean> getKeywords() {
        return keywords;
    }

    public static class KeywordsBean {

        private String name;

        public String getName() {
            return name;
        }
    }
}
