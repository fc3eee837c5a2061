// Stand-in for the ByteDance GroMore mediation ad SDK (not on Maven Central); written from this app's calls only.
package com.bytedance.msdk.api;

/** Price data of a shown ad; the stand-in reports its own local network. */
public class GMAdEcpmInfo {
    private final String adnName;
    private final String adNetworkRitId;
    private final String preEcpm;
    private final int reqBiddingType;

    public GMAdEcpmInfo(String adnName, String adNetworkRitId, String preEcpm, int reqBiddingType) {
        this.adnName = adnName;
        this.adNetworkRitId = adNetworkRitId;
        this.preEcpm = preEcpm;
        this.reqBiddingType = reqBiddingType;
    }

    public String getAdnName() { return adnName; }
    public String getAdNetworkRitId() { return adNetworkRitId; }
    public String getPreEcpm() { return preEcpm; }
    public int getReqBiddingType() { return reqBiddingType; }
}
