/*
 * Keeps at most one loaded native ad and shows it once. loadAd replaces the NativeAdLoader and
 * keeps the first ad of the loaded list. showAd takes that ad and clears the field so isReady
 * turns false, then binds it to a view chosen by the ad's kind and puts that view alone in the
 * container. Only the show is tracked, and without an ecpm.
 */
package ad.reward.base;

import android.content.Context;
import android.view.ViewGroup;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.GMAdConstant;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdLoadCallback;

import java.util.List;

import ad.loader.NativeAdLoader;
import app.core.ads.mediation.nativeview.BaseNativeAdView;
import app.core.ads.mediation.nativeview.ExpressNativeAdView;
import app.core.ads.mediation.nativeview.ImageNativeAdView;
import app.core.ads.mediation.nativeview.VideoNativeAdView;

// The native ad of a placement: loads through NativeAdLoader and, when enabled, shows in the container in the view
// for the loaded ad: an express ad rendered by the SDK, else the app's own image or video layout.
public final class NativeAd extends BaseRewardAd {
    public NativeAdLoader loader;
    public GMNativeAd nativeAd;

    @Override
    public boolean isReady() {
        // Readiness rests only on this field, not on the loader.
        return nativeAd != null;
    }

    @Override
    public void loadAd() {
        if (!startLoad()) return;
        if (loader != null) loader.destroy();
        loader = new NativeAdLoader(getActivity(), new GMNativeAdLoadCallback() {
            @Override
            public void onAdLoaded(List<GMNativeAd> ads) {
                // An empty list still reaches onLoaded but leaves nativeAd null, so isReady stays
                // false.
                nativeAd = ads.isEmpty() ? null : ads.get(0);
                onLoaded();
            }

            @Override
            public void onAdLoadedFail(AdError adError) {
                onLoadFailed(adError);
            }
        });
        loader.load(getSlotId(), 1, 1);
    }

    public void showAd() {
        ViewGroup container = getContainer();
        GMNativeAd ad = nativeAd;
        if (container == null || ad == null) return;
        // Cleared before binding so the same ad is never shown twice; another show needs a new
        // load.
        nativeAd = null;
        Context context = container.getContext();
        // For example, a non-express ad in video image mode gets a VideoNativeAdView, and a
        // non-express ad in any other mode gets an ImageNativeAdView.
        BaseNativeAdView view = ad.isExpressAd() ? new ExpressNativeAdView(context, null, 0)
                : ad.getAdImageMode() == GMAdConstant.IMAGE_MODE_VIDEO ? new VideoNativeAdView(context, null, 0)
                : new ImageNativeAdView(context, null, 0);
        view.bindAd(getActivity(), ad);
        container.removeAllViews();
        container.addView(view);
        track(0, null, 6);
    }

    @Override
    public void destroy() {
        super.destroy();
        if (loader != null) loader.destroy();
        loader = null;
        // nativeAd is cleared too, since isReady reads only that field.
        nativeAd = null;
    }
}
