/*
 * Contract for a typed request that is started asynchronously with a callback, can be cancelled,
 * and exposes its underlying HttpCall.
 */
package app.api.base;

import app.http.call.HttpCall;
import app.http.call.ResultCallback;

public interface CancellableRequest<T> {
    void enqueue(ResultCallback<T> resultCallback);

    void cancel();

    HttpCall<T> getResult();
}
