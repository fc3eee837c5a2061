/*
 * Static int constants, each holding exactly the R.id value it copies, so callers reach every view
 * id through one class. Holding an id performs no lookup: the view must still be found in an
 * inflated layout that contains it. Several names come in near-identical pairs that point at
 * different resources, so they are not interchangeable.
 */
package app.coin.reward.ui;

/**
 * View ids of the ad dialogs, the coin reward page and the home screen.
 */
public final class AdViewIds {
    public static final int adContainer = R.id.adContainer;
    public static final int adRootId = R.id.adRootId;
    /**
     * ad_container copies R.id.ad_container, a different resource from adContainer above, so
     * swapping one for the other finds a different view or none.
     */
    public static final int ad_container = R.id.ad_container;
    public static final int balanceTextId = R.id.balanceTextId;
    public static final int bannerContainer = R.id.bannerContainer;
    /**
     * bannerContainerId is a separate id from bannerContainer, not an alias of it.
     */
    public static final int bannerContainerId = R.id.bannerContainerId;
    public static final int choiceWatchButtonId = R.id.choiceWatchButtonId;
    public static final int closeButton = R.id.closeButton;
    /**
     * closeButtonId and closeButton point at two distinct view ids.
     */
    public static final int closeButtonId = R.id.closeButtonId;
    public static final int countTextId = R.id.countTextId;
    /**
     * count_text is distinct from countTextId, and both differ from countdownText.
     */
    public static final int count_text = R.id.count_text;
    public static final int countdownText = R.id.countdownText;
    /**
     * countdownTextId and countdownText are separate resources, and so are their values.
     */
    public static final int countdownTextId = R.id.countdownTextId;
    public static final int countdownViewId = R.id.countdownViewId;
    public static final int force_tv = R.id.force_tv;
    public static final int helpButton = R.id.helpButton;
    public static final int helpGroupId = R.id.helpGroupId;
    public static final int levelIconId = R.id.levelIconId;
    public static final int loadingGroupId = R.id.loadingGroupId;
    public static final int lottieSecondId = R.id.lottieSecondId;
    public static final int lottieViewId = R.id.lottieViewId;
    public static final int mainGroupId = R.id.mainGroupId;
    public static final int optionListId = R.id.optionListId;
    public static final int pagerContainer = R.id.pagerContainer;
    public static final int pointsTextId = R.id.pointsTextId;
    public static final int popupAnchorId = R.id.popupAnchorId;
    public static final int progress = R.id.progress;
    public static final int progressBar = R.id.progressBar;
    /**
     * progress, progressBar and progressBarId are three distinct ids; pick the one the inflated
     * layout actually declares.
     */
    public static final int progressBarId = R.id.progressBarId;
    public static final int progressButtonId = R.id.progressButtonId;
    public static final int progressText = R.id.progressText;
    public static final int progressTextId = R.id.progressTextId;
    public static final int rewardAnimGroupId = R.id.rewardAnimGroupId;
    public static final int rewardContainerId = R.id.rewardContainerId;
    public static final int rewardImageId = R.id.rewardImageId;
    public static final int rewardText = R.id.rewardText;
    public static final int ruleGroupId = R.id.ruleGroupId;
    public static final int skipButton = R.id.skipButton;
    public static final int statusLayoutId = R.id.statusLayoutId;
    public static final int statusTextId = R.id.statusTextId;
    public static final int tabBar = R.id.tabBar;
    public static final int time = R.id.time;
    public static final int titleTextId = R.id.titleTextId;
    public static final int tv_go = R.id.tv_go;
    public static final int tv_go_ad = R.id.tv_go_ad;
    public static final int watchButton = R.id.watchButton;
    /**
     * watchButtonId and watchButton refer to different views.
     */
    public static final int watchButtonId = R.id.watchButtonId;
    public static final int withdrawButtonId = R.id.withdrawButtonId;
    public static final int withdrawGroupId = R.id.withdrawGroupId;
    /**
     * The numbered reward image ids are separate from rewardImageId, so each image view is
     * addressed on its own.
     */
    public static final int rewardImageId2 = R.id.rewardImageId2;
    public static final int rewardImageId3 = R.id.rewardImageId3;
    /**
     * rewardText1Id to rewardText6Id are six ids, all distinct from rewardText.
     */
    public static final int rewardText1Id = R.id.rewardText1Id;
    public static final int rewardText2Id = R.id.rewardText2Id;
    public static final int rewardText3Id = R.id.rewardText3Id;
    public static final int rewardText4Id = R.id.rewardText4Id;
    public static final int rewardText5Id = R.id.rewardText5Id;
    public static final int rewardText6Id = R.id.rewardText6Id;
    /**
     * ICON_VIEW copies R.id.loadingIcon, so its name differs from the resource's.
     */
    public static final int ICON_VIEW = R.id.loadingIcon;
    /**
     * ITEM_OFFSET is the view id R.id.loadingRow, not a numeric offset.
     */
    public static final int ITEM_OFFSET = R.id.loadingRow;
}
