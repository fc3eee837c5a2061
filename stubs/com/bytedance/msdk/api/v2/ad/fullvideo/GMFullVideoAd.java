// Stand-in for the ByteDance GroMore mediation ad SDK (not on Maven Central); written from this app's calls only.
package com.bytedance.msdk.api.v2.ad.fullvideo;

import android.app.Activity;

import com.bytedance.msdk.api.v2.ad.GMBaseAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotFullVideo;

/** Loads after a short delay; showFullAd reports onFullVideoAdShow, onVideoComplete, onFullVideoAdClosed. */
public class GMFullVideoAd extends GMBaseAd {
    private GMAdSlotFullVideo slot;
    private GMFullVideoAdListener listener;

    public GMFullVideoAd(Activity activity, String adUnitId) {
        super(activity, adUnitId);
    }

    public void loadAd(GMAdSlotFullVideo slot, GMFullVideoAdLoadCallback callback) {
        this.slot = slot;
        loaded(() -> {
            if (callback != null) callback.onFullVideoAdLoad();
        }, e -> {
            if (callback != null) callback.onFullVideoLoadFail(e);
        });
    }

    public void setFullVideoAdListener(GMFullVideoAdListener listener) {
        this.listener = listener;
    }

    public void showFullAd(Activity activity) {
        if (!isReady()) return;
        consume();
        GMFullVideoAdListener l = listener;
        if (l == null) return;
        post(l::onFullVideoAdShow, l::onVideoComplete, l::onFullVideoAdClosed);
    }
}
