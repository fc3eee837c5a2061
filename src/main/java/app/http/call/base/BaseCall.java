/*
 * Base HttpCall that stores a CallConfig and a ResultCallback and forwards complete and fail to
 * that callback. Cancellation is a one-way flag: once cancel sets state to 1, later deliveries are
 * dropped.
 */
package app.http.call.base;

import app.http.call.HttpCall;
import app.http.call.ResultCallback;

public abstract class BaseCall<T> implements HttpCall<T> {
    static {
        new Sentinel();
    }

    public CallConfig params;
    public ResultCallback<T> callback;
    // becomes 1 once cancel() was called
    public int state;

    public BaseCall(CallConfig params) {
        this.params = params;
    }

    public CallConfig getParams() {
        return this.params;
    }

    @Override
    public void setCallback(ResultCallback<T> callback) {
        this.callback = callback;
    }

    public void complete(T from) {
        ResultCallback<T> listener;
        // Both checks must pass. If no callback is set or the call was cancelled, the result is
        // silently discarded.
        if (this.callback != null && (state != 1) && (listener = this.callback) != null) {
            listener.onResult(from);
        }
    }

    public void fail(T from, int code, String message) {
        ResultCallback<T> listener;
        if ((state != 1) && (listener = this.callback) != null) {
            listener.onError(from, code, message);
        }
    }

    public void cancel() {
        this.state = 1;
    }

    public static final class Sentinel {
        public Sentinel() {
        }
    }
}
