// Stand-in for the ByteDance GroMore mediation ad SDK (not on Maven Central); written from this app's calls only.
package com.bytedance.msdk.api.v2.slot;

public class GMAdSlotRewardVideo extends GMAdSlotBase {
    public static class Builder extends GMAdSlotBase.Builder<Builder> {
        public Builder setUseSurfaceView(boolean v) { return this; }

        public GMAdSlotRewardVideo build() { return new GMAdSlotRewardVideo(); }
    }
}
