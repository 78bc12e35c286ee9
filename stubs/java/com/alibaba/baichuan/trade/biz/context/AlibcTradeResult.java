/*
 * Stand-in for the Alibaba Baichuan trade SDK's AlibcTradeResult (not served). The stand-in never
 * reports a trade, so no result is ever made and the type has no values.
 */
package com.alibaba.baichuan.trade.biz.context;

public class AlibcTradeResult {

    public enum ResultType {
    }

    public ResultType resultType;
}
