// Stand-in for the ByteDance GroMore mediation ad SDK (not on Maven Central); written from this app's calls only.
package com.bytedance.msdk.api.v2;

/** GDT (Tencent) network options; the stand-in has no GDT network. */
public class GMGdtOption {
    public static class Builder {
        public Builder setWxInstalled(boolean v) { return this; }
        public Builder setOpensdkVer(String v) { return this; }
        public Builder setSupportH265(boolean v) { return this; }
        public Builder setSupportSplashZoomout(boolean v) { return this; }
        public GMGdtOption build() { return new GMGdtOption(); }
    }
}
