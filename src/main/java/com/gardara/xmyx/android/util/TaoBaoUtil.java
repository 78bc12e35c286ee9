/*
 * Opens shop pages through the Baichuan trade SDK and tells whether an app package is installed.
 * openTB builds display settings, a tracking map and affiliate parameters, then passes the url to
 * AlibcTrade.openByUrl. showTaobaoDetail and showTmallDetail use checkPackage to choose the client
 * type handed to showDetail, and fall back to AUTO when the app's package is not found.
 */
package com.gardara.xmyx.android.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.alibaba.baichuan.trade.biz.AlibcTradeCallback;
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;
import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams;

import java.util.HashMap;
import java.util.Map;

public class TaoBaoUtil {
    /**
     * Client type names passed to showDetail; AUTO is used whenever the lookup for the matching
     * app package fails.
     */
    private static final String TAOBAO = "taobao";
    private static final String TMALL = "tmall";
    private static final String AUTO = "auto";

    public static void openAuth(Activity context,String url) {
        WebView webView = new WebView(context);
    }

    public static void openTB(Activity activity,String url, String pid) {
        AlibcShowParams alibcShowParams = new AlibcShowParams();
        alibcShowParams.setOpenType(OpenType.Auto);
       alibcShowParams.setClientType("taobao");
        alibcShowParams.setBackUrl("tbopenYOUR_APP_KEY");
        Map<String, String> trackParam = new HashMap<>();
        trackParam.put("isv_code", "appisvcode");
        // Built with the pid and two empty strings; when pid is non-empty the block below sets pid
        // again and may add an ad-zone id and the extra params.
        AlibcTaokeParams alibcTaokeParams = new AlibcTaokeParams(pid, "", "");
        if (!TextUtils.isEmpty(pid)) {
            alibcTaokeParams.pid = pid;
            // pid has the form mm_xxx_xxx_adzoneId
            String[] ids = pid.split("_");
            // Example: "mm_11_22_33" splits into four parts, so adzoneid becomes "33"; with three
            // or fewer parts the adzoneid from the constructor is kept.
            if (ids.length > 3) {
                alibcTaokeParams.adzoneid = ids[3];

            }

            HashMap<String, String> extraParams = new HashMap<>();
            extraParams.put("taokeAppkey", "YOUR_APP_KEY");
            alibcTaokeParams.extraParams = extraParams;

        }
        // The outcome arrives only through the callback below, which logs success with the result
        // type name and failure with the message and code; nothing is returned to the caller.
        AlibcTrade.openByUrl(activity, "", url,
                null,
                new WebViewClient(),
                new WebChromeClient(),
                alibcShowParams,
                alibcTaokeParams, trackParam, new AlibcTradeCallback() {

                    @Override
                    public void onTradeSuccess(AlibcTradeResult alibcTradeResult) {
                        Log.e("ruike", "onTradeSuccess: "+alibcTradeResult.resultType.name());
                    }

                    @Override
                    public void onFailure(int i, String s) {
                        Log.e("ruike", "onFailure: "+s+"----"+i);
                    }
                });
    }

    public static void showTaobaoDetail(Activity context, String id) {
        // Example: with the Taobao app installed the type is TAOBAO, otherwise AUTO;
        // showTmallDetail below does the same for the Tmall package.
        if (checkPackage(context, "com.taobao.taobao")) {
            showDetail(context, id, TAOBAO);
        } else {
            showDetail(context, id, AUTO);
        }
    }

    public static void showTmallDetail(Activity context, String id) {
        if (checkPackage(context, "com.tmall.wireless")) {
            showDetail(context, id, TMALL);
        } else {
            showDetail(context, id, AUTO);
        }
    }

    public static void showDetail(Activity activity, String id, String type) {
    }
    
    public static boolean checkPackage(Context context, String packageName) {
        // Null or empty names return false without asking the package manager.
        if (packageName == null || "".equals(packageName)) {
            return false;
        }
        try {
            // The returned info is ignored; only the thrown NameNotFoundException marks the
            // package as absent, so a lookup that returns at all means true.
            context.getPackageManager().getApplicationInfo(
                    packageName,
                    PackageManager.GET_UNINSTALLED_PACKAGES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
