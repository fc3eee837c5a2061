// Stand-in for the ByteDance GroMore mediation ad SDK (not on Maven Central); written from this app's calls only.
package com.bytedance.msdk.api.v2;

import org.json.JSONObject;

/** Init configuration: the app id and local config as given; the SDK reads the privacy config. */
public class GMAdConfig {
    public final String appId;
    public final JSONObject customLocalConfig;
    final GMPrivacyConfig privacyConfig;

    GMAdConfig(Builder b) {
        appId = b.appId;
        customLocalConfig = b.customLocalConfig;
        privacyConfig = b.privacyConfig;
    }

    public static class Builder {
        String appId;
        JSONObject customLocalConfig;
        GMPrivacyConfig privacyConfig;

        public Builder setAppId(String v) { appId = v; return this; }
        public Builder setAppName(String v) { return this; }
        public Builder setPrivacyConfig(GMPrivacyConfig v) { privacyConfig = v; return this; }
        public Builder setConfigUserInfoForSegment(GMConfigUserInfoForSegment v) { return this; }
        public Builder setPangleOption(GMPangleOption v) { return this; }
        public Builder setGdtOption(GMGdtOption v) { return this; }
        public Builder setCustomLocalConfig(JSONObject v) { customLocalConfig = v; return this; }
        public GMAdConfig build() { return new GMAdConfig(this); }
    }
}
