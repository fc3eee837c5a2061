/*
 * Glide application module that routes Glide's URL-based image loading through OkHttp.
 */
package com.weldeza.image.loader;

import kotlin.jvm.internal.Intrinsics;

import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.model.GlideUrl;

import app.core.StringDecryptor;

import android.content.Context;

import java.io.InputStream;

import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
public final class ImageAppGlideModule extends AppGlideModule {

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        // These Kotlin-style checks throw for any null argument before registration takes place.
        Intrinsics.checkNotNullParameter(context, StringDecryptor.decrypt(""));
        Intrinsics.checkNotNullParameter(glide, StringDecryptor.decrypt(""));
        Intrinsics.checkNotNullParameter(registry, StringDecryptor.decrypt(""));

        // replace, unlike append, drops the loaders already registered for GlideUrl to
        // InputStream, so every such load goes through the OkHttp-backed factory.
        registry.replace(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory());
    }
}
