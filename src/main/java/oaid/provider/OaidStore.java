/*
 * Keeps the OAID and a support code in static fields and fills them on demand from one named
 * preference store when the fields hold nothing usable. getSupportCode reads the code from its
 * field, then PrefsManager, then the preference store. On its first call, and only in the
 * foreground, it schedules enqueueSaveTask one second later on the UI thread. registerProvider
 * hands an IdProvider to the shared SyncTaskManager and, in the foreground, fills the OAID cache
 * after six seconds.
 */
package oaid.provider;

import bolts.Continuation;
import bolts.Task;

import android.text.TextUtils;

import androidx.work.Data;

import app.sdk.AppSdk;
import app.info.PrefsManager;
import app.ids.provider.work.SyncTaskManager;
import app.ipc.PreferenceStore;
import app.core.StringDecryptor;

import java.util.Map;
import java.util.concurrent.ExecutorService;

import org.json.JSONObject;

// OAID storage: cached values, stored preferences, background save task, provider registration
public class OaidStore {

    public static final String OAID_KEY = new String(StringDecryptor.decrypt(""));

    /**
     * Builds WorkManager Data holding a long of 0 and one string pair and enqueues it on
     * SyncTaskManager under a task name; called from getSupportCode's delayed start and after each
     * successful fetch in OaidFetchTask.
     */
    public static void enqueueSaveTask() {
        Data inputData = new Data.Builder()
                .putLong(StringDecryptor.decrypt(""), 0L)
                .putString(StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt(""))
                .build();
        SyncTaskManager.getInstance().enqueue(
                StringDecryptor.decrypt(""), inputData);
    }

    public static void setExecutor(ExecutorService executor) {
        SyncTaskManager.getInstance().setExecutor(executor);
    }

    public static void registerProvider(IdProvider provider) {
        System.currentTimeMillis();
        SyncTaskManager.getInstance().registerProvider(provider);

        // Only in the foreground: after 6000 ms, getCachedOaid runs on the UI thread so the cache
        // field is filled from preferences; the returned value is dropped.
        if (AppSdk.isForeground()) {
            Task.delay(6000L)
                    .continueWith(new Continuation<Void, Object>() {
                        @Override
                        public Object then(Task<Void> task) {
                            getCachedOaid();
                            return null;
                        }
                    }, Task.UI_THREAD_EXECUTOR);
        }

    }

    /**
     * Returns the in-memory OAID if non-empty, otherwise reads a JSON string from preferences and
     * takes one field from it. A blank store, unparsable JSON or a missing field all give an empty
     * string, and only a non-empty result is cached, so a failed read is tried again on the next
     * call.
     */
    public static String getCachedOaid() {
        if (!TextUtils.isEmpty(cachedOaid)) {
            return cachedOaid;
        }

        String stored = readPref(StringDecryptor.decrypt(""), "");

        String result = "";
        if (!TextUtils.isEmpty(stored)) {
            try {
                result = new JSONObject(stored)
                        .optString(StringDecryptor.decrypt(""));
            } catch (Exception ignored) {}

            if (!TextUtils.isEmpty(result)) {
                cachedOaid = result;
            }
        }

        return result;
    }

    public static int getSupportCode() {
        int result = -2;
        // Only 1 and 0 are served from the cache; any other cached value makes each call read the
        // stores again.
        if (cachedSupportCode == 1 || cachedSupportCode == 0) {
            result = cachedSupportCode;
        } else {
            int stored = PrefsManager.getLastInt();
            if (stored == 1 || stored == 0) {
                cachedSupportCode = stored;
                result = stored;
            } else {
                // Example: cache -2, PrefsManager gives 5, preference holds "1" gives result 1,
                // which is cached; if it holds "abc", parsing fails and -2 is cached and returned.
                String raw = readPref(OaidConstants.DEFAULT_KEY, -2 + "");

                if (!TextUtils.isEmpty(raw)) {
                    try {
                        result = Integer.parseInt(raw);
                    } catch (NumberFormatException ignored) {}

                    cachedSupportCode = result;
                }
            }
        }

        // initStarted limits scheduling to one attempt per process, and it is set even in the
        // background, so a first call made in the background never schedules the save task.
        if (!initStarted) {
            initStarted = true;
            if (AppSdk.isForeground()) {
                Task.delay(1000L)
                        .continueWith(new Continuation<Void, Object>() {
                            @Override
                            public Object then(Task<Void> task) {
                                enqueueSaveTask();
                                return null;
                            }
                        }, Task.UI_THREAD_EXECUTOR);
            }

        }

        return result;
    }

    /**
     * Empty means not yet loaded; only getCachedOaid fills it.
     */
    public static String cachedOaid = "";
    /**
     * -2 marks an unknown support code.
     */
    public static int cachedSupportCode = -2;
    public static boolean initStarted = false;

    /**
     * Reads a string from one fixed named store through PreferenceStore; getAllPrefs returns every
     * entry of that same store.
     */
    public static String readPref(String key, String def) {
        return PreferenceStore.getString(AppSdk.getContext(), StringDecryptor.decrypt(""), key, def);
    }

    public static Map<String, ?> getAllPrefs() {
        return PreferenceStore.getAll(AppSdk.getContext(), StringDecryptor.decrypt(""));
    }
}
