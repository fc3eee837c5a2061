/*
 * Gives the app one shared pool of background threads and a Handler bound to the Android main
 * looper. submit and execute pass work straight to the pool; runOnMainThread runs a task inline
 * when already on the main thread and posts it otherwise; runAsyncThenPost uses a pool thread only
 * to post its callback to the main thread.
 */
package ads.mediation.config.hash;

import app.core.StringDecryptor;

import android.os.Handler;
import android.os.Looper;

import com.didiglobal.booster.instrument.ShadowThreadPoolExecutor;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class AsyncExecutor {
    public static final int processorCount = Runtime.getRuntime().availableProcessors();

    /**
     * At least 5 threads: 4 processors gives 5, 8 gives 8.
     */
    public static final int poolSize = Math.max(processorCount, 5);

    /**
     * Core and maximum sizes are equal, and at most 10 tasks can wait in the queue.
     */
    public static ThreadPoolExecutor executor = new ShadowThreadPoolExecutor(
        poolSize, poolSize, 30L, TimeUnit.SECONDS,
        new LinkedBlockingQueue<>(10),
        StringDecryptor.decrypt(""),
        true
    );
    public static Handler mainHandler = new Handler(Looper.getMainLooper());

    public static <T> Future<T> submit(Callable<T> callable){
        return executor.submit(callable);
    }

    public static void execute(Runnable runnable){
        executor.execute(runnable);
    }

    public static void runOnMainThread(Runnable runnable){
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    public static void runAsyncThenPost(Runnable callback) {
        // The callback never runs on the pool thread; it only waits there for its turn, then
        // always runs on the main thread.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                mainHandler.post(callback);
            }
        });
    }
}
