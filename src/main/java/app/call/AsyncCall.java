/*
 * Contract for starting a call with a callback, and for cancelling it.
 */
package app.call;

import app.http.call.HttpCall;

public interface AsyncCall<T> {

    public void enqueue(HttpCall<T> callback);

    public void cancel();
}
