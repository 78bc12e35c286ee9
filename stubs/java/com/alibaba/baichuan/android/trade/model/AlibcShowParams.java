/*
 * Stand-in for the Alibaba Baichuan trade SDK's AlibcShowParams (not served). The stand-in
 * AlibcTrade always opens the address in whatever app handles it, so these are only accepted.
 */
package com.alibaba.baichuan.android.trade.model;

public class AlibcShowParams {

    public void setOpenType(OpenType openType) {
    }

    public void setClientType(String clientType) {
    }

    public void setBackUrl(String backUrl) {
    }
}
