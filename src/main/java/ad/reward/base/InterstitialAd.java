/*
 * Runs an interstitial's life on top of BaseRewardAd. loadAd replaces the InterstitialAdLoader and
 * routes its load result to onLoaded or onLoadFailed, and showAd attaches a listener, then shows
 * the ad over the activity. Shows and clicks go to track; closing calls onDestroy on the listener
 * held by callbacks when one is set. showAd needs a loader holding a loaded ad, so check isReady
 * first.
 */
package ad.reward.base;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.interstitial.GMInterstitialAd;
import com.bytedance.msdk.api.v2.ad.interstitial.GMInterstitialAdListener;
import com.bytedance.msdk.api.v2.ad.interstitial.GMInterstitialAdLoadCallback;

import ad.loader.InterstitialAdLoader;
import app.core.activity.callback.ActivityCallbacks;

// The interstitial of a placement: loads through InterstitialAdLoader and, when enabled, shows once loaded.
public final class InterstitialAd extends BaseRewardAd {
    public InterstitialAdLoader loader;

    @Override
    public boolean isReady() {
        GMInterstitialAd ad = loader != null ? loader.getInterstitialAd() : null;
        return ad != null && ad.isReady();
    }

    @Override
    public void loadAd() {
        if (!startLoad()) return;
        // The old loader is destroyed before the new one replaces it.
        if (loader != null) loader.destroy();
        loader = new InterstitialAdLoader(getActivity(), new GMInterstitialAdLoadCallback() {
            @Override
            public void onInterstitialLoad() {
                onLoaded();
            }

            @Override
            public void onInterstitialLoadFail(AdError adError) {
                onLoadFailed(adError);
            }
        });
        loader.load(getSlotId());
    }

    public void showAd() {
        GMInterstitialAd ad = loader.getInterstitialAd();
        // The listener is set before showAd runs, so it is in place for the show and click events.
        ad.setAdInterstitialListener(new GMInterstitialAdListener() {
            @Override
            public void onInterstitialShow() {
                track(0, ad.getShowEcpm(), 2);
            }

            @Override
            public void onInterstitialAdClick() {
                track(1, ad.getShowEcpm(), 2);
            }

            @Override
            public void onInterstitialClosed() {
                ActivityCallbacks listener = callbacks.getListener();
                if (listener != null) listener.onDestroy();
            }
        });
        ad.showAd(getActivity());
    }

    @Override
    public void destroy() {
        super.destroy();
        if (loader != null) loader.destroy();
        // super.destroy runs first; nulling the loader afterwards makes isReady false.
        loader = null;
    }
}
