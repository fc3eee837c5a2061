/*
 * Packs networking settings into an immutable NetworkConfig that NetworkBootstrap hands to the
 * shared client. The Builder keeps every value in static fields, so all Builder objects, INSTANCE
 * included, share one set of defaults, and a base URL set through withBaseUrl stays for later
 * builds.
 */
package app.core.net;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;

import retrofit2.Converter;

public final class NetworkConfig {

    public final String baseUrl;
    public final OkHttpClient httpClient;
    /**
     * This is the same list object as Builder.defaultConverters, so adding to that list after
     * build also changes this config's converters.
     */
    public final List<Converter.Factory> converters;
    public final RequestHandler requestHandler;

    public NetworkConfig(Builder builder) {
        baseUrl = builder.getBaseUrl();
        httpClient = builder.getHttpClient();
        converters = builder.getConverters();
        requestHandler = builder.getRequestHandler();
    }

    public final String getBaseUrl() {
        return baseUrl;
    }

    public final OkHttpClient getHttpClient() {
        return httpClient;
    }

    public final List<Converter.Factory> getConverters() {
        return converters;
    }

    public final RequestHandler getRequestHandler() {
        return requestHandler;
    }

    public static final class Builder {
        /**
         * No code here assigns the handler or httpClient, so they stay null unless set from
         * outside; NetworkClient then builds a default OkHttp client and ignores the null handler.
         */
        public static RequestHandler defaultRequestHandler;
        public static String defaultBaseUrl;
        public static OkHttpClient defaultHttpClient;
        public static final Builder INSTANCE = new Builder();
        public static List<Converter.Factory> defaultConverters = new ArrayList<>();

        public final String getBaseUrl() {
            return defaultBaseUrl;
        }

        public final void setBaseUrl(String baseUrl) {
            defaultBaseUrl = baseUrl;
        }

        public final OkHttpClient getHttpClient() {
            return defaultHttpClient;
        }

        public final RequestHandler getRequestHandler() {
            return defaultRequestHandler;
        }

        public final List<Converter.Factory> getConverters() {
            return defaultConverters;
        }

        public final NetworkConfig build() {
            return new NetworkConfig(this);
        }

        public final Builder withBaseUrl(String baseUrl) {
            setBaseUrl(baseUrl);
            return this;
        }
    }
}
