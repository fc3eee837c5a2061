// Stand-in for the ByteDance GroMore mediation ad SDK (not on Maven Central); written from this app's calls only.
package com.bytedance.msdk.api.v2;

import org.json.JSONObject;

/** Init configuration; kept as given. */
public class GMAdConfig {
    public final String appId;
    public final String appName;
    public final GMPrivacyConfig privacyConfig;
    public final GMConfigUserInfoForSegment userInfoForSegment;
    public final GMPangleOption pangleOption;
    public final GMGdtOption gdtOption;
    public final JSONObject customLocalConfig;

    GMAdConfig(Builder b) {
        appId = b.appId;
        appName = b.appName;
        privacyConfig = b.privacyConfig;
        userInfoForSegment = b.userInfoForSegment;
        pangleOption = b.pangleOption;
        gdtOption = b.gdtOption;
        customLocalConfig = b.customLocalConfig;
    }

    public static class Builder {
        String appId;
        String appName;
        GMPrivacyConfig privacyConfig;
        GMConfigUserInfoForSegment userInfoForSegment;
        GMPangleOption pangleOption;
        GMGdtOption gdtOption;
        JSONObject customLocalConfig;

        public Builder setAppId(String v) { appId = v; return this; }
        public Builder setAppName(String v) { appName = v; return this; }
        public Builder setPrivacyConfig(GMPrivacyConfig v) { privacyConfig = v; return this; }
        public Builder setConfigUserInfoForSegment(GMConfigUserInfoForSegment v) { userInfoForSegment = v; return this; }
        public Builder setPangleOption(GMPangleOption v) { pangleOption = v; return this; }
        public Builder setGdtOption(GMGdtOption v) { gdtOption = v; return this; }
        public Builder setCustomLocalConfig(JSONObject v) { customLocalConfig = v; return this; }
        public GMAdConfig build() { return new GMAdConfig(this); }
    }
}
