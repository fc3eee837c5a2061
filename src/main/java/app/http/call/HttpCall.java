/*
 * Defines a cancellable HTTP call that hands its typed outcome to a ResultCallback, plus the
 * mutable holders a call carries. A CallConfig bundles a CallResult, RequestParams and
 * CallOptions. HeaderInterceptor reads the headers map of the RequestParams to decorate outgoing
 * requests. BaseCall implements the interface and passes complete and fail on to the callback
 * unless cancel came first.
 */
package app.http.call;

import android.util.ArrayMap;

public interface HttpCall<T> {
    /**
     * HeaderInterceptor dereferences the returned config without a null check, so implementations
     * must return a non-null config.
     */
    CallConfig getParams();

    void setCallback(ResultCallback<T> callback);

    void cancel();

    void complete(T t);

    void fail(T t, int i, String str);

    public static final class CallConfig {
        public CallResult callback;
        public RequestParams params;
        public CallOptions options;

        public final CallResult getCallback() {
            return callback;
        }

        public final void setCallback(CallResult callback) {
            this.callback = callback;
        }

        public final RequestParams getParams() {
            return params;
        }

        public final void setParams(RequestParams params) {
            this.params = params;
        }

        public final CallOptions getOptions() {
            return options;
        }

        public final void setOptions(CallOptions options) {
            this.options = options;
        }
    }

    public static final class CallResult {
        public Object data;
        public String message;
        public boolean success;
        public String label;
        /**
         * Defaults to true. success, label and enabled have no setters, so they are set through
         * the public fields.
         */
        public boolean enabled = true;

        public final Object getData() {
            return data;
        }

        public final void setData(Object data) {
            this.data = data;
        }

        public final String getMessage() {
            return message;
        }

        public final void setMessage(String message) {
            this.message = message;
        }

        public final boolean isSuccess() {
            return success;
        }

        public final String getLabel() {
            return label;
        }

        public final boolean isEnabled() {
            return enabled;
        }
    }

    public static final class CallOptions {
        public final boolean isReady() {
            throw null;
        }
    }

    public static final class RequestParams {
        public ArrayMap<String, Object> extras;
        public ArrayMap<String, String> headers;
        public boolean enabled;
        public String tag;
        public final String defaultTag = "";

        /**
         * Starts with empty extras and headers maps and enabled set to true, while tag stays null
         * until setTag is called.
         */
        public RequestParams() {
            this.extras = new ArrayMap();
            this.headers = new ArrayMap();
            this.enabled = true;
            // a further map is allocated and discarded
            new ArrayMap();
        }

        public final ArrayMap<String, Object> getExtras() {
            return extras;
        }

        /**
         * Returns the live map rather than a copy, so adding entries here is how headers reach
         * HeaderInterceptor.
         */
        public final ArrayMap<String, String> getHeaders() {
            return headers;
        }

        public final String getTag() {
            return tag;
        }

        public final void setTag(String tag) {
            this.tag = tag;
        }

        public final boolean isEnabled() {
            return enabled;
        }
    }
}
