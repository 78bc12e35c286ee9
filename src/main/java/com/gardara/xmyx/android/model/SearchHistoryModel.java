package com.gardara.xmyx.android.model;

/**
 * One local search history entry, kept by SearchActivity as JSON in SharedPreferences "history".
 */
public class SearchHistoryModel {

    private String name;
    private long time;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
