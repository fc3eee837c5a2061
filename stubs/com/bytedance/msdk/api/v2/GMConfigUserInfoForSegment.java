// Stand-in for the ByteDance GroMore mediation ad SDK (not on Maven Central); written from this app's calls only.
package com.bytedance.msdk.api.v2;

/** User facts for ad segments; the stand-in has no segments. */
public class GMConfigUserInfoForSegment {
    public void setChannel(String channel) { }
}
