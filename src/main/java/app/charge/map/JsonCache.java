/*
 * Caches JSON array strings of charging resources by city name and fetches them over HTTP when
 * they are missing. Keys are normalized to end with "市", and keyOrder records recency, with the
 * least recently used key at the head. fetchJson answers from the cache when it can. Otherwise it
 * posts a request whose JsonArrayCallback fills the cache and then calls back. All state is static
 * and shared. clearCache sets the capacity to 5 and replaces the map.
 */
package app.charge.map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONArray;

/**
 * 缓存和获取充电资源的JSON
 */
public final class JsonCache {

    /**
     * Built lazily by getClient and then reused for every request.
     */
    public static OkHttpClient httpClient;
    /**
     * Capacity that triggers eviction in putCache; clearCache sets it to 5.
     */
    public static int maxSize;
    public static Map<String, String> cache = new LinkedHashMap<>();
    /**
     * Mirrors the keys of cache in order of use: removeFirst yields the least recently used key
     * and addLast marks a key as just used.
     */
    public static LinkedList<String> keyOrder = new LinkedList<>();

    public static final JsonCache INSTANCE = new JsonCache();

    /**
     * 获取HTTP客户端
     *
     * @return HTTP客户端
     */
    public final OkHttpClient getClient() {
        OkHttpClient.Builder builder;
        // A default client is created first and then rebuilt with 5-second connect, read and write
        // timeouts. If any builder step returned null, the untimed default client would remain.
        if (httpClient == null) {
            httpClient = new OkHttpClient();
            builder = httpClient.newBuilder();
            if (builder != null) {
                OkHttpClient.Builder connectTimeout = builder.connectTimeout(5L, TimeUnit.SECONDS);
                if (connectTimeout != null) {
                    OkHttpClient.Builder readTimeout = connectTimeout.readTimeout(5L, TimeUnit.SECONDS);
                    if (readTimeout != null) {
                        OkHttpClient.Builder writeTimeout = readTimeout.writeTimeout(5L, TimeUnit.SECONDS);
                        if (writeTimeout != null) {
                            httpClient = writeTimeout.build();
                        }
                    }
                }
            }
        }
        return httpClient;
    }
    /**
     * 获取缓存
     *
     * @param searchKey 搜索关键字
     * @return 缓存内容
     */
    public final String getCached(String searchKey) {
        Intrinsics.checkNotNullParameter(searchKey, "searchKey");
        // Normalizes the key so "杭州" and "杭州市" hit the same entry: if the last character is not
        // "市", it is appended. StringsKt.last throws on an empty key.
        if (! TextUtils.equals ( String.valueOf ( StringsKt.last ( searchKey ) ) , "市" )) {
            searchKey = Intrinsics.stringPlus(searchKey, "市");
        }

        if (cache.containsKey(searchKey)) {
            // A hit moves the key to the tail of keyOrder, marking it most recently used.
            keyOrder.remove(searchKey);
            keyOrder.addLast(searchKey);
            String cachedValue = cache.get(searchKey);
            Intrinsics.checkNotNull(cachedValue);
            return  cachedValue ;
        }
        // A miss returns the empty string, not null; fetchJson tests for this with
        // TextUtils.isEmpty.
        return "";
    }
    /**
     * 存储缓存数据
     *
     * @param searchKey 缓存数据的键
     * @param value 缓存数据的值
     */
    public final void putCache(String searchKey, String value) {

        Intrinsics.checkNotNullParameter(searchKey, "searchKey");
        Intrinsics.checkNotNullParameter(value, "value");

        // Same normalization as getCached, so keys stored from a callback match later lookups.
        if (! TextUtils.equals ( String.valueOf ( StringsKt.last ( searchKey ) ) , "市" )) {
            searchKey = Intrinsics.stringPlus(searchKey, "市");
        }

        // Existing key: it is only unlinked from keyOrder, with no eviction, and is re-added at
        // the tail below. New key with the cache full: the head of keyOrder is evicted. For
        // example, with maxSize 5 and keys A–E (A oldest), putting F removes A and ends with B–F.
        if (cache.containsKey(searchKey)) {
            keyOrder.remove(searchKey);
        } else if (maxSize == cache.size()) {
            String eldestKey = keyOrder.removeFirst();
            Intrinsics.checkNotNullExpressionValue(eldestKey, "list.removeFirst()");
            cache.remove(eldestKey);

        }
        keyOrder.addLast(searchKey);
        cache.put(searchKey, value);
    }


    /**
     * 获取JSON数组数据
     *
     * @param url 链接
     * @param searchKey 搜索内容
     * @param oneArgCallback 回调函数
     */
    public final void fetchJson(String url, String searchKey, Function1<? super JSONArray, Unit> oneArgCallback) {
        // Any exception, including checked ones from parsing the cached text, is rethrown
        // unchanged through sneakyThrow.
        try {
            Intrinsics.checkNotNullParameter(url, "url");
            Intrinsics.checkNotNullParameter(searchKey, "searchKey");
            // A cached array is delivered at once and no request goes out, so the callback runs once.
            String cached = getCached(searchKey);
            if (!TextUtils.isEmpty(cached)) {
                oneArgCallback.invoke(new JSONArray(cached));
                return;
            }
            OkHttpClient client = getClient();
            if (client != null) {
                // The URL carries the raw searchKey as the city query parameter, not the
                // "市"-normalized form used for caching. The request is a POST with an empty
                // text/plain body.
                Request request = new Request.Builder().url(ApiUrlBuilder.appendCity(url, searchKey)).method("POST", RequestBody.create(MediaType.parse("text/plain"), "")).build();
                Intrinsics.checkNotNullExpressionValue(request, "Builder()\n            .u…ody)\n            .build()");
                Call newCall = client.newCall(request);
                Intrinsics.checkNotNullExpressionValue(newCall, "call");
                // enqueue returns immediately; the result arrives later through JsonArrayCallback
                // on an OkHttp thread.
                newCall.enqueue(new JsonArrayCallback(searchKey, oneArgCallback));
                // The call is recorded in ApiUrlBuilder.pendingCalls under a lock on that class,
                // and the same Call is never added twice.
                synchronized(ApiUrlBuilder.class) {
                    if (ApiUrlBuilder.pendingCalls != null && !ApiUrlBuilder.pendingCalls.contains(newCall)) {

                        ApiUrlBuilder.pendingCalls.add(newCall);

                    }
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }

    }


    /**
     * 清除缓存
     */
    public final void clearCache() {
        // Makes sure the HTTP client exists before the cache is reset.
        getClient();
        maxSize = 0;
        if (cache != null) {
            cache.clear();
        }
        maxSize = 5;
        // Capacity becomes 5 and the old map is dropped. keyOrder is emptied below so that it
        // stays in step with the new, empty map.
        cache = new HashMap<>(maxSize);
        keyOrder.clear();
    }

    // 原样抛出受检异常，无需在方法签名中声明
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast is erased, so any Throwable is thrown as-is. The RuntimeException
        // return type only lets callers write "throw sneakyThrow(...)".
        throw (T) thrown;
    }
}
