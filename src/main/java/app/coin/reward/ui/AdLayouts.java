/*
 * Static constants copying layout resource ids, so other code reaches these layouts through one
 * class.
 */
package app.coin.reward.ui;

/**
 * Layouts of the ad dialogs and the home screen.
 */
public final class AdLayouts {
    public static final int choiceDialogLayout = R.layout.dialog_choice;
    public static final int activityHome = R.layout.activity_home;
    public static final int countdownAdLayout = R.layout.dialog_countdown_ad;
    public static final int dialogLayout = R.layout.dialog_reward;
    public static final int dialog_reward_ad = R.layout.dialog_reward_ad;
    public static final int rewardAd = R.layout.dialog_reward_lite;
    public static final int rewardLayout = R.layout.fragment_coin_reward;
    /**
     * Unlike its neighbours, ITEM_ID holds a view id (R.id.loadingItem), not a layout id, so it
     * must be used with findViewById rather than for inflating.
     */
    public static final int ITEM_ID = R.id.loadingItem;
    public static final int LOADING_LAYOUT = R.layout.page_loading;
    public static final int SIMPLE_LAYOUT = R.layout.page_loading_simple;
}
