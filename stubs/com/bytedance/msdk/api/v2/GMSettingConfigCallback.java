// Stand-in for the ByteDance GroMore mediation ad SDK (not on Maven Central); written from this app's calls only.
package com.bytedance.msdk.api.v2;

/** Called once the SDK configuration is loaded (see GMMediationAdSdk.registerConfigCallback). */
public interface GMSettingConfigCallback {
    void configLoad();
}
