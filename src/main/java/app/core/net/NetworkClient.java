/*
 * Holds one process-wide network client whose Retrofit instance is assembled lazily from the base
 * URL, OkHttp client, interceptors and converter factories stored on it. Setters must run before
 * the first getService or getRetrofit call, because the lazy block reads these fields once and
 * later changes do not reach the built Retrofit. The request handler is only stored here for
 * callers to read back.
 */
package app.core.net;

import app.http.logging.LoggingInterceptor;

import java.util.ArrayList;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;

import okhttp3.Call;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;
import retrofit2.Retrofit;
import retrofit2.Converter;

public final class NetworkClient {
    public static volatile NetworkClient INSTANCE;
    public static final Companion Companion = new Companion();

    public String baseUrl;

    // Request handling interface
    public RequestHandler requestHandler;

    public OkHttpClient httpClient;
    public List<Converter.Factory> converters;
    /**
     * Starts empty; interceptors added here before the first Retrofit access are applied in list
     * order, ahead of the logging interceptor.
     */
    public List<Interceptor> interceptors = new ArrayList<>();

    // Service instance, built lazily on first use
    public final Lazy<Retrofit> retrofit;

    public NetworkClient() {
        // Runs once, on the first getValue call; a null baseUrl makes Retrofit's builder throw at
        // this point.
        retrofit = LazyKt.lazy(() -> {
            Retrofit.Builder builder = new Retrofit.Builder();
            builder.baseUrl(baseUrl);

            // Create okHttp client if not provided
            httpClient = httpClient == null ? new OkHttpClient.Builder().build() : httpClient;

            // Configure interceptors
            OkHttpClient.Builder clientBuilder = httpClient.newBuilder();
            for (Interceptor interceptor : interceptors) {
                clientBuilder.addInterceptor(interceptor);
            }
            // Logging is added last, so it sees each request after any custom interceptor has
            // changed it.
            clientBuilder.addInterceptor(new LoggingInterceptor());

            // Finalize okHttp client
            httpClient = clientBuilder.build();
            // httpClient now holds the rebuilt client, so getClient returns the client with
            // interceptors only after the Retrofit has been built.
            builder.callFactory((Call.Factory) httpClient);
            // Retrofit callbacks are posted to a Handler on the main looper, so they run on the UI
            // thread.
            builder.callbackExecutor(new android.os.Handler(android.os.Looper.getMainLooper())::post);

            // Attach converters and adapters
            if (converters != null) {
                for (Converter.Factory converter : converters) {
                    builder.addConverterFactory(converter);
                }
            }
            // Retrofit tries factories in the order added: custom converters first, then scalars
            // for strings and primitives, then Gson for everything else.
            builder.addConverterFactory(ScalarsConverterFactory.create());
            builder.addConverterFactory(GsonConverterFactory.create());
            return builder.build();
        });
    }

    public final RequestHandler getRequestHandler() {
        return requestHandler;
    }

    /**
     * Returns the configured service instance
     */
    public final Retrofit getService() {
        return getRetrofit();
    }

    public final Retrofit getRetrofit() {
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
    public final void setConverters(List<Converter.Factory> converters) {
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
        public static NetworkClient getInstance() {
            NetworkClient client = INSTANCE;
            if (client == null) {
                // The second read inside the lock stops two threads that both saw null from
                // creating two clients.
                synchronized (Companion.class) {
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
