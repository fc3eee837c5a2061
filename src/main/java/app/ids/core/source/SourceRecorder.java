package app.ids.core.source;

import android.content.Context;

import app.ipc.PreferenceStore;

// Remembers which trigger last fetched the ids, and when
public class SourceRecorder {
    public static void record(Context context, String source) {
        PreferenceStore.putString(context, "ids", "last_source", source + "@" + System.currentTimeMillis());
    }
}
