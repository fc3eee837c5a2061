/*
 * Provides a lazily created, process-wide settings store built on SettingsStore, and resolves the
 * base URL for requests. The store is named by decrypted constants and takes its debug flag from
 * Analytics. A non-empty custom URL from the Analytics config wins. Otherwise the value stored
 * under HOST_KEY is used, falling back to the configured host.
 */
package app.net.signing;

import android.content.Context;
import android.text.TextUtils;

import tormeFen.UyUywRRlt.LVyy.legacy.SettingsStore;
import app.net.analytics.Analytics;
import app.core.StringDecryptor;

public class SdkConfig extends SettingsStore {

    public static SdkConfig instance;
    public static final String HOST_KEY;

    static {
        StringDecryptor.decrypt("");
        HOST_KEY = StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
    }

    public SdkConfig(Context context, boolean debug) {
        super(context, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), debug);
    }

    public static SdkConfig getInstance(Context context) {
        if (instance == null) {
            synchronized (SdkConfig.class) {
                if (instance == null) {
                    // Keeps the application context, so the singleton does not hold on to a
                    // caller's Activity.
                    instance = new SdkConfig(context.getApplicationContext(), Analytics.isDebugMode());
                }
            }
        }
        return instance;
    }

    public String getBaseUrl() {
        String customUrl = Analytics.getConfig().getCustomUrl();
        if (!TextUtils.isEmpty(customUrl)) {
            return customUrl;
        }
        String host = Analytics.getConfig().getHost();
        // Example: with an empty custom URL and nothing stored under HOST_KEY, the configured host
        // is returned.
        return getStringOrDefault(HOST_KEY, host);
    }
}
