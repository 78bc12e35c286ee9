/*
 * Stand-in for the ad SDK's MediationAdSlot (com.bytedance.sdk.openadsdk mediation, not served).
 * The stand-in SDK reads none of the settings, so the builder only accepts them.
 */
package com.bytedance.sdk.openadsdk.mediation.ad;

public class MediationAdSlot {

    public static class Builder {
        public Builder setMediationSplashRequestInfo(MediationSplashRequestInfo info) {
            return this;
        }

        public Builder setSplashShakeButton(boolean enable) {
            return this;
        }

        public Builder setExtraObject(String key, Object value) {
            return this;
        }

        public MediationAdSlot build() {
            return new MediationAdSlot();
        }
    }
}
