/*
 * Coroutine-facing contract for remote work. The Continuation parameters are the JVM form of
 * Kotlin suspend functions, so fetchData and sendRequest may return a suspension marker instead of
 * a finished value.
 */
package app.di.core;

import kotlin.coroutines.Continuation;
import kotlin.Unit;

import app.api.base.CancellableRequest;
import app.http.call.ResultCallback;

public interface RemoteDataSource {
    Object fetchData(Continuation<? super Unit> continuation);

    <T> void executeRequest(CancellableRequest<T> cancellableRequest, ResultCallback<T> resultCallback);

    /**
     * The return type is Object because a compiled suspend function returns either its result or a
     * suspension marker.
     */
    Object sendRequest(String url, String method, Object body, Continuation<? super Unit> continuation);
}
