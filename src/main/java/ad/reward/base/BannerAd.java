/*
 * Runs a banner's life on top of BaseRewardAd. loadAd swaps in a fresh BannerAdLoader and routes
 * its load result to onLoaded or onLoadFailed, while show and click events go to track. showAd
 * moves the loaded view into the container and assumes a loader exists, so call it only once
 * isReady is true.
 */
package ad.reward.base;

import android.view.View;
import android.view.ViewGroup;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAd;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAdListener;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAdLoadCallback;

import ad.loader.BannerAdLoader;

// The banner of a placement: loads through BannerAdLoader and, when enabled, puts its view in the container.
public final class BannerAd extends BaseRewardAd {
    public BannerAdLoader loader;

    @Override
    public boolean isReady() {
        GMBannerAd ad = loader != null ? loader.getBannerAd() : null;
        return ad != null && ad.isReady();
    }

    @Override
    public void loadAd() {
        // Nothing is loaded when startLoad() refuses.
        if (!startLoad()) return;
        // The previous loader is destroyed first, so only one is alive.
        if (loader != null) loader.destroy();
        loader = new BannerAdLoader(getActivity(), new GMBannerAdLoadCallback() {
            @Override
            public void onAdLoaded() {
                onLoaded();
            }

            @Override
            public void onAdFailedToLoad(AdError adError) {
                onLoadFailed(adError);
            }
        }, new GMBannerAdListener() {
            @Override
            public void onAdShow() {
                // Show passes 0 and click passes 1 as the first track argument, with the ecpm of
                // the ad on display.
                track(0, loader.getBannerAd().getShowEcpm(), 4);
            }

            @Override
            public void onAdClicked() {
                track(1, loader.getBannerAd().getShowEcpm(), 4);
            }
        }, null);
        loader.load(getSlotId());
    }

    public void showAd() {
        ViewGroup container = getContainer();
        View view = loader.getBannerAd().getBannerView();
        if (container == null || view == null) return;
        // The container is emptied so the banner is its only child.
        container.removeAllViews();
        container.addView(view);
    }

    @Override
    public void destroy() {
        super.destroy();
        if (loader != null) loader.destroy();
        // With the loader gone, isReady reports false until the next load.
        loader = null;
    }
}
