// Stand-in for the ByteDance GroMore mediation ad SDK (not on Maven Central); written from this app's calls only.
package com.bytedance.msdk.api.v2.slot;

public class GMAdSlotBanner extends GMAdSlotBase {
    public final int bannerSize;
    public final boolean allowShowCloseBtn;

    GMAdSlotBanner(Builder b) {
        super(b);
        bannerSize = b.bannerSize;
        allowShowCloseBtn = b.allowShowCloseBtn;
    }

    public static class Builder extends GMAdSlotBase.Builder<Builder> {
        int bannerSize;
        boolean allowShowCloseBtn;

        public Builder setBannerSize(int v) { bannerSize = v; return this; }
        public Builder setAllowShowCloseBtn(boolean v) { allowShowCloseBtn = v; return this; }

        public GMAdSlotBanner build() { return new GMAdSlotBanner(this); }
    }
}
