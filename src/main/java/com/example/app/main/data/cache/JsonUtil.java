/*
 * JSON helpers that share one lazily built Gson from GsonHolder. toJson2 serializes any object.
 * fromJson2 always parses as ArrayList<String>, whatever T the caller names, and returns null on
 * any parse failure.
 */
package com.example.app.main.data.cache;

import kotlin.Lazy;

import app.core.StringDecryptor;

import com.google.gson.Gson;

import java.lang.reflect.Type;

import kotlin.LazyKt;
public final class JsonUtil {

    static {
        StringDecryptor.decrypt("");
    }

    public static final JsonUtil INSTANCE = new JsonUtil();

    public static final Lazy gsonLazy = LazyKt.lazy(GsonHolder.INSTANCE);

    public final Gson getGson() {
        return (Gson) gsonLazy.getValue();
    }

    public static final String toJson2(final Object obj) {
        return INSTANCE.getGson().toJson(obj);
    }

    public final <T> T fromJson2(String json) {
        try {
            Gson gson = getGson();
            Type type = new JsonTypeToken().getType();
            return gson.fromJson(json, type);
        } catch (Exception e) {
            return null;
        }
    }
}
