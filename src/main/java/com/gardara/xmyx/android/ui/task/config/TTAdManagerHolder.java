/*
 * Keeps two static flags: sInit, set after the SDK init call, and sStart, set when a start request
 * is made or succeeds and cleared when one fails. init passes the SDK a config built from fixed
 * values and issues a first start request. start reads both flags and either opens the screen at
 * once, does nothing while a request is pending, or sends a new request whose success callback
 * opens it. startActivity maps a type string to a screen.
 */
package com.gardara.xmyx.android.ui.task.config;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTCustomController;
import com.bytedance.sdk.openadsdk.mediation.init.MediationConfig;
import com.bytedance.sdk.openadsdk.mediation.init.MediationConfigUserInfoForSegment;
import com.bytedance.sdk.openadsdk.mediation.init.MediationPrivacyConfig;
import com.gardara.xmyx.android.ui.task.mediation.MediationRewardActivity;
import com.gardara.xmyx.android.ui.task.mediation.MediationSplashActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Static gate for the ad SDK. init must run once before start. start opens an ad screen once the
 * SDK is ready; while a start request is pending, its callback opens the screen.
 */
public class TTAdManagerHolder {

    private static final String TAG = "TTAdManagerHolder";
    /**
     * Set once and never cleared; start refuses to do anything until it is true.
     */
    private static boolean sInit;

    public static TTAdManager get() {
        // Callers use the returned manager to create an AdNative for loading ads.
        return TTAdSdk.getAdManager();
    }

    public static void init(Context context) {
        doInit(context);
    }

    private static void doInit(Context context) {
        // Repeat calls only log and return, so TTAdSdk.init runs at most once while this class
        // stays loaded.
        if (sInit) {
            Log.i(TAG, "success: 您已经初始化过了");
            return;
        }
        TTAdSdk.init(context, buildConfig(context));
        sInit = true;
        Log.i(TAG, "success: 初始化成功");

        // A successful first request sets sStart, so later start calls only check readiness; on
        // failure sStart is cleared and the next start call requests again.
        TTAdSdk.start(new TTAdSdk.Callback() {
            @Override
            public void success() {
                sStart = true;
                Log.i(TAG, "success: " + TTAdSdk.isSdkReady());
            }

            @Override
            public void fail(int code, String msg) {
                sStart = false;
                Log.i(TAG, "fail:  code = " + code + " msg = " + msg);
            }
        });
    }

    /**
     * True while a start request is pending or after one succeeded; false at first and after any
     * failed callback.
     */
    private static boolean sStart;

    public static void start(Context context, String type) {
        // Without init, a long toast is shown and the request is dropped, not queued.
        if (!sInit) {
            Toast.makeText(context, "还没初始化SDK，请先进行初始化", Toast.LENGTH_LONG).show();
            return;
        }
        // Example: the request from init has succeeded, so sStart is true and the SDK is ready,
        // and the screen opens at once.
        if (sStart) {
            // Before the SDK is ready, the pending request's success callback opens the screen.
            if (TTAdSdk.isSdkReady()) {
                startActivity(context, type);
            }
        } else {
            // Reached when no request is pending, either because none was made or because the last
            // one failed.
            TTAdSdk.start(new TTAdSdk.Callback() {
                @Override
                public void success() {

                    Log.i(TAG, "success: " + TTAdSdk.isSdkReady());
                    // Opens the screen using the context and type captured when start was called.
                    startActivity(context, type);
                }

                @Override
                public void fail(int code, String msg) {
                    sStart = false;
                    Log.i(TAG, "fail:  code = " + code + " msg = " + msg);
                }
            });
            // Set as soon as the request is made, so a second call before the callback does not
            // request again nor open a second screen.
            sStart = true;
        }
    }

    public static void startActivity(Context context, String type) {
        // A type matching neither case does nothing; a null type throws NullPointerException from
        // the string switch.
        switch (type) {
            case "splash":
                context.startActivity(new Intent(context, MediationSplashActivity.class));
                ((Activity) context).finish();
                break;
            case "reward":
                context.startActivity(new Intent(context, MediationRewardActivity.class));
                break;
        }
    }

    private static TTAdConfig buildConfig(Context context) {
        // Turns mediation on and debug logging off, and attaches segment data from
        // getUserInfoForSegment through the mediation config.
        return new TTAdConfig.Builder()
                .appId("YOUR_APP_ID")
                .appName("小猫优选")
                .debug(false)
                .useMediation(true)
                .setMediationConfig(new MediationConfig.Builder()
                        .setMediationConfigUserInfoForSegment(getUserInfoForSegment())
                        .build())
                .build();
    }

    private static MediationConfigUserInfoForSegment getUserInfoForSegment() {
        // Every segment value is a fixed literal; nothing here reads the current user.
        MediationConfigUserInfoForSegment userInfo = new MediationConfigUserInfoForSegment();
        userInfo.setUserId("msdk-demo");
        userInfo.setGender("male");
        userInfo.setChannel("msdk-channel");
        userInfo.setSubChannel("msdk-sub-channel");
        userInfo.setAge(999);
        userInfo.setUserValueGroup("msdk-demo-user-value-group");
        Map<String, String> customInfos = new HashMap<>();
        customInfos.put("aaaa", "test111");
        customInfos.put("bbbb", "test222");
        userInfo.setCustomInfos(customInfos);
        return userInfo;
    }

    private static TTCustomController getTTCustomController() {
        // Every override returns the superclass default, including the nested privacy config, so
        // this controller grants exactly what the SDK's defaults grant.
        return new TTCustomController() {
            @Override
            public boolean isCanUseWifiState() {
                return super.isCanUseWifiState();
            }

            @Override
            public String getMacAddress() {
                return super.getMacAddress();
            }

            @Override
            public boolean isCanUseWriteExternal() {
                return super.isCanUseWriteExternal();
            }

            @Override
            public String getDevOaid() {
                return super.getDevOaid();
            }

            @Override
            public boolean isCanUseAndroidId() {
                return super.isCanUseAndroidId();
            }

            @Override
            public String getAndroidId() {
                return super.getAndroidId();
            }

            @Override
            public MediationPrivacyConfig getMediationPrivacyConfig() {
                return new MediationPrivacyConfig() {

                    @Override
                    public boolean isLimitPersonalAds() {
                        return super.isLimitPersonalAds();
                    }

                    @Override
                    public boolean isProgrammaticRecommend() {
                        return super.isProgrammaticRecommend();
                    }
                };
            }

            @Override
            public boolean isCanUsePermissionRecordAudio() {
                return super.isCanUsePermissionRecordAudio();
            }
        };
    }
}
