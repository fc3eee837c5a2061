// Stand-in for the ByteDance GroMore mediation ad SDK (not on Maven Central); written from this app's calls only.
package com.bytedance.msdk.api.reward;

/** The reward handed to onRewardVerify. */
public class RewardItem {
}
