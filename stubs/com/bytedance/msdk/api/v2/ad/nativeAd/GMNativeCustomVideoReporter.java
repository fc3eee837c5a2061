// Stand-in for the ByteDance GroMore mediation ad SDK (not on Maven Central); written from this app's calls only.
package com.bytedance.msdk.api.v2.ad.nativeAd;

/** Where the app reports its own video playback of a native ad; the stand-in has nobody to tell. */
public class GMNativeCustomVideoReporter {
    public void reportVideoStart() {
    }

    public void reportVideoPause(long position) {
    }

    public void reportVideoContinue(long position) {
    }

    public void reportVideoBreak(long position) {
    }

    public void reportVideoFinish() {
    }

    public void reportVideoError(long position, int what, int extra) {
    }
}
