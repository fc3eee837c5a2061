package app.net.analytics;

import android.content.Context;
import android.os.Bundle;

import java.util.concurrent.atomic.AtomicInteger;

import com.cdandroid.hzshorcts.R;

import app.config.ApiHost;
import app.core.StringDecryptor;
import app.sdk.AppSdk;
import tormeFen.UyUywRRlt.LVyy.legacy.ServiceRegistry;

/** Facade of the account/sign SDK: its settings, the event reporter and the request sequence. */
public final class Analytics {
    public interface ErrorHandler {
        void onError(Context context, int code, String message);
    }

    /** The SDK settings: app facts from AppSdk, channel/secret key/login types from resources, hosts from ApiHost. */
    public static final class Config {
        public String getChannelId() {
            return AppSdk.getContext().getString(R.string.analytics_channel_id);
        }

        public String getSecretKey() {
            return AppSdk.getContext().getString(R.string.analytics_secret_key);
        }

        public int[] getKnownCodes() {
            return AppSdk.getContext().getResources().getIntArray(R.array.analytics_known_codes);
        }

        public String getAppId() {
            return AppSdk.getAppKey();
        }

        public int getVersionCode() {
            return AppSdk.getBuildNumber();
        }

        public String readDeviceId() {
            return AppSdk.getDeviceId();
        }

        public Bundle getExtras() {
            return new Bundle();
        }

        public String getCustomUrl() {
            return ApiHost.INSTANCE.getBaseUrl();
        }

        public String getHost() {
            return ApiHost.INSTANCE.getBaseUrl();
        }
    }

    private static final Analytics INSTANCE = new Analytics();
    private static final Config CONFIG = new Config();
    private static final AtomicInteger SEQUENCE = new AtomicInteger();
    // No error handler is registered in this app.
    private static ErrorHandler errorHandler;

    public static Analytics getInstance() {
        return INSTANCE;
    }

    public static Config getConfig() {
        return CONFIG;
    }

    public static boolean isDebugMode() {
        return ServiceRegistry.getProvider().isDebugMode();
    }

    public static ErrorHandler getErrorHandler() {
        return errorHandler;
    }

    public static int getSequence() {
        return SEQUENCE.incrementAndGet();
    }

    /** Sends an SDK event (e.g. 67244149, a failed request) to the stats SDK. */
    public void report(int eventId, Bundle data) {
        AppSdk.sendEvent(StringDecryptor.decrypt(""), eventId, data);
    }

    public Bundle getCommonParams() {
        return CONFIG.getExtras();
    }
}
