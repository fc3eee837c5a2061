// Stand-in for the ByteDance GroMore mediation ad SDK (not on Maven Central); written from this app's calls only.
package com.bytedance.msdk.api.v2;

/** Pangle network options; the stand-in has no Pangle network. */
public class GMPangleOption {
    public static class Builder {
        public Builder setIsPaid(boolean v) { return this; }
        public Builder setTitleBarTheme(int v) { return this; }
        public Builder setAllowShowNotify(boolean v) { return this; }
        public Builder setAllowShowPageWhenScreenLock(boolean v) { return this; }
        public Builder setDirectDownloadNetworkType(int... v) { return this; }
        public Builder setIsUseTextureView(boolean v) { return this; }
        public Builder setNeedClearTaskReset(String... v) { return this; }
        public Builder setKeywords(String v) { return this; }
        public GMPangleOption build() { return new GMPangleOption(); }
    }
}
