/*
 * Sends HTTP requests through one OkHttp client per instance, driven by a Builder that stores the
 * method, URL, body, converters, parser and listener in config. toBuilder must run before execute,
 * because execute and the client's interceptor both read config. execute either reports the
 * offline state at once or enqueues the call with a ResponseCallback, which later hands the result
 * to the listener on the main thread. The interceptor lets each converter rewrite the outgoing
 * request and see the response, and it sends the request again after a socket timeout. Enqueued
 * calls are remembered by URL path in a static map of weak references.
 */
package app.net.http;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.SocketTimeoutException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import app.core.StringDecryptor;
import app.sdk.AppSdk;
import com.cdandroid.hzshorcts.R;
import app.net.analytics.Analytics;
import app.net.request.Converter;
import app.net.request.Listener2;
import app.net.request.Loader;
import app.net.request.Request2;
import app.net.request.RequestBuilder;
import app.netinfo.NetworkUtils;
import okhttp3.Call;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class OkHttpRequest extends AbstractCallback<RequestBody> {

    /**
     * Default charset for decoding response bodies, read from a string resource; Charset.forName
     * throws if the resource names an unknown charset, so construction fails.
     */
    public final Charset charset = Charset.forName(AppSdk.getContext().getString(R.string.http_charset));
    public OkHttpClient client;
    public Context context;
    public Handler handler;
    public AbstractLoader<RequestBody> config;
    /**
     * Shared by all instances and created lazily by initCallMap; it is keyed by URL path, so a
     * later call to the same path replaces the earlier entry, and weak references let finished
     * calls be collected.
     */
    public static HashMap<String, WeakReference<Call>> activeCalls = null;
    /**
     * Timeout retry counter read by the interceptor; only ResponseCallback.onResponse sets it back
     * to zero, so after a failed exchange it stays at one or more and later timeouts skip the
     * retry loop.
     */
    public AtomicInteger retryCount = new AtomicInteger(0);

    static {
        StringDecryptor.decrypt("");
    }

    public OkHttpRequest(Context context) {
        // Keeping the application context means this long-lived object does not hold on to a
        // shorter-lived context passed by the caller.
        this.context = context.getApplicationContext();
        client = new OkHttpClient.Builder()
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .connectTimeout(10, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .dns(new FallbackDns())
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request request = chain.request();
                        // With no converters configured, the request passes through unchanged.
                        if (config != null && config.interceptors != null) {
                            try {
                                final List<Converter> interceptors = config.interceptors;
                                Request requestTemp;
                                // Each converter may return a replacement request, and null keeps
                                // the current one, so converters apply in list order and each one
                                // sees the previous one's result.
                                for (Converter converter : interceptors) {
                                    requestTemp = (Request) converter.reverse(request);
                                    if (requestTemp != null)
                                        request = requestTemp;
                                }
                                Response response = chain.proceed(request);
                                // Response hooks cannot fail the call, because their exceptions
                                // are dropped.
                                for (Converter converter : config.interceptors) {
                                    try {
                                        converter.convert(response);
                                    } catch (Exception ignored) {
                                    }
                                }
                                // Clearing makes the converters act on one exchange only; later
                                // calls through this config see an empty list.
                                config.interceptors.clear();
                                return response;
                            } catch (SocketTimeoutException e) {
                                //故障转移
                                while (retryCount.getAndAdd(1) < 1) {
                                    try {
                                        Response response = chain.proceed(request);
                                        for (Converter converter : config.interceptors) {
                                            try {
                                                converter.convert(response);
                                            } catch (Exception ignored) {
                                            }
                                        }
                                        config.interceptors.clear();
                                        return response;
                                    } catch (SocketTimeoutException ex) {
                                        // timed out again: retry while the counter allows it
                                    } catch (Exception exx) {
                                        // Any failure other than a timeout during the retry gets
                                        // one more plain attempt without the response hooks; an
                                        // exception from it goes back to OkHttp and reaches
                                        // onFailure.
                                        return chain.proceed(request);
                                    }
                                }
                            } catch (Exception e) {
                                // Other failures, including an exception from a converter's
                                // reverse, lead to one plain attempt with whatever request was
                                // built so far and no response hooks.
                                return chain.proceed(request);
                            }
                            // Reached once the retry loop gives up; if this attempt throws, the
                            // listener gets it through onFailure.
                            return chain.proceed(request);
                        }
                        return chain.proceed(request);
                    }
                })
                .build();
    }

    public static Charset getCharset(OkHttpRequest request) {
        return request.charset;
    }

    /**
     * Double-checked creation, so concurrent first calls build a single map.
     */
    public static void initCallMap() {
        if (activeCalls == null)
            synchronized (OkHttpRequest.class) {
                if (activeCalls == null)
                    activeCalls = new HashMap<>();
            }
    }

    @Override
    public RequestBuilder<RequestBody> toBuilder() {
        // Replaces config for this instance; execute and the interceptor both read it, so execute
        // needs this call first.
        config = new Builder(this);
        return (Builder) config;
    }

    @Override
    public void execute() {
        // Offline path, nothing is sent: analytics gets the URL, each converter gets convert(null)
        // so it can finish without a response, and the listener receives error -4114 and then
        // onFinish, all on the calling thread.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            if (Analytics.getInstance() != null) {
                Bundle bundle = new Bundle();
                bundle.putString(StringDecryptor.decrypt(""), config.requestTag);

                bundle.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                Analytics.getInstance().report(67244149, bundle);
            }
            if (config.interceptors != null) {
                for (Converter converter : config.interceptors) {
                    try {
                        converter.convert(null);
                    } catch (Exception e) {
                    }
                }
                config.interceptors.clear();
            }
            if (config.callback != null) {
                config.callback.onError(-4114, StringDecryptor.decrypt(""));
                config.callback.onFinish();
            }
            return;
        }

        Request.Builder builder = new Request.Builder()
                .url(config.requestTag);
        // 17: POST, 34: GET
        switch (config.code) {
            case 17:
                builder.post(config.result);
                break;
            case 34:
                builder.get();
                break;
            // Any other code leaves OkHttp's default method, GET, and the body is ignored.
            default:
                break;
        }
        // onStart runs on the caller's thread before the call is enqueued, so it comes before
        // every result callback.
        if (config.callback != null)
            config.callback.onStart();

        Call call = client.newCall(builder.build());
        // Asynchronous: the result arrives through ResponseCallback on an OkHttp thread.
        call.enqueue(new ResponseCallback(this));

        initCallMap();
        // Only the path is used as the key, so URLs that differ only in their query share an
        // entry, and a URI without a path is not recorded.
        Uri uri = Uri.parse(config.requestTag);
        if (uri.getPath() != null)
            activeCalls.put(uri.getPath(), new WeakReference<>(call));
    }

    /**
     * Fluent setters that write fields inherited from AbstractLoader; the with overloads map the
     * generic RequestBuilder interface onto them.
     */
    public static class Builder extends AbstractLoader {

        public Builder(Request2 request) {
            super(request);
        }

        public Builder setMethod2(int method) {
            this.code = method;
            return this;
        }

        public Builder setUrl2(String url) {
            this.requestTag = url;
            return this;
        }

        public Builder setBody(RequestBody requestBody) {
            this.result = requestBody;
            return this;
        }

        public Builder setCallback(Listener2 callback) {
            this.callback = callback;
            return this;
        }

        @Override
        public RequestBuilder with(int method) {
            return setMethod2(method);
        }

        @Override
        public RequestBuilder with(Object requestBody) {
            // The cast throws ClassCastException for any argument that is not a RequestBody.
            return setBody((RequestBody) requestBody);
        }

        @Override
        public RequestBuilder with(String url) {
            return setUrl2(url);
        }


        @Override
        public RequestBuilder with(Converter interceptor) {
            // Null converters are ignored; the list is created on first use and keeps insertion
            // order, which is the order the interceptor applies them.
            if (interceptor == null)
                return this;
            if (interceptors == null)
                interceptors = new ArrayList<>();
            interceptors.add(interceptor);
            return this;
        }


        @Override
        public RequestBuilder with(Loader parser) {
            this.parser = parser;
            return this;
        }

        @Override
        public RequestBuilder with(Listener2 callback) {
            return setCallback(callback);
        }

        @Override
        public Request2 build() {
            // Returns the inherited dispatcher field rather than building a new object.
            return dispatcher;
        }
    }
}
