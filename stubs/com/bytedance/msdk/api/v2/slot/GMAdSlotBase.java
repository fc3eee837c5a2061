// Stand-in for the ByteDance GroMore mediation ad SDK (not on Maven Central); written from this app's calls only.
package com.bytedance.msdk.api.v2.slot;

import com.bytedance.msdk.api.v2.slot.paltform.GMAdSlotBaiduOption;
import com.bytedance.msdk.api.v2.slot.paltform.GMAdSlotGDTOption;
import com.bytedance.msdk.api.v2.slot.paltform.GMAdmobNativeAdOptions;

import java.util.Map;

/** What every slot builder takes; local ads need none of it. */
public abstract class GMAdSlotBase {
    @SuppressWarnings("unchecked")
    public abstract static class Builder<B extends Builder<B>> {
        public B setImageAdSize(int width, int height) { return (B) this; }
        public B setBidNotify(boolean v) { return (B) this; }
        public B setMuted(boolean v) { return (B) this; }
        public B setVolume(float v) { return (B) this; }
        public B setUserID(String v) { return (B) this; }
        public B setOrientation(int v) { return (B) this; }
        public B setCustomData(Map<String, String> v) { return (B) this; }
        public B setGMAdSlotGDTOption(GMAdSlotGDTOption v) { return (B) this; }
        public B setGMAdSlotBaiduOption(GMAdSlotBaiduOption v) { return (B) this; }
        public B setAdmobNativeAdOptions(GMAdmobNativeAdOptions v) { return (B) this; }
    }
}
