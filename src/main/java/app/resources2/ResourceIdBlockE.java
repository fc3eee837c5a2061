/*
 * String resource ids under generic names that do not follow their targets: stringOkId is
 * amount_yuan, stringCancelId is mine_profile and stringAppNameId is wallet_no_count.
 */
package app.resources2;

/**
 * Strings of the mine page and its dialogs.
 */
public final class ResourceIdBlockE {
    public static final int stringCancelId = R.string.mine_profile;
    public static final int stringErrorId = R.string.mine_settings;
    public static final int stringOkId = R.string.amount_yuan;
    public static final int stringTagId = R.string.prompt_message;
    public static final int stringPromptId = R.string.withdraw_level_selected;
    public static final int stringActionId = R.string.withdraw_level_go;
    public static final int stringHintId = R.string.wallet_left_count;
    public static final int stringEmptyId = R.string.wallet_amount;
    public static final int stringAppNameId = R.string.wallet_no_count;
    public static final int stringTitleId = R.string.withdraw_detail_amount;
}
