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
}
