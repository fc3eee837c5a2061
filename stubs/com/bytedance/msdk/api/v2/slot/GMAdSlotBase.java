// Stand-in for the ByteDance GroMore mediation ad SDK (not on Maven Central); written from this app's calls only.
package com.bytedance.msdk.api.v2.slot;

import com.bytedance.msdk.api.v2.slot.paltform.GMAdSlotBaiduOption;
import com.bytedance.msdk.api.v2.slot.paltform.GMAdSlotGDTOption;
import com.bytedance.msdk.api.v2.slot.paltform.GMAdmobNativeAdOptions;

import java.util.Map;

/** Values every slot builder keeps. */
public abstract class GMAdSlotBase {
    public final int imageAdWidth;
    public final int imageAdHeight;
    public final boolean bidNotify;
    public final boolean muted;
    public final float volume;
    public final String userId;
    public final int orientation;
    public final Map<String, String> customData;
    public final GMAdSlotGDTOption gdtOption;
    public final GMAdSlotBaiduOption baiduOption;
    public final GMAdmobNativeAdOptions admobNativeAdOptions;

    protected GMAdSlotBase(Builder<?> b) {
        imageAdWidth = b.imageAdWidth;
        imageAdHeight = b.imageAdHeight;
        bidNotify = b.bidNotify;
        muted = b.muted;
        volume = b.volume;
        userId = b.userId;
        orientation = b.orientation;
        customData = b.customData;
        gdtOption = b.gdtOption;
        baiduOption = b.baiduOption;
        admobNativeAdOptions = b.admobNativeAdOptions;
    }

    @SuppressWarnings("unchecked")
    public abstract static class Builder<B extends Builder<B>> {
        int imageAdWidth;
        int imageAdHeight;
        boolean bidNotify;
        boolean muted;
        float volume = 1f;
        String userId;
        int orientation;
        Map<String, String> customData;
        GMAdSlotGDTOption gdtOption;
        GMAdSlotBaiduOption baiduOption;
        GMAdmobNativeAdOptions admobNativeAdOptions;

        public B setImageAdSize(int width, int height) { imageAdWidth = width; imageAdHeight = height; return (B) this; }
        public B setBidNotify(boolean v) { bidNotify = v; return (B) this; }
        public B setMuted(boolean v) { muted = v; return (B) this; }
        public B setVolume(float v) { volume = v; return (B) this; }
        public B setUserID(String v) { userId = v; return (B) this; }
        public B setOrientation(int v) { orientation = v; return (B) this; }
        public B setCustomData(Map<String, String> v) { customData = v; return (B) this; }
        public B setGMAdSlotGDTOption(GMAdSlotGDTOption v) { gdtOption = v; return (B) this; }
        public B setGMAdSlotBaiduOption(GMAdSlotBaiduOption v) { baiduOption = v; return (B) this; }
        public B setAdmobNativeAdOptions(GMAdmobNativeAdOptions v) { admobNativeAdOptions = v; return (B) this; }
    }
}
