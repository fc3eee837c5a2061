/*
 * Thin read and write wrappers over one named SharedPreferences file opened in multi-process mode;
 * every call reopens it through getPrefs.
 */
package app.device.util;

import android.content.Context;
import android.content.SharedPreferences;

import app.core.StringDecryptor;

@Deprecated
public class LegacyPrefs {

    private static final String PREF_NAME = StringDecryptor.decrypt("");

    /**
     * Uses the application context when there is one and falls back to the given context when
     * getApplicationContext returns null.
     */
    public static SharedPreferences getPrefs(Context context) {
        Context context2 = context.getApplicationContext();
        if (context2 == null) {
            context2 = context;
        }
        return context2.getSharedPreferences(PREF_NAME, Context.MODE_MULTI_PROCESS);
    }

    public static String getString2(Context context, String key, String def) {
        SharedPreferences prefs = getPrefs(context);
        String value = prefs.getString(key, def);
        return value;
    }

    public static boolean getBoolean2(Context context, String key, boolean defValue) {
        SharedPreferences prefs = getPrefs(context);
        boolean value = prefs.getBoolean(key, defValue);
        return value;
    }

    public static void putString(Context context, String key, String value) {
        SharedPreferences prefs = getPrefs(context);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString(key, value);
        // commit writes to disk before returning and blocks the caller; its success result is
        // ignored.
        edit.commit();
    }

    public static void putBoolean(Context context, String key, boolean value) {
        SharedPreferences prefs = getPrefs(context);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putBoolean(key, value);
        edit.commit();
    }
}
