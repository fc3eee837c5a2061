// Stand-in for the Baidu Map SDK (com.baidu.mapapi, not on Maven Central); written from this app's calls only.
package com.baidu.mapapi;

import android.content.Context;

/** The stand-in map needs no key or native library, so there is nothing to initialize. */
public class SDKInitializer {
    private SDKInitializer() {
    }

    public static void initialize(Context context) {
    }
}
