/*
 * Layout resource ids under generic names that do not follow their targets. For example,
 * layoutItemId is the mine fragment's layout, layoutListId is the wallet activity's, and
 * layoutMainId is the prompt dialog's. Check the right-hand side before reusing a name.
 */
package app.resources2;

/**
 * Layouts of the mine page and its dialogs.
 */
public final class ResourceIdBlockC {
    public static final int layoutHeaderId = R.layout.dialog_notice;
    public static final int layoutDetailId = R.layout.dialog_auto_dismiss;
    public static final int layoutItemId = R.layout.fragment_mine;
    public static final int layoutMainId = R.layout.dialog_prompt;
    public static final int layoutTaskItemId = R.layout.item_withdraw_level;
    public static final int layoutListId = R.layout.activity_wallet;
    public static final int layoutTabId = R.layout.fragment_withdraw;
    public static final int layoutFormId = R.layout.activity_withdraw_record;
    public static final int layoutDialogId = R.layout.item_withdraw_record;
    public static final int layoutEmptyId = R.layout.popup_wallet_tip;
    public static final int layoutFooterId = R.layout.popup_wallet_guide;
}
