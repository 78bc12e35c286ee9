/*
 * Stand-in for the manager the ad SDK's splash and rewarded ads return from getMediationManager()
 * (com.bytedance.sdk.openadsdk mediation, not served). There is no ad revenue, so the ecpm is "0".
 */
package com.bytedance.sdk.openadsdk.mediation.ad;

public class MediationAdManager {

    public static class EcpmInfo {
        public String getEcpm() {
            return "0";
        }
    }

    public void destroy() {
    }

    public EcpmInfo getShowEcpm() {
        return new EcpmInfo();
    }
}
