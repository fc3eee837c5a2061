// Stand-in for the Baidu Map SDK (com.baidu.mapapi, not on Maven Central); written from this app's calls only.
package com.baidu.mapapi;

import android.content.Context;

/** Records that the map SDK was initialized; the stand-in needs no key or native library. */
public class SDKInitializer {
    private static volatile Context appContext;

    private SDKInitializer() {
    }

    public static void initialize(Context context) {
        appContext = context != null ? context.getApplicationContext() : null;
    }
}
