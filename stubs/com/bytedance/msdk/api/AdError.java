// Stand-in for the ByteDance GroMore mediation ad SDK (not on Maven Central); written from this app's calls only.
package com.bytedance.msdk.api;

public class AdError {
    public final int code;

    public AdError(int code) {
        this.code = code;
    }
}
