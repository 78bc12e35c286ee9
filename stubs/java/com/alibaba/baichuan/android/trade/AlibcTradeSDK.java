/*
 * Stand-in for the Alibaba Baichuan trade SDK's AlibcTradeSDK (not served): nothing needs
 * setting up or releasing here.
 */
package com.alibaba.baichuan.android.trade;

import android.app.Application;

import com.alibaba.baichuan.android.trade.callback.AlibcTradeInitCallback;

public class AlibcTradeSDK {

    public static void asyncInit(Application application, AlibcTradeInitCallback callback) {
        callback.onSuccess();
    }

    /** Called on every activity destroy; keeps the login. */
    public static void destory() {
    }
}
