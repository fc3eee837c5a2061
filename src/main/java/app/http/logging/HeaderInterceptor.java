/*
 * OkHttp interceptor that adds the headers stored in a call's RequestParams to each request before
 * passing it down the chain. A modified copy is built only when that map has entries, so requests
 * without custom headers go through as the same object.
 */
package app.http.logging;

import kotlin.text.StringsKt;

import app.http.call.HttpCall;

import java.io.IOException;
import java.util.Map;
import java.util.Set;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class HeaderInterceptor implements Interceptor {
    public final HttpCall<?> source;

    public HeaderInterceptor(HttpCall<?> source) {
        this.source = source;
    }


    public final Request applyHeaders(Request originRequest) {
        HttpCall.RequestParams requestParams = this.source.getParams().getParams();
        // source.getParams() must be non-null. A null RequestParams is treated like an empty map.
        Map headers = requestParams != null ? requestParams.getHeaders() : null;
        if (!(headers == null || headers.isEmpty())) {
            Request.Builder newApply = originRequest.newBuilder();
            Set<Map.Entry> entries = headers.entrySet();
            for (Map.Entry entry : entries) {
                String key = (String) entry.getKey();
                String value = (String) entry.getValue();
                // addHeader appends rather than replaces, so a name already on the request is sent
                // twice. Only the key is trimmed: " X-Id " becomes "X-Id".
                newApply.addHeader(StringsKt.trim(key).toString(), value);
            }
            newApply.method(originRequest.method(), originRequest.body());
            return newApply.build();
        }
        return originRequest;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = applyHeaders(chain.request());
        Response proceed = chain.proceed(request);
        return proceed;
    }
}
