/*
 * Stand-in for the ad SDK's MediationConfigUserInfoForSegment (com.bytedance.sdk.openadsdk
 * mediation, not served). The stand-in SDK reads none of the values, so the setters only accept
 * them.
 */
package com.bytedance.sdk.openadsdk.mediation.init;

import java.util.Map;

public class MediationConfigUserInfoForSegment {

    public void setUserId(String userId) {
    }

    public void setGender(String gender) {
    }

    public void setChannel(String channel) {
    }

    public void setSubChannel(String subChannel) {
    }

    public void setAge(int age) {
    }

    public void setUserValueGroup(String userValueGroup) {
    }

    public void setCustomInfos(Map<String, String> customInfos) {
    }
}
