// Stand-in for the Booster instrument library (com.didiglobal.booster:booster-android-instrument-*),
// which Maven Central does not serve. Written from the project's callers: only the members they use,
// each doing the plain work (naming threads, creating executors and timers, showing toasts).
package com.didiglobal.booster.instrument;

import android.os.AsyncTask;

import java.util.concurrent.Executor;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ShadowAsyncTask {

    private ShadowAsyncTask() {
    }

    /** Lets the core threads of AsyncTask's shared pool time out when idle; does nothing if that pool is not a ThreadPoolExecutor. */
    public static void optimizeAsyncTaskExecutor() {
        try {
            Executor executor = AsyncTask.THREAD_POOL_EXECUTOR;
            if (executor instanceof ThreadPoolExecutor) {
                ThreadPoolExecutor pool = (ThreadPoolExecutor) executor;
                if (pool.getKeepAliveTime(TimeUnit.NANOSECONDS) <= 0) {
                    pool.setKeepAliveTime(10L, TimeUnit.SECONDS);
                }
                pool.allowCoreThreadTimeOut(true);
            }
        } catch (Throwable ignored) {
            // the optimisation is optional
        }
    }
}
