package app.lib.mine.dialog;

/** Layouts of the pop-up cards. */
public final class ResourceIdBlockA {
    public static final int centerDialogLayoutId = R.layout.dialog_card_center;
    public static final int topDialogLayoutId = R.layout.dialog_card_top;
}
