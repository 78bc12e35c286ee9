/*
 * Stand-in for the Tencent QQ Open SDK's Tencent (com.tencent.tauth, not served). It cannot talk
 * to QQ, so shareToQQ reports an error; a result carried back in an intent ("key_response" or
 * "key_error" extra) is handed to the listener.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class Tencent {

    /** Request codes of QQ share and QQ zone share results. */
    private static final int REQUEST_QQ_SHARE = 10103;
    private static final int REQUEST_QZONE_SHARE = 10104;

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        boolean installed;
        try {
            activity.getPackageManager().getPackageInfo("com.tencent.mobileqq", 0);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        listener.onError(new UiError(-1, installed ? "QQ分享不可用" : "QQ未安装", null));
    }

    /** Hands on only results of QQ requests; returns whether it did. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (requestCode != REQUEST_QQ_SHARE && requestCode != REQUEST_QZONE_SHARE) {
            return false;
        }
        handleResultData(data, listener);
        return true;
    }

    public static void handleResultData(Intent data, IUiListener listener) {
        if (data != null && data.hasExtra("key_response")) {
            listener.onComplete(data.getStringExtra("key_response"));
        } else if (data != null && data.hasExtra("key_error")) {
            listener.onError(new UiError(-1, data.getStringExtra("key_error"), null));
        } else {
            listener.onCancel();
        }
    }
}
