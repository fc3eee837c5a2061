/*
 * Adapts Retrofit's Callback to two Kotlin functions: onSuccess gets the body, and onError gets an
 * integer code and a message.
 */
package app.call.http;

import java.net.SocketTimeoutException;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class ResponseCallback<T> implements Callback<T> {
    public final Function2<Call<T>, T, Unit> onSuccess;
    public final Function3<Call<T>, Integer, String, Unit> onError;

    public ResponseCallback(Function2<? super Call<T>, ? super T, Unit> success, Function3<? super Call<T>, ? super Integer, ? super String, Unit> error) {
        // Unchecked casts narrow the wildcard function types to the exact field types.
        onSuccess = (Function2) success;
        onError = (Function3) error;
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        // Timeouts are reported with code 3, any other failure with -1000
        if (t instanceof SocketTimeoutException) {
            String message = t.getMessage();
            // A null exception message is passed on as an empty string.
            onError.invoke(call, 3, message != null ? message : "");
        } else {
            String message = t.getMessage();
            onError.invoke(call, -1000, message != null ? message : "");
        }
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        int code = response.code();
        // Only exactly 200 counts as success; for example, 201 or 204 go to onError with that
        // status and the HTTP reason message.
        if (200 == code) {
            onSuccess.invoke(call, response.body());
        } else {
            onError.invoke(call, code, response.message());
        }
    }
}
