// Stand-in for the ByteDance GroMore mediation ad SDK (not on Maven Central); written from this app's calls only.
package com.bytedance.msdk.api.v2.ad.splash;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.GMBaseAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash;

/**
 * Loads from local data after a short delay. showAd(container) puts a plain "Ad" view in the container,
 * reports onAdShow, a tap reports onAdClicked, and after SHOW_MS the view goes and onAdDismiss
 * follows.
 */
public class GMSplashAd extends GMBaseAd {
    public static final long SHOW_MS = 3000L;

    private GMSplashAdListener listener;
    private View adView;

    public GMSplashAd(Activity activity, String adUnitId) {
        super(activity, adUnitId);
    }

    public void setAdSplashListener(GMSplashAdListener listener) {
        this.listener = listener;
    }

    /** networkRequestInfo: the fallback-network request; the app passes null. */
    public void loadAd(GMAdSlotSplash slot, Object networkRequestInfo, GMSplashAdLoadCallback callback) {
        loaded(callback, () -> callback.onSplashAdLoadSuccess(), e -> callback.onSplashAdLoadFail(e));
    }

    public void showAd(ViewGroup container) {
        if (container == null || !consume(container)) {
            post(() -> {
                if (listener != null) listener.onAdShowFail(new AdError(-1)); // not ready or no container
            });
            return;
        }
        adView = plainAdView(container.getContext(), "Ad");
        adView.setOnClickListener(v -> {
            if (listener != null) listener.onAdClicked();
        });
        container.addView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        post(() -> {
            if (listener != null) listener.onAdShow();
        });
        postDelayed(() -> {
            removeAdView();
            if (listener != null) listener.onAdDismiss();
        }, SHOW_MS);
    }

    @Override
    public void destroy() {
        super.destroy();
        removeAdView();
        listener = null;
    }

    private void removeAdView() {
        View view = adView;
        adView = null;
        ViewParent parent = view != null ? view.getParent() : null;
        if (parent instanceof ViewGroup) ((ViewGroup) parent).removeView(view);
    }
}
