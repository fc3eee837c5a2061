// Stand-in for the ByteDance GroMore mediation ad SDK (not on Maven Central); written from this app's calls only.
package com.bytedance.msdk.api.v2.slot;

public class GMAdSlotSplash extends GMAdSlotBase {
    public static class Builder extends GMAdSlotBase.Builder<Builder> {
        public Builder setTimeOut(int v) { return this; }
        public Builder setSplashButtonType(int v) { return this; }
        public Builder setDownloadType(int v) { return this; }
        public Builder setForceLoadBottom(boolean v) { return this; }
        public Builder setSplashShakeButton(boolean v) { return this; }
        public Builder setSplashPreLoad(boolean v) { return this; }

        public GMAdSlotSplash build() { return new GMAdSlotSplash(); }
    }
}
