// Stand-in for the ByteDance GroMore mediation ad SDK (not on Maven Central); written from this app's calls only.
package com.bytedance.msdk.api.v2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Reads the privacy config it is given; the "configuration" is local, so it counts as loaded right
 * after initialize (on the main looper), when the registered config callbacks are called.
 */
public final class GMMediationAdSdk {
    private static final String TAG = "GMMediationAdSdk";
    private static final List<GMSettingConfigCallback> CALLBACKS = new CopyOnWriteArrayList<>();
    private static volatile boolean initialized;
    private static volatile boolean configLoaded;

    private GMMediationAdSdk() {
    }

    public static void initialize(Context context, GMAdConfig config) {
        if (initialized) return;
        if (config != null) readPrivacy(config.privacyConfig);
        initialized = true;
        new Handler(Looper.getMainLooper()).post(() -> {
            configLoaded = true;
            for (GMSettingConfigCallback callback : CALLBACKS) {
                CALLBACKS.remove(callback);
                callback.configLoad();
            }
        });
    }

    public static boolean configLoadSuccess() {
        return configLoaded;
    }

    public static void registerConfigCallback(GMSettingConfigCallback callback) {
        if (callback == null) return;
        if (configLoaded) {
            new Handler(Looper.getMainLooper()).post(callback::configLoad);
        } else if (!CALLBACKS.contains(callback)) {
            CALLBACKS.add(callback);
        }
    }

    public static void unregisterConfigCallback(GMSettingConfigCallback callback) {
        CALLBACKS.remove(callback);
    }

    public static void setUserInfoForSegment(GMConfigUserInfoForSegment info) {
    }

    public static void updatePrivacyConfig(GMPrivacyConfig config) {
        readPrivacy(config);
    }

    /** Asks the app's privacy config its answers, as an ad SDK does when it is handed one. */
    private static void readPrivacy(GMPrivacyConfig config) {
        if (config == null) return;
        try {
            Log.d(TAG, "privacy: location=" + config.isCanUseLocation()
                    + " phoneState=" + config.isCanUsePhoneState()
                    + " oaid=" + config.isCanUseOaid()
                    + " programmaticRecommend=" + config.isProgrammaticRecommend());
        } catch (Throwable t) {
            Log.w(TAG, "privacy config getter failed", t);
        }
    }
}
