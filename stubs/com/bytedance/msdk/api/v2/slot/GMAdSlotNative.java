// Stand-in for the ByteDance GroMore mediation ad SDK (not on Maven Central); written from this app's calls only.
package com.bytedance.msdk.api.v2.slot;

public class GMAdSlotNative extends GMAdSlotBase {
    public final int adStyleType;
    public final int adCount;

    GMAdSlotNative(Builder b) {
        adStyleType = b.adStyleType;
        adCount = b.adCount;
    }

    public static class Builder extends GMAdSlotBase.Builder<Builder> {
        int adStyleType;
        int adCount = 1;

        public Builder setAdStyleType(int v) { adStyleType = v; return this; }
        public Builder setAdCount(int v) { adCount = v; return this; }

        public GMAdSlotNative build() { return new GMAdSlotNative(this); }
    }
}
