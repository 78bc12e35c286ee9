/*
 * Stand-in for the ad SDK's MediationSplashRequestInfo (com.bytedance.sdk.openadsdk mediation,
 * not served): the app subclasses it anonymously; the stand-in SDK reads nothing from it.
 */
package com.bytedance.sdk.openadsdk.mediation.ad;

public abstract class MediationSplashRequestInfo {

    public MediationSplashRequestInfo(String adnName, String codeId, String appId, String appKey) {
    }
}
