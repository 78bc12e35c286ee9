/*
 * Stand-in for the ad SDK's MediationConfig (com.bytedance.sdk.openadsdk mediation, not served).
 * The stand-in SDK reads none of the settings, so the builder only accepts them.
 */
package com.bytedance.sdk.openadsdk.mediation.init;

public class MediationConfig {

    public static class Builder {
        public Builder setMediationConfigUserInfoForSegment(MediationConfigUserInfoForSegment userInfo) {
            return this;
        }

        public MediationConfig build() {
            return new MediationConfig();
        }
    }
}
