/*
 * Stand-in for the ad SDK's MediationPrivacyConfig (com.bytedance.sdk.openadsdk mediation, not
 * served): privacy switches an app may override; the stand-in SDK reads neither.
 */
package com.bytedance.sdk.openadsdk.mediation.init;

public class MediationPrivacyConfig {

    public boolean isLimitPersonalAds() {
        return false;
    }

    public boolean isProgrammaticRecommend() {
        return true;
    }
}
