// Stand-in for the ByteDance GroMore mediation ad SDK (not on Maven Central); written from this app's calls only.
package com.bytedance.msdk.api.reward;

/** The reward handed to onRewardVerify. */
public class RewardItem {
    private final boolean verified;
    private final float amount;
    private final String rewardName;

    public RewardItem(boolean verified, float amount, String rewardName) {
        this.verified = verified;
        this.amount = amount;
        this.rewardName = rewardName;
    }

    public boolean rewardVerify() { return verified; }
    public float getAmount() { return amount; }
    public String getRewardName() { return rewardName; }
}
