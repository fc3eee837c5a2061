package app.net;

/** Outcome of an SDK call: code 0 with data on success, else an error code, the HTTP status and the cause. */
public final class ApiResult<T> {
    public final int code;
    public final T data;
    public int httpCode;
    public final Exception exception;

    public ApiResult(T data) {
        this(0, data, 200, null);
    }

    public ApiResult(int code) {
        this(code, null, 0, null);
    }

    public ApiResult(int code, int httpCode) {
        this(code, null, httpCode, null);
    }

    public ApiResult(int code, int httpCode, Exception exception) {
        this(code, null, httpCode, exception);
    }

    private ApiResult(int code, T data, int httpCode, Exception exception) {
        this.code = code;
        this.data = data;
        this.httpCode = httpCode;
        this.exception = exception;
    }
}
