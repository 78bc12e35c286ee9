/*
 * Stand-in for the Alibaba Baichuan trade SDK's AlibcTaokeParams (not served): the affiliate ids
 * the app fills in.
 */
package com.alibaba.baichuan.trade.biz.core.taoke;

import java.util.Map;

public class AlibcTaokeParams {

    public String pid;
    public String adzoneid;
    public Map<String, String> extraParams;

    public AlibcTaokeParams(String pid, String unionId, String subPid) {
        this.pid = pid;
    }
}
