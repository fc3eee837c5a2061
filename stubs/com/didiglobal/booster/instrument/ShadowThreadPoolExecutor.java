// Stand-in for the Booster instrument library (com.didiglobal.booster:booster-android-instrument-*),
// which Maven Central does not serve. Written from the project's callers: only the members they use,
// each doing the plain work (naming threads, creating executors and timers, showing toasts).
package com.didiglobal.booster.instrument;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ShadowThreadPoolExecutor extends ThreadPoolExecutor {

    /** With optimize, idle core threads time out too (the keep-alive time must then be positive). */
    public ShadowThreadPoolExecutor(final int corePoolSize, final int maximumPoolSize, final long keepAliveTime,
                                    final TimeUnit unit, final BlockingQueue<Runnable> workQueue, final String prefix,
                                    final boolean optimize) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, new NamedThreadFactory(prefix));
        if (optimize && keepAliveTime > 0) {
            allowCoreThreadTimeOut(true);
        }
    }
}
