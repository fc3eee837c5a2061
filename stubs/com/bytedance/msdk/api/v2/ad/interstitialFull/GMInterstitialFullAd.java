// Stand-in for the ByteDance GroMore mediation ad SDK (not on Maven Central); written from this app's calls only.
package com.bytedance.msdk.api.v2.ad.interstitialFull;

import android.app.Activity;

import com.bytedance.msdk.api.v2.ad.GMBaseAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitialFull;

/** Loads after a short delay; showAd reports onInterstitialFullShow, onVideoComplete, onInterstitialFullClosed. */
public class GMInterstitialFullAd extends GMBaseAd {
    private GMAdSlotInterstitialFull slot;
    private GMInterstitialFullAdListener listener;

    public GMInterstitialFullAd(Activity activity, String adUnitId) {
        super(activity, adUnitId);
    }

    public void loadAd(GMAdSlotInterstitialFull slot, GMInterstitialFullAdLoadCallback callback) {
        this.slot = slot;
        loaded(() -> {
            if (callback != null) callback.onInterstitialFullAdLoad();
        }, e -> {
            if (callback != null) callback.onInterstitialFullLoadFail(e);
        });
    }

    public void setAdInterstitialFullListener(GMInterstitialFullAdListener listener) {
        this.listener = listener;
    }

    public void showAd(Activity activity) {
        if (!isReady()) return;
        consume();
        GMInterstitialFullAdListener l = listener;
        if (l == null) return;
        post(l::onInterstitialFullShow, l::onVideoComplete, l::onInterstitialFullClosed);
    }
}
