/*
 * Holds drawable resource ids as int constants set once in the static initializer; PhraseAdapter
 * picks drawableBlankFilled or drawableBlankEmpty for image cells.
 */
package app.phrase.ui;

public final class DrawableRes2 {
    public static final int drawableBlankEmpty;
    public static final int drawableCorrect;
    public static final int drawableWrong;
    public static final int drawableHint;
    public static final int drawableBackground;
    public static final int drawableBlankFilled;

    static {
        drawableBlankEmpty = 2131231578;
        drawableCorrect = 2131231568;
        drawableWrong = 2131231572;
        drawableHint = 2131231569;
        drawableBackground = 2131231570;
        drawableBlankFilled = 2131231579;
    }
}
