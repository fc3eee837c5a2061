package app.remote.playlist;

import java.util.List;

/**
 * Callback for playlist loading
 */
public interface LoadCallback {

    /**
     * Called when entries are loaded
     */
    void onLoaded(List<ScoredEntry> entries);

    /**
     * Called when no entries are found
     */
    void onEmpty();
}
