/*
 * Runs a reward video's life on top of BaseRewardAd. loadAd replaces the RewardAdHelper and routes
 * its load result to onLoaded or onLoadFailed, and showAd attaches a listener before showing the
 * ad over the activity. Shows, clicks and closes go to track, and a verified reward goes to
 * reportReward. On close, onDestroy is called on the listener held by callbacks, if one is set.
 * showAd needs a helper holding a loaded ad, so check isReady first.
 */
package ad.reward.base;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdListener;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdLoadCallback;

import ad.loader.RewardAdHelper;
import app.core.activity.callback.ActivityCallbacks;

// The reward video of a placement: loads through RewardAdHelper and, when enabled, shows once loaded.
public final class RewardVideoAd extends BaseRewardAd {
    public RewardAdHelper helper;

    @Override
    public boolean isReady() {
        GMRewardAd ad = helper != null ? helper.getRewardAd() : null;
        return ad != null && ad.isReady();
    }

    @Override
    public void loadAd() {
        if (!startLoad()) return;
        // The old helper is released before a new one replaces it.
        if (helper != null) helper.release();
        helper = new RewardAdHelper(getActivity(), new GMRewardedAdLoadCallback() {
            @Override
            public void onRewardVideoAdLoad() {
                onLoaded();
            }

            @Override
            public void onRewardVideoLoadFail(AdError adError) {
                onLoadFailed(adError);
            }
        });
        helper.requestAd(getSlotId(), 1);
    }

    public void showAd() {
        GMRewardAd ad = helper.getRewardAd();
        // Set before showRewardAd so the listener is in place for every event.
        ad.setRewardAdListener(new GMRewardedAdListener() {
            @Override
            public void onRewardedAdShow() {
                track(0, ad.getShowEcpm(), 7);
            }

            @Override
            public void onRewardClick() {
                track(1, ad.getShowEcpm(), 7);
            }

            @Override
            public void onVideoComplete() {
            }

            @Override
            public void onRewardVerify(RewardItem rewardItem) {
                // The RewardItem is handed to reportReward unchanged.
                reportReward(rewardItem);
            }

            @Override
            public void onRewardedAdClosed() {
                // Closing is tracked with 2 before the listener's onDestroy runs.
                track(2, ad.getShowEcpm(), 7);
                ActivityCallbacks listener = callbacks.getListener();
                if (listener != null) listener.onDestroy();
            }
        });
        ad.showRewardAd(getActivity());
    }

    @Override
    public void destroy() {
        super.destroy();
        if (helper != null) helper.release();
        helper = null;
    }
}
