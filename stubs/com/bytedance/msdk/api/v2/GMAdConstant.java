// Stand-in for the ByteDance GroMore mediation ad SDK (not on Maven Central); written from this app's calls only.
package com.bytedance.msdk.api.v2;

public class GMAdConstant {
    public enum ADULT_STATE { ADULT }

    /** GMNativeAd.getAdImageMode: a video ad (3 is a large image). */
    public static final int IMAGE_MODE_VIDEO = 5;
}
