// Stand-in for the ByteDance GroMore mediation ad SDK (not on Maven Central); written from this app's calls only.
package com.bytedance.msdk.api.v2.ad;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;

import java.util.function.Consumer;

/**
 * Shared part of the stand-in ad loaders: ads come from local data, every callback runs on the
 * main looper, and nothing runs after destroy().
 */
public abstract class GMBaseAd {
    /** Name the stand-in gives as the ad network of its ads. */
    public static final String LOCAL_ADN = "standin";
    /** How long a stand-in load takes. */
    public static final long LOAD_DELAY_MS = 300L;
    /** A test sets this to make loads fail (no fill). */
    public static volatile boolean failLoads;

    protected final Activity activity;
    protected final String adUnitId;
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean ready;
    private boolean destroyed;

    protected GMBaseAd(Activity activity, String adUnitId) {
        this.activity = activity;
        this.adUnitId = adUnitId;
    }

    public boolean isReady() {
        return ready && !destroyed;
    }

    public GMAdEcpmInfo getShowEcpm() {
        return new GMAdEcpmInfo(LOCAL_ADN, adUnitId, "100", 0);
    }

    public void destroy() {
        destroyed = true;
        ready = false;
        main.removeCallbacksAndMessages(null);
    }

    /**
     * After LOAD_DELAY_MS marks the ad loaded and runs onLoaded, or runs onFailed when failLoads is set;
     * neither runs without a callback.
     */
    protected final void loaded(Object callback, Runnable onLoaded, Consumer<AdError> onFailed) {
        postDelayed(() -> {
            if (failLoads) {
                if (callback != null) onFailed.accept(new AdError(20005)); // no fill
                return;
            }
            ready = true;
            if (callback != null) onLoaded.run();
        }, LOAD_DELAY_MS);
    }

    /** Uses up a ready ad; true when it was ready and shows to someone (a listener, a container). */
    protected final boolean consume(Object shownTo) {
        if (!isReady()) return false;
        ready = false;
        return shownTo != null;
    }

    /** Posts each step separately, in order, so a step that destroys the ad stops the rest. */
    protected final void post(Runnable... steps) {
        for (Runnable step : steps) {
            main.post(() -> {
                if (!destroyed) step.run();
            });
        }
    }

    protected final void postDelayed(Runnable step, long delayMs) {
        main.postDelayed(() -> {
            if (!destroyed) step.run();
        }, delayMs);
    }

    /** The plain view shown in place of an ad creative. */
    public static TextView plainAdView(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setTextSize(18);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(0xFF3F51B5);
        return view;
    }
}
