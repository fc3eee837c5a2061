package app.ipc;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

// Preferences shared by the app's processes (the id module writes them in one process and reads them in others)
public class PreferenceStore {
    private static SharedPreferences prefs(Context context, String name) {
        return context.getSharedPreferences(name, Context.MODE_MULTI_PROCESS);
    }

    public static String getString(Context context, String name, String key, String def) {
        return prefs(context, name).getString(key, def);
    }

    public static void putString(Context context, String name, String key, String value) {
        prefs(context, name).edit().putString(key, value).apply();
    }

    public static Map<String, ?> getAll(Context context, String name) {
        return prefs(context, name).getAll();
    }
}
