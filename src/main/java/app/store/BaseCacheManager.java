/*
 * Abstract base for download backends. Subclasses start, query and remove downloads. The notify
 * callbacks record the latest status and progress for each download id in two public maps that
 * other code can read. Only notifyStateChanged and notifyRange store anything; the other notify
 * hooks do nothing unless a subclass overrides them.
 */
package app.store;

import android.content.Context;
import android.os.Environment;

import java.util.HashMap;
import java.util.Map;

/**
 * Download adapter of the notice manager: starts, queries and removes downloads and keeps the last status and
 * progress reported for each download id.
 */
public abstract class BaseCacheManager {
    /**
     * Last status for each id. A later call for the same id replaces the earlier value.
     */
    public final Map<Long, Integer> statuses = new HashMap<>();
    /**
     * Each value is a two-element array {current, max}, as passed to notifyRange.
     */
    public final Map<Long, long[]> progress = new HashMap<>();

    public abstract long write(Context context, String url, String filename, String desc, boolean wifi, boolean resume);

    public abstract boolean isSupported(int state);

    public abstract int getMaxSize();

    public abstract void removeById(Context context, long downloadId);

    public abstract int getStatus();

    public abstract int queryStatus(Context context, long downloadId);

    public String getDirectory(Context context) {
        // Resolves to the app-specific downloads folder on external storage.
        return context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
    }

    public void notifyStateChanged(long id, int status) {
        statuses.put(id, status);
    }

    public void notifyRange(long id, long current, long max) {
        progress.put(id, new long[]{current, max});
    }

    public void notifyProgress(long id) {
    }

    public void notifyError(long id) {
    }

    public void notifyFinish(long id) {
    }

    public void notifyComplete(long id, String message) {
    }

    public void notifyMessage(long id, String message) {
    }
}
