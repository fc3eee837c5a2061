/*
 * Zero-argument Kotlin function that builds a Gson with date and time style 0 (DateFormat.FULL).
 * JsonUtil passes it to lazy, so it runs once, on first use.
 */
package com.example.app.main.data.cache;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public final class GsonHolder extends Lambda<Gson> implements Function0<Gson> {
    public static final GsonHolder INSTANCE = new GsonHolder();

    public GsonHolder() {
        super(0);
    }

    @Override
    public final Gson invoke() {
        GsonBuilder builder = new GsonBuilder();
        builder.setDateFormat(0, 0);
        return builder.create();
    }
}
