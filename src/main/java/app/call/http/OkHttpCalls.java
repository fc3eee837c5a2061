/*
 * Picks the Retrofit instance for a request. The shared service from NetworkClient is returned as
 * is unless the request's params carry a non-empty header map. In that case a copy of the shared
 * client gets two extra interceptors, and a Retrofit built on that client is returned.
 */
package app.call.http;

import app.core.net.NetworkClient;
import app.http.call.HttpCall;

import java.util.List;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class OkHttpCalls {

    public static final Factory factory = new Factory();

    public static final class Factory {

        public final Retrofit newCall(HttpCall<?> request) {
            Retrofit service = NetworkClient.Companion.getInstance().getService();
            HttpCall.CallOptions tag = request.getParams().getOptions();
            HttpCall.RequestParams extras = request.getParams().getParams();

            if (tag != null) {
                // This call never returns normally
                tag.isReady();
                throw null;
            }

            // A null params object, a null map or an empty map all lead to the shared service.
            Map<?, ?> headers = extras != null ? extras.getHeaders() : null;
            boolean hasExtraConfig = headers != null && !headers.isEmpty();

            // Requests with extra headers get their own client built from the shared one
            Retrofit.Builder bc = null;
            if (hasExtraConfig) {
                OkHttpClient client = NetworkClient.Companion.getInstance().getClient();
                OkHttpClient.Builder clientBuilder = client != null ? client.newBuilder() : null;

                if (hasExtraConfig && clientBuilder != null) {
                    List<Interceptor> interceptors = clientBuilder.interceptors();
                    if (interceptors != null) {
                        // Index 0 puts this interceptor ahead of all application interceptors the
                        // shared client already had.
                        interceptors.add(0, new app.http.logging.HeaderInterceptor(request));
                    }
                }

                if (clientBuilder != null) {
                    // As a network interceptor it runs after the application interceptors, on the
                    // request actually sent.
                    clientBuilder.addNetworkInterceptor(new HeaderInterceptor());
                }

                OkHttpClient finalClient = clientBuilder != null ? clientBuilder.build() : null;

                if (finalClient != null) {
                    // newBuilder keeps the shared service's settings, and only the client is
                    // swapped.
                    bc = service.newBuilder();
                    bc.client(finalClient);
                }
            }

            Retrofit newRequest = bc != null ? bc.build() : null;
            return newRequest != null ? newRequest : service;
        }
    }
}
