package app.stats.util;

import app.core.StringDecryptor;
import app.sdk.AppSdk;

public class PrefsStore {
    public static boolean enabled = true;
    public static boolean loaded = false;

    public static int getInt() {
        return PrefsHelper.getInt3(StringDecryptor.decrypt(""), 0);
    }

    public static void setInt(int v) {
        PrefsHelper.setInt(StringDecryptor.decrypt(""), v);
    }

    public static void setLong(long v) {
        PrefsHelper.setAppLong(StringDecryptor.decrypt(""), v);
    }

    public static synchronized void setEnabled(boolean value) {
        if (AppSdk.isForeground()) {
            PrefsHelper.setBoolean(StringDecryptor.decrypt(""), value);
        }
        PrefsStore.enabled = value;
        PrefsStore.loaded = true;
    }

    public static long getLong() {
        return PrefsHelper.getLongFromAppPrefs(StringDecryptor.decrypt(""), 0L);
    }

    public static void setTimestamp(long v) {
        PrefsHelper.setAppLong(StringDecryptor.decrypt(""), v);
    }

    public static synchronized boolean isEnabled() {
        if (!PrefsStore.loaded) {
            PrefsStore.enabled = PrefsHelper.getBooleanFromPrefs(StringDecryptor.decrypt(""), true);
            PrefsStore.loaded = true;
        }
        return PrefsStore.enabled;
    }

    public static long getTimestamp() {
        return PrefsHelper.getLongFromAppPrefs(StringDecryptor.decrypt(""), 0L);
    }
}
