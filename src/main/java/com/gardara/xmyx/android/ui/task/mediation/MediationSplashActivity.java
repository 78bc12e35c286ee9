/*
 * Shows a full-screen splash ad and then hands off to MainActivity. onCreate wires up the skip
 * text and starts the load. loadAndShowSplashAd builds a screen-sized slot that carries a fallback
 * request info, creates the listeners and requests the ad with a 3500 ms timeout. On render
 * success the ad view is moved into the container and the interaction listener is attached;
 * onDestroy releases the mediation manager.
 */
package com.gardara.xmyx.android.ui.task.mediation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationSplashRequestInfo;
import com.gardara.xmyx.android.R;
import com.gardara.xmyx.android.ui.MainActivity;
import com.gardara.xmyx.android.ui.task.config.TTAdManagerHolder;
import com.gardara.xmyx.android.ui.task.util.UIUtils;

/**
 * Splash ad screen. Every exit path (skip, load or render failure, ad close) opens MainActivity
 * and finishes this one.
 */
public class MediationSplashActivity extends Activity {
    private FrameLayout mSplashContainer;
    private TextView tvSkip;

    private CSJSplashAd mCsjSplashAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mediation_activity_splash);
        mSplashContainer = findViewById(R.id.fl_content);
        // Made visible only in onSplashRenderSuccess, so skipping is offered once an ad has
        // rendered.
        tvSkip = findViewById(R.id.tv_skip);
        tvSkip.setOnClickListener(v -> {
            Log.d("TMe_Demo","setOnClickListener");
            startActivity(new Intent(MediationSplashActivity.this, MainActivity.class));
            finish();
        });
        loadAndShowSplashAd();
    }
    private void loadAndShowSplashAd() {

        MediationSplashRequestInfo splashRequestInfo = new MediationSplashRequestInfo("pangle", "YOUR_SPLASH_CODE_ID", "YOUR_APP_ID", "") {
        };
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(getResources().getString(R.string.splash_media_id))
                .setImageAcceptedSize(UIUtils.getScreenWidthInPx(this), UIUtils.getScreenHeightInPx(this))
                .setMediationAdSlot(
                        new MediationAdSlot.Builder()
                                .setMediationSplashRequestInfo(splashRequestInfo)
                                .setSplashShakeButton(false)
                                .build()
                ).build();
        TTAdNative ttAdNative = TTAdManagerHolder.get().createAdNative(this);
        // Listeners must exist before loadSplashAd, which receives the listener field as it stands
        // at call time.
        initListeners();

        if (ttAdNative != null) {
           // 3500 is the load timeout in milliseconds; if ttAdNative is null, no load is requested
           // and no callback ever runs.
           ttAdNative.loadSplashAd(adSlot, mCSJSplashAdListener, 3500);
        }
    }

    private TTAdNative.CSJSplashAdListener mCSJSplashAdListener;
    private CSJSplashAd.SplashAdListener mCSJSplashInteractionListener;
    private void initListeners() {
        mCSJSplashAdListener = new TTAdNative.CSJSplashAdListener() {
            @Override
            public void onSplashRenderSuccess(CSJSplashAd splashAd) {
                tvSkip.setVisibility(View.VISIBLE);
                Log.d("TMe_Demo", "splash render success");
                // Kept so onDestroy can release the ad's mediation manager.
                mCsjSplashAd=splashAd;
                splashAd.setSplashAdListener(mCSJSplashInteractionListener);
                View view = splashAd.getSplashView();
                // The ad view is detached from any earlier parent first, because addView throws
                // when a View already has a parent.
                UIUtils.removeFromParent(view);
                // Clears the container so it holds only this ad view.
                mSplashContainer.removeAllViews();
                mSplashContainer.addView(view);
            }

            public void onSplashLoadSuccess() {
                Log.d("TMe_Demo", "splash load success");
            }

            @Override
            public void onSplashLoadFail(CSJAdError csjAdError) {
                Log.d("TMe_Demo","splash load fail, errCode: " + csjAdError.getCode() + ", errMsg: " + csjAdError.getMsg());
                // No fill, no network or a timeout moves on to MainActivity, as a render failure does.
                startActivity(new Intent(MediationSplashActivity.this, MainActivity.class));
                finish();
            }

            @Override
            public void onSplashRenderFail(CSJSplashAd splashAd, CSJAdError csjAdError) {
                Log.d("TMe_Demo", "splash render fail, errCode: " + csjAdError.getCode() + ", errMsg: " + csjAdError.getMsg());
                startActivity(new Intent(MediationSplashActivity.this, MainActivity.class));
                finish();
            }

            // Load success does nothing here; the view is added only once rendering succeeds.
            @Override
            public void onSplashLoadSuccess(CSJSplashAd splashAd) {

            }
        };

        mCSJSplashInteractionListener = new CSJSplashAd.SplashAdListener() {
            @Override
            public void onSplashAdShow(CSJSplashAd csjSplashAd) {
                Log.d("TMe_Demo", "splash show");
            }

            @Override
            public void onSplashAdClick(CSJSplashAd csjSplashAd) {
                Log.d("TMe_Demo", "splash click");
            }

            @Override
            public void onSplashAdClose(CSJSplashAd csjSplashAd, int closeType) {
                // 1: skip clicked, 2: countdown finished, 3: ad clicked through
                if (closeType == 1) {
                    Log.d("TMe_Demo", "开屏广告点击跳过");
                } else if (closeType == 2) {
                    Log.d("TMe_Demo", "开屏广告点击倒计时结束");
                } else if (closeType == 3) {
                    Log.d("TMe_Demo", "点击跳转");
                }
                // Whatever the close type, the flow continues to MainActivity and this screen
                // finishes.
                startActivity(new Intent(MediationSplashActivity.this, MainActivity.class));
                finish();
            }
        };
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Released only when an ad rendered; a failed load leaves mCsjSplashAd null.
        if (mCsjSplashAd != null && mCsjSplashAd.getMediationManager() != null) {
            mCsjSplashAd.getMediationManager().destroy();
        }
        Log.d("TMe_Demo", "onDestroy execute ");
    }
}
