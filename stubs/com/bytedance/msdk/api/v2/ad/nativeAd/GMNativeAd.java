// Stand-in for the ByteDance GroMore mediation ad SDK (not on Maven Central); written from this app's calls only.
package com.bytedance.msdk.api.v2.ad.nativeAd;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.msdk.api.v2.GMAdConstant;
import com.bytedance.msdk.api.v2.ad.GMBaseAd;

import java.util.List;

/**
 * One native ad from local data: a title, a description, no image or video (empty URLs), and a
 * plain "Ad" view as its express view; an express ad unless the slot asked for the app's own
 * layout (ad style 2). render() reports onRenderSuccess; registerView makes the
 * given views report onAdClick and reports onAdShow. Callbacks run on the main looper.
 */
public class GMNativeAd {
    private final Context context;
    private final int index;
    private final int adStyleType;
    private final Handler main = new Handler(Looper.getMainLooper());
    private GMNativeExpressAdListener listener;
    private View expressView;
    private boolean destroyed;
    private final GMNativeCustomVideoReporter videoReporter = new GMNativeCustomVideoReporter();

    GMNativeAd(Context context, int index, int adStyleType) {
        this.context = context;
        this.index = index;
        this.adStyleType = adStyleType;
    }

    public boolean isExpressAd() {
        return adStyleType != 2;
    }

    public int getAdImageMode() {
        return getVideoUrl().isEmpty() ? 3 : GMAdConstant.IMAGE_MODE_VIDEO;
    }

    public String getTitle() {
        return "Ad " + (index + 1);
    }

    public String getDescription() {
        return "Sponsored";
    }

    public String getImageUrl() {
        return "";
    }

    public String getVideoUrl() {
        return "";
    }

    public void setNativeAdListener(GMNativeExpressAdListener listener) {
        this.listener = listener;
    }

    public View getExpressView() {
        if (expressView == null && context != null) {
            expressView = GMBaseAd.plainAdView(context, getTitle());
            expressView.setOnClickListener(v -> click());
        }
        return expressView;
    }

    public void render() {
        getExpressView();
        post(() -> {
            if (listener != null) listener.onRenderSuccess(-1f, -2f);
            if (listener != null) listener.onAdShow();
        });
    }

    public void registerView(Activity activity, ViewGroup container, List<View> clickViews,
                             List<View> creativeViews, GMViewBinder viewBinder) {
        if (clickViews != null) {
            for (View view : clickViews) {
                if (view != null) view.setOnClickListener(v -> click());
            }
        }
        post(() -> {
            if (listener != null) listener.onAdShow();
        });
    }

    public GMNativeCustomVideoReporter getGMNativeCustomVideoReporter() {
        return videoReporter;
    }

    public void setUseCustomVideo(boolean useCustomVideo) {
    }

    public void resume() {
    }

    public void destroy() {
        destroyed = true;
        main.removeCallbacksAndMessages(null);
    }

    private void click() {
        if (!destroyed && listener != null) listener.onAdClick();
    }

    private void post(Runnable step) {
        main.post(() -> {
            if (!destroyed) step.run();
        });
    }
}
