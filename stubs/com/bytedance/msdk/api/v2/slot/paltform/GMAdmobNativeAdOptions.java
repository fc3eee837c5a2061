// Stand-in for the ByteDance GroMore mediation ad SDK (not on Maven Central); written from this app's calls only.
package com.bytedance.msdk.api.v2.slot.paltform;

/** AdMob native options (what GMAdOptionUtil.getAdmobNativeAdOptions gives); the app sets none. */
public class GMAdmobNativeAdOptions {
}
