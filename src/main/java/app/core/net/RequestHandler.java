package app.core.net;

import app.http.call.HttpCall;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public interface RequestHandler {

    /**
     * Handle a request with a given status code and message.
     * @return true if handled, false otherwise
     */
    <T> boolean handleWithCode(HttpCall<T> call, int code, String message);

    /**
     * Handle a request with callback for data, code and message.
     * @return true if handled, false otherwise
     */
    <T> boolean handleWithCallback(HttpCall<T> call, T data,
            Function3<? super T, ? super Integer, ? super String, Unit> callback);
}
