// Stand-in for the ByteDance GroMore mediation ad SDK (not on Maven Central); written from this app's calls only.
package com.bytedance.msdk.api.v2.ad.banner;

/** Would turn native ads into banner views; the stand-in's banners need no help, so it is never called. */
public interface GMNativeToBannerListener {
}
