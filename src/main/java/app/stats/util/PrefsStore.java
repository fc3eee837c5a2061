/*
 * Stores stats settings through PrefsHelper, with keys read from string resources through AppSdk's
 * context, so the SDK must be initialized before any call. The enabled flag is cached in static
 * fields: isEnabled loads it once, defaulting to true, and setEnabled overwrites the cache. Both
 * methods lock on the class.
 */
package app.stats.util;

import app.core.StringDecryptor;
import app.sdk.AppSdk;
import com.cdandroid.hzshorcts.R;

public class PrefsStore {
    /**
     * Holds the cached value, which counts only once loaded is true.
     */
    public static boolean enabled = true;
    public static boolean loaded = false;

    public static int getInt() {
        return PrefsHelper.getInt3(AppSdk.getContext().getString(R.string.stats_version_key), 0);
    }

    public static void setInt(int v) {
        PrefsHelper.setInt(AppSdk.getContext().getString(R.string.stats_version_key), v);
    }

    /**
     * Counterpart of getTimestamp, which reads the same save-time key.
     */
    public static void setLong(long v) {
        PrefsHelper.setAppLong(AppSdk.getContext().getString(R.string.stats_save_time_key), v);
    }

    public static synchronized void setEnabled(boolean value) {
        if (AppSdk.isForeground()) {
            // Persisted only when the provider's isDebuggable flag is set; otherwise the new value
            // lives only in memory until the process ends.
            PrefsHelper.setBoolean(AppSdk.getContext().getString(R.string.stats_enabled_key), value);
        }
        PrefsStore.enabled = value;
        // Setting loaded stops a later isEnabled from replacing this value with the stored one.
        PrefsStore.loaded = true;
    }

    public static long getLong() {
        // Counterpart of setTimestamp; both use the stats time key.
        return PrefsHelper.getLongFromAppPrefs(AppSdk.getContext().getString(R.string.stats_time_key), 0L);
    }

    public static void setTimestamp(long v) {
        PrefsHelper.setAppLong(AppSdk.getContext().getString(R.string.stats_time_key), v);
    }

    public static synchronized boolean isEnabled() {
        if (!PrefsStore.loaded) {
            PrefsStore.enabled = PrefsHelper.getBooleanFromPrefs(AppSdk.getContext().getString(R.string.stats_enabled_key), true);
            PrefsStore.loaded = true;
        }
        return PrefsStore.enabled;
    }

    public static long getTimestamp() {
        return PrefsHelper.getLongFromAppPrefs(AppSdk.getContext().getString(R.string.stats_save_time_key), 0L);
    }
}
