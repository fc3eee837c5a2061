package com.example.app.main.data.cache;

import UyUywRRlt.lUwlwLl.UL.tormeFen_2;
import UyUywRRlt.lUwlwLl.VlVRyFllw.LVyy_2;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public final class GsonHolder extends tormeFen_2<Gson> implements LVyy_2<Gson> {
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
