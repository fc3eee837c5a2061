/*
 * Runs a full-screen video's life on top of BaseRewardAd. loadAd replaces the FullVideoAdHelper
 * and routes its load result to onLoaded or onLoadFailed, and showAd attaches a listener before
 * showing the ad over the activity. Shows and clicks go to track, and closing calls onDestroy on
 * the listener held by callbacks, if one is set. showAd needs a helper holding a loaded ad, so
 * check isReady first.
 */
package ad.reward.base;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.fullvideo.GMFullVideoAd;
import com.bytedance.msdk.api.v2.ad.fullvideo.GMFullVideoAdListener;
import com.bytedance.msdk.api.v2.ad.fullvideo.GMFullVideoAdLoadCallback;

import ad.loader.FullVideoAdHelper;
import app.core.activity.callback.ActivityCallbacks;

// The full-screen video of a placement: loads through FullVideoAdHelper and, when enabled, shows once loaded.
public final class FullVideoAd extends BaseRewardAd {
    public FullVideoAdHelper helper;

    @Override
    public boolean isReady() {
        GMFullVideoAd ad = helper != null ? helper.getFullVideoAd() : null;
        return ad != null && ad.isReady();
    }

    @Override
    public void loadAd() {
        if (!startLoad()) return;
        // The old helper is released before a new one replaces it.
        if (helper != null) helper.release();
        helper = new FullVideoAdHelper(getActivity(), new GMFullVideoAdLoadCallback() {
            @Override
            public void onFullVideoAdLoad() {
                onLoaded();
            }

            @Override
            public void onFullVideoLoadFail(AdError adError) {
                onLoadFailed(adError);
            }
        });
        helper.requestAd(getSlotId(), 1);
    }

    public void showAd() {
        GMFullVideoAd ad = helper.getFullVideoAd();
        // The listener is attached before showFullAd is called, so it is in place for the show and
        // click events.
        ad.setFullVideoAdListener(new GMFullVideoAdListener() {
            @Override
            public void onFullVideoAdShow() {
                track(0, ad.getShowEcpm(), 8);
            }

            @Override
            public void onFullVideoAdClick() {
                track(1, ad.getShowEcpm(), 8);
            }

            @Override
            public void onVideoComplete() {
            }

            @Override
            public void onFullVideoAdClosed() {
                // With no listener set, closing has no effect here.
                ActivityCallbacks listener = callbacks.getListener();
                if (listener != null) listener.onDestroy();
            }
        });
        ad.showFullAd(getActivity());
    }

    @Override
    public void destroy() {
        super.destroy();
        if (helper != null) helper.release();
        // Nulling the helper after super.destroy makes isReady false.
        helper = null;
    }
}
