// Stand-in for the ByteDance GroMore mediation ad SDK (not on Maven Central); written from this app's calls only.
package com.bytedance.msdk.api.v2.ad.reward;

import android.app.Activity;

import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.ad.GMBaseAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;

/**
 * Loads from local data after a short delay; showRewardAd reports, in order on the main looper:
 * onRewardedAdShow, onVideoComplete, onRewardVerify, onRewardedAdClosed.
 */
public class GMRewardAd extends GMBaseAd {
    private GMRewardedAdListener listener;

    public GMRewardAd(Activity activity, String adUnitId) {
        super(activity, adUnitId);
    }

    public void loadAd(GMAdSlotRewardVideo slot, GMRewardedAdLoadCallback callback) {
        loaded(callback, () -> callback.onRewardVideoAdLoad(), e -> callback.onRewardVideoLoadFail(e));
    }

    public void setRewardAdListener(GMRewardedAdListener listener) {
        this.listener = listener;
    }

    public void showRewardAd(Activity activity) {
        GMRewardedAdListener l = listener;
        if (consume(l)) post(l::onRewardedAdShow,
                l::onVideoComplete,
                () -> l.onRewardVerify(new RewardItem()),
                l::onRewardedAdClosed);
    }
}
