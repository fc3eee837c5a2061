/*
 * Listener of one request: start, success with the result, error, finish.
 */
package app.net.request;

public interface Listener2<T> {
    void onStart();

    void onSuccess(T result);

    void onError(int code, String message);

    void onFinish();
}
