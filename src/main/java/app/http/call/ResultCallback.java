/*
 * Receives a call's outcome: onResult on success, onError with a code and message.
 */
package app.http.call;

public interface ResultCallback<T> {

	void onError (T from, int code, String message);

	void onResult (T from);
}
