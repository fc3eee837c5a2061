package app.config;

import android.net.Uri;

import app.core.ConfigStore;
import app.core.StringDecryptor;
import app.prefs.ConfigFacade;
import app.sdk.AppSdk;
import com.cdandroid.hzshorcts.R;
import sdk.debug.DebugFlags;

/**
 * Run-time switches: the debug flag, whether the modules are initialized, and how long the app may stay in the background before the home screen
 * shows the splash again (remote setting, 30 s by default).
 */
public final class Clock {
    public static final Clock INSTANCE = new Clock();

    public boolean isDebug() {
        return DebugFlags.debug;
    }

    public boolean isReady() {
        return ConfigStore.isInitialized();
    }

    public long getThrottleMillis() {
        return ConfigFacade.delegate.getLong(StringDecryptor.decrypt(""), 30_000L);
    }

    /** The web tab's page (setting web_page_path under the back-end base URL) and the host its cookies are set for. */
    public static final class Urls {
        public static String getWebUrl() {
            return ApiHost.INSTANCE.getBaseUrl() + AppSdk.getContext().getString(R.string.web_page_path);
        }

        public static String getCookieDomain() {
            return Uri.parse(ApiHost.INSTANCE.getBaseUrl()).getHost();
        }
    }
}
