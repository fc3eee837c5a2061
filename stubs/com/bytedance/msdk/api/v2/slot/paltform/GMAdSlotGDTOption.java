// Stand-in for the ByteDance GroMore mediation ad SDK (not on Maven Central); written from this app's calls only.
package com.bytedance.msdk.api.v2.slot.paltform;

import android.widget.FrameLayout;

/** GDT slot options ("paltform" is the SDK's own package spelling). */
public class GMAdSlotGDTOption {
    public final FrameLayout.LayoutParams nativeAdLogoParams;

    GMAdSlotGDTOption(Builder b) {
        nativeAdLogoParams = b.nativeAdLogoParams;
    }

    public static class Builder {
        FrameLayout.LayoutParams nativeAdLogoParams;

        public Builder setNativeAdLogoParams(FrameLayout.LayoutParams v) { nativeAdLogoParams = v; return this; }
        public GMAdSlotGDTOption build() { return new GMAdSlotGDTOption(this); }
    }
}
