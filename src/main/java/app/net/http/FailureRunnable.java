/*
 * Posted to the main thread to report a failed call: the listener gets error -4113 with the
 * exception's message, then onFinish, and nothing happens when no listener is set.
 */
package app.net.http;

import java.io.IOException;

public class FailureRunnable implements Runnable {
    public final ResponseCallback callback;
    public final IOException e;

    public FailureRunnable(ResponseCallback callback, IOException e) {
        this.callback = callback;
        this.e = e;
    }

    @Override
    public void run() {
        if (callback.owner.config.callback != null) {
            callback.owner.config.callback.onError(-4113, e.getMessage());
            callback.owner.config.callback.onFinish();
        }
    }
}
