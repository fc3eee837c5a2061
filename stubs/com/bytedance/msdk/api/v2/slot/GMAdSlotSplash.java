// Stand-in for the ByteDance GroMore mediation ad SDK (not on Maven Central); written from this app's calls only.
package com.bytedance.msdk.api.v2.slot;

public class GMAdSlotSplash extends GMAdSlotBase {
    public final int timeOut;
    public final int splashButtonType;
    public final int downloadType;
    public final boolean forceLoadBottom;
    public final boolean splashShakeButton;
    public final boolean splashPreLoad;

    GMAdSlotSplash(Builder b) {
        super(b);
        timeOut = b.timeOut;
        splashButtonType = b.splashButtonType;
        downloadType = b.downloadType;
        forceLoadBottom = b.forceLoadBottom;
        splashShakeButton = b.splashShakeButton;
        splashPreLoad = b.splashPreLoad;
    }

    public static class Builder extends GMAdSlotBase.Builder<Builder> {
        int timeOut;
        int splashButtonType;
        int downloadType;
        boolean forceLoadBottom;
        boolean splashShakeButton;
        boolean splashPreLoad;

        public Builder setTimeOut(int v) { timeOut = v; return this; }
        public Builder setSplashButtonType(int v) { splashButtonType = v; return this; }
        public Builder setDownloadType(int v) { downloadType = v; return this; }
        public Builder setForceLoadBottom(boolean v) { forceLoadBottom = v; return this; }
        public Builder setSplashShakeButton(boolean v) { splashShakeButton = v; return this; }
        public Builder setSplashPreLoad(boolean v) { splashPreLoad = v; return this; }

        public GMAdSlotSplash build() { return new GMAdSlotSplash(this); }
    }
}
