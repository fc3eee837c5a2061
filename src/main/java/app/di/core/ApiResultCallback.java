package app.di.core;

import app.scope.result.ApiResult;
import app.http.call.ResultCallback;
import app.core.StringDecryptor;

public abstract class ApiResultCallback<T> implements ResultCallback<ApiResult<T>> {
    // Builds a result from the code and message when none was received.
    @Override
    public final void onError(ApiResult<T> apiResult, int code, String message) {
        if (apiResult == null) {
            apiResult = new ApiResult<>(code, message == null ? StringDecryptor.decrypt("") : message, null, null);
        }
        onResult(apiResult);
    }
}
