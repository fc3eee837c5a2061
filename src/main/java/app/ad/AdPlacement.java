package app.ad;

/** Where an ad or a coin request is shown: picks the ad slot, dialog layout and report names. */
public enum AdPlacement {
    HOME, TOOLS, RESULT, SHORTCUT, HISTORY, SETTINGS, DETAIL, SEARCH, SHARE, EXIT, GUIDE,
    PRIMARY, SECONDARY, STANDARD, BASIC,
    SIGN, SIGN_REWARD, TASK_REWARD, TASK_DIALOG, COIN_REWARD, WITHDRAW, EXIT_DIALOG, REWARD, REWARD_VIDEO, PHRASE
}
