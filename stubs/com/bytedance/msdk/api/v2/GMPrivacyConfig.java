// Stand-in for the ByteDance GroMore mediation ad SDK (not on Maven Central); written from this app's calls only.
package com.bytedance.msdk.api.v2;

import java.util.List;

/** Privacy answers the app gives the SDK; subclasses override what they decide. */
public abstract class GMPrivacyConfig {
    public boolean isCanUsePhoneState() { return true; }
    public List<String> getDevImeis() { return null; }
    public boolean isProgrammaticRecommend() { return true; }
    public boolean isCanUseLocation() { return true; }
    public GMAdConstant.ADULT_STATE getAgeGroup() { return GMAdConstant.ADULT_STATE.ADULT; }
    public boolean isLimitPersonalAds() { return false; }
    public boolean isAdult() { return true; }
    public boolean isCanUseMacAddress() { return true; }
    public String getDevOaid() { return null; }
    public String getAndroidId() { return null; }
    public boolean isCanUseWifiState() { return true; }
    public String getMacAddress() { return null; }
    public boolean isCanUseWriteExternal() { return true; }
    public boolean isCanUseOaid() { return true; }
    public List<String> getAppList() { return null; }
    public boolean appList() { return true; }
}
