// Stand-in for the ByteDance GroMore mediation ad SDK (not on Maven Central); written from this app's calls only.
package com.bytedance.msdk.api.v2.slot;

public class GMAdSlotBanner extends GMAdSlotBase {
    public static class Builder extends GMAdSlotBase.Builder<Builder> {
        public Builder setBannerSize(int v) { return this; }
        public Builder setAllowShowCloseBtn(boolean v) { return this; }

        public GMAdSlotBanner build() { return new GMAdSlotBanner(); }
    }
}
