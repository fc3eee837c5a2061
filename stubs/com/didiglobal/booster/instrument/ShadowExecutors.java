// Stand-in for the Booster instrument library (com.didiglobal.booster:booster-android-instrument-*),
// which Maven Central does not serve. Written from the project's callers: only the members they use,
// each doing the plain work (naming threads, creating executors and timers, showing toasts).
package com.didiglobal.booster.instrument;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ShadowExecutors {

    private ShadowExecutors() {
    }

    /** A single-thread executor whose thread carries the given name prefix. */
    public static ExecutorService newSingleThreadExecutor(final String prefix) {
        return Executors.newSingleThreadExecutor(new NamedThreadFactory(prefix));
    }
}
