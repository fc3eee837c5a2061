// Stand-in for the ByteDance GroMore mediation ad SDK (not on Maven Central); written from this app's calls only.
package com.bytedance.msdk.api.v2;

/** GDT (Tencent) network options; kept as given. */
public class GMGdtOption {
    public final boolean wxInstalled;
    public final String opensdkVer;
    public final boolean supportH265;
    public final boolean supportSplashZoomout;

    GMGdtOption(Builder b) {
        wxInstalled = b.wxInstalled;
        opensdkVer = b.opensdkVer;
        supportH265 = b.supportH265;
        supportSplashZoomout = b.supportSplashZoomout;
    }

    public static class Builder {
        boolean wxInstalled;
        String opensdkVer;
        boolean supportH265;
        boolean supportSplashZoomout;

        public Builder setWxInstalled(boolean v) { wxInstalled = v; return this; }
        public Builder setOpensdkVer(String v) { opensdkVer = v; return this; }
        public Builder setSupportH265(boolean v) { supportH265 = v; return this; }
        public Builder setSupportSplashZoomout(boolean v) { supportSplashZoomout = v; return this; }
        public GMGdtOption build() { return new GMGdtOption(this); }
    }
}
