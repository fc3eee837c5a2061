// Stand-in for the ByteDance GroMore mediation ad SDK (not on Maven Central); written from this app's calls only.
package com.bytedance.msdk.api.v2.ad.nativeAd;

/** Which views of the app's layout show which part of a native ad; the stand-in fills none of them. */
public class GMViewBinder {
    public static class Builder {
        public Builder(int layoutId) { }

        public Builder titleId(int v) { return this; }
        public Builder logoLayoutId(int v) { return this; }
        public Builder mainImageId(int v) { return this; }
        public Builder descriptionTextId(int v) { return this; }
        public Builder mediaViewIdId(int v) { return this; }
        public GMViewBinder build() { return new GMViewBinder(); }
    }
}
