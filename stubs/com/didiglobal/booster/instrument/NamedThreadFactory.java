// Stand-in for the Booster instrument library (com.didiglobal.booster:booster-android-instrument-*),
// which Maven Central does not serve. Written from the project's callers: only the members they use,
// each doing the plain work (naming threads, creating executors and timers, showing toasts).
package com.didiglobal.booster.instrument;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/** Gives each thread the prefix and a running number. */
public class NamedThreadFactory implements ThreadFactory {

    private final String prefix;
    private final AtomicInteger counter = new AtomicInteger(1);

    public NamedThreadFactory(final String prefix) {
        this.prefix = prefix;
    }

    @Override
    public Thread newThread(final Runnable r) {
        return new Thread(r, ShadowThread.makeThreadName("pool-" + counter.getAndIncrement(), prefix));
    }
}
