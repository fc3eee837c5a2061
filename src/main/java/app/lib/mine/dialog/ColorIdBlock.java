package app.lib.mine.dialog;

/** Colours of the pop-up cards. */
public final class ColorIdBlock {
    public static final int highlightColorId = R.color.card_highlight;
}
