// Stand-in for the ByteDance GroMore mediation ad SDK (not on Maven Central); written from this app's calls only.
package com.bytedance.msdk.api.v2.ad.nativeAd;

import android.app.Activity;

import com.bytedance.msdk.api.v2.ad.GMBaseAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;

import java.util.ArrayList;
import java.util.List;

/** Loads the slot's ad count (at least one) of local native ads and hands them to onAdLoaded. */
public class GMUnifiedNativeAd extends GMBaseAd {
    private final List<GMNativeAd> ads = new ArrayList<>();

    public GMUnifiedNativeAd(Activity activity, String adUnitId) {
        super(activity, adUnitId);
    }

    public void loadAd(GMAdSlotNative slot, GMNativeAdLoadCallback callback) {
        int count = slot != null ? Math.max(1, slot.adCount) : 1;
        int style = slot != null ? slot.adStyleType : 1;
        loaded(callback, () -> {
            List<GMNativeAd> loaded = new ArrayList<>();
            for (int i = 0; i < count; i++) loaded.add(new GMNativeAd(activity, i, style));
            ads.addAll(loaded);
            callback.onAdLoaded(loaded);
        }, e -> callback.onAdLoadedFail(e));
    }

    @Override
    public void destroy() {
        super.destroy();
        for (GMNativeAd ad : ads) ad.destroy();
        ads.clear();
    }
}
