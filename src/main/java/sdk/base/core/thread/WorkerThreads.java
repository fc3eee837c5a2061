/*
 * Starts one named HandlerThread on first use and a fresh one whenever the last one has died.
 * getThread is synchronized so two callers can't both create a thread.
 */
package sdk.base.core.thread;

import android.os.HandlerThread;

// The SDK's one background looper thread
public class WorkerThreads {
    private static HandlerThread thread;

    public static synchronized HandlerThread getThread() {
        if (thread == null || !thread.isAlive()) {
            thread = new HandlerThread("sdk-worker");
            thread.start();
        }
        return thread;
    }
}
