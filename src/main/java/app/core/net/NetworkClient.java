package app.core.net;

import app.http.logging.LoggingInterceptor;

import java.util.ArrayList;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;

import okhttp3.Call;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import yUl.Vll.LVyy.LVyy_2;
import yUl.Vll.UR.UyUywRRlt_2;
import yUl.wFww;
import yUl.wyVtRy_2;

public final class NetworkClient {
    public static volatile NetworkClient INSTANCE;
    public static final Companion Companion = new Companion();

    public String baseUrl;

    // Request handling interface
    public RequestHandler requestHandler;

    public OkHttpClient httpClient;
    public List<wyVtRy_2.LVyy_2> converters;
    public List<Interceptor> interceptors = new ArrayList<>();

    // Service instance, built lazily on first use
    public final Lazy<wFww> retrofit;

    public NetworkClient() {
        retrofit = LazyKt.lazy(() -> {
            wFww.UR_2 builder = new wFww.UR_2();
            builder.LVyy(baseUrl);

            // Create okHttp client if not provided
            httpClient = httpClient == null ? new OkHttpClient.Builder().build() : httpClient;

            // Configure interceptors
            OkHttpClient.Builder clientBuilder = httpClient.newBuilder();
            for (Interceptor interceptor : interceptors) {
                clientBuilder.addInterceptor(interceptor);
            }
            clientBuilder.addInterceptor(new LoggingInterceptor());

            // Finalize okHttp client
            httpClient = clientBuilder.build();
            builder.LVyy((Call.Factory) httpClient);

            // Attach converters and adapters
            if (converters != null) {
                for (wyVtRy_2.LVyy_2 converter : converters) {
                    builder.LVyy(converter);
                }
            }
            builder.LVyy(UyUywRRlt_2.LVyy());
            builder.LVyy(LVyy_2.LVyy());
            return builder.LVyy();
        });
    }

    public final RequestHandler getRequestHandler() {
        return requestHandler;
    }

    /**
     * Returns the configured service instance
     */
    public final wFww getService() {
        return getRetrofit();
    }

    public final wFww getRetrofit() {
        return retrofit.getValue();
    }

    /**
     * Sets the base URL for requests
     */
    public final void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    /**
     * Sets the converters
     */
    public final void setConverters(List<wyVtRy_2.LVyy_2> converters) {
        this.converters = converters;
    }

    /**
     * Sets custom okHttp client
     */
    public final void setHttpClient(OkHttpClient httpClient) {
        this.httpClient = httpClient;
    }

    /**
     * Sets the request handler; null is ignored
     */
    public final void setRequestHandler(RequestHandler requestHandler) {
        if (requestHandler != null) {
            this.requestHandler = requestHandler;
        }
    }

    /**
     * Returns current okHttp client
     */
    public final OkHttpClient getClient() {
        return httpClient;
    }

    public static final class Companion {
        /**
         * Returns the singleton instance of NetworkClient
         * Thread-safe double-checked locking
         */
        public final NetworkClient getInstance() {
            NetworkClient client = INSTANCE;
            if (client == null) {
                synchronized (this) {
                    client = INSTANCE;
                    if (client == null) {
                        client = new NetworkClient();
                        INSTANCE = client;
                    }
                }
            }
            return client;
        }
    }
}
