// Stand-in for the ByteDance GroMore mediation ad SDK (not on Maven Central); written from this app's calls only.
package com.bytedance.msdk.api.v2.ad.banner;

import android.app.Activity;
import android.view.View;

import com.bytedance.msdk.api.v2.ad.GMBaseAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotBanner;

/** Loads after a short delay; getBannerView gives a plain "Ad" view, reports onAdShow, and a tap reports onAdClicked. */
public class GMBannerAd extends GMBaseAd {
    private GMBannerAdListener listener;

    public GMBannerAd(Activity activity, String adUnitId) {
        super(activity, adUnitId);
    }

    public void setAdBannerListener(GMBannerAdListener listener) {
        this.listener = listener;
    }

    public void setNativeToBannerListener(GMNativeToBannerListener listener) {
    }

    public void loadAd(GMAdSlotBanner slot, GMBannerAdLoadCallback callback) {
        loaded(callback, () -> callback.onAdLoaded(), e -> callback.onAdFailedToLoad(e));
    }

    public View getBannerView() {
        if (!isReady() || activity == null) return null;
        View view = plainAdView(activity, "Ad");
        view.setOnClickListener(v -> {
            if (listener != null) listener.onAdClicked();
        });
        post(() -> {
            if (listener != null) listener.onAdShow();
        });
        return view;
    }
}
