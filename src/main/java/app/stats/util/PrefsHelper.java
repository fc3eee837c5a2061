/*
 * Wraps two SharedPreferences stores opened through PrefsProvider. One is the app store named by
 * PREFS_NAME, and the other is opened by a name given directly in the code. The method names don't
 * show which store they use. getInt3, setInt, setAppLong, setAppBoolean, getLongFromAppPrefs and
 * getBooleanFromAppPrefs use the app store. getLongFromPrefs, setLong, getBooleanFromPrefs and
 * setBoolean use the other one. A value written through one group can't be read back through the
 * other.
 */
package app.stats.util;

import android.content.SharedPreferences;

import app.sdk.AppSdk;
import app.sdk.core.prefs.PrefsProvider;
import app.core.StringDecryptor;

// Access to two preference stores: one named after the storage prefix, one with a fixed name
public class PrefsHelper {

    /**
     * The name is built once, at class initialization, from the storage prefix at that moment. A
     * later change of the cached prefix doesn't rename the store.
     */
    public static final String PREFS_NAME = StorageKeys.getPrefix() + StringDecryptor.decrypt("");


    public static SharedPreferences getAppPrefs() {
        return PrefsProvider.open(AppSdk.getContext(), PREFS_NAME);
    }


    public static SharedPreferences.Editor editAppPrefs() {
        // Each call opens the store again and returns a fresh editor. Its changes are kept only if
        // the caller applies or commits it.
        return PrefsProvider.open(AppSdk.getContext(), PREFS_NAME).edit();
    }


    public static void putInt(String key, int valueToStore, SharedPreferences.Editor editor) {
        // This only stages the value on the given editor. Nothing is saved until the caller
        // applies or commits it.
        editor.putInt(key, valueToStore);
    }


    public static int getInt3(String key, int defValue) {
        return getAppPrefs().getInt(key, defValue);
    }


    public static long getLongFromPrefs(String key, long defValue) {
        return getPrefs().getLong(key, defValue);
    }


    public static void setLong(String key, long value) {
        SharedPreferences.Editor editor = editDefaultPrefs();
        editor.putLong(key, value);
        // apply updates the in-memory store at once and writes to disk asynchronously, so it
        // doesn't report failures.
        editor.apply();
    }


    public static boolean getBooleanFromPrefs(String key, boolean defValue) {
        return getPrefs().getBoolean(key, defValue);
    }


    public static void setBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = editDefaultPrefs();
        editor.putBoolean(key, value);
        editor.apply();
    }


    public static long getLongFromAppPrefs(String key, long defValue) {
        return getAppPrefs().getLong(key, defValue);
    }


    public static SharedPreferences.Editor editDefaultPrefs() {
        return PrefsProvider.open(AppSdk.getContext(), StringDecryptor.decrypt("")).edit();
    }


    public static SharedPreferences getPrefs() {
        return PrefsProvider.open(AppSdk.getContext(), StringDecryptor.decrypt(""));
    }


    public static void setInt(String key, int value) {
        SharedPreferences.Editor editor = editAppPrefs();
        editor.putInt(key, value);
        editor.apply();
    }


    public static void setAppLong(String key, long value) {
        SharedPreferences.Editor editor = editAppPrefs();
        editor.putLong(key, value);
        editor.apply();
    }


    public static void setAppBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = editAppPrefs();
        editor.putBoolean(key, value);
        editor.apply();
    }


    public static boolean getBooleanFromAppPrefs(String key, boolean defValue) {
        return getAppPrefs().getBoolean(key, defValue);
    }


}
