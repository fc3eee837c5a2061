// Stand-in for the ByteDance GroMore mediation ad SDK (not on Maven Central); written from this app's calls only.
package com.bytedance.msdk.api.v2;

public class GMConfigUserInfoForSegment {
    private String channel;

    public void setChannel(String channel) { this.channel = channel; }
    public String getChannel() { return channel; }
}
