package app.lib.mine.dialog;

/** View ids of the pop-up cards. */
public final class ViewIdBlock {
    public static final int actionId = R.id.card_action;
    public static final int closeId = R.id.card_close;
    public static final int rootId = R.id.card_root;
    public static final int titleId = R.id.card_title;
}
