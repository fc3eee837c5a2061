package app.coin.reward.ui;

/**
 * Layout of the empty reward fragment.
 */
public final class RewardLayoutIds {
    public static final int fragmentContent = R.layout.fragment_reward_content;
}
