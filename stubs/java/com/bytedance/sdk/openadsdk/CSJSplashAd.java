/*
 * Stand-in for the ad SDK's CSJSplashAd (com.bytedance.sdk.openadsdk, not served): its view is
 * one solid block reading 广告; 3 s after it is shown the ad closes itself as a finished
 * countdown (close type 2).
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdManager;

public class CSJSplashAd {

    private static final int COUNTDOWN_MS = 3000;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final MediationAdManager mediationManager = new MediationAdManager();
    private SplashAdListener listener;
    private View view;

    private final Runnable close = () -> {
        if (listener != null) {
            listener.onSplashAdClose(this, 2);
        }
    };

    public interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);

        void onSplashAdClick(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }

    CSJSplashAd(Context context) {
        this.context = context;
    }

    public void setSplashAdListener(SplashAdListener listener) {
        this.listener = listener;
    }

    public View getSplashView() {
        if (view == null) {
            TextView text = new TextView(context);
            text.setText("广告");
            text.setTextSize(48);
            text.setTextColor(Color.WHITE);
            text.setGravity(Gravity.CENTER);
            text.setBackgroundColor(0xFF546E7A);
            // The countdown runs while the view is on screen; leaving early (skip) cancels it.
            text.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    if (listener != null) {
                        listener.onSplashAdShow(CSJSplashAd.this);
                    }
                    handler.postDelayed(close, COUNTDOWN_MS);
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    handler.removeCallbacks(close);
                }
            });
            view = text;
        }
        return view;
    }

    public MediationAdManager getMediationManager() {
        return mediationManager;
    }
}
