// Stand-in for the ByteDance GroMore mediation ad SDK (not on Maven Central); written from this app's calls only.
package com.bytedance.msdk.api.v2.slot;

public class GMAdSlotRewardVideo extends GMAdSlotBase {
    public final boolean useSurfaceView;

    GMAdSlotRewardVideo(Builder b) {
        super(b);
        useSurfaceView = b.useSurfaceView;
    }

    public static class Builder extends GMAdSlotBase.Builder<Builder> {
        boolean useSurfaceView;

        public Builder setUseSurfaceView(boolean v) { useSurfaceView = v; return this; }

        public GMAdSlotRewardVideo build() { return new GMAdSlotRewardVideo(this); }
    }
}
