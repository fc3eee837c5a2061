/*
 * Row icons: checked and unchecked for rows with zero wait, up and down for the others.
 */
package app.coin.ui;

// Drawable resource ids.
public final class DrawableIds {
    public static final int iconChecked = 2131231477;
    public static final int iconUnchecked = 2131231482;
    public static final int iconDown = 2131231480;
    public static final int iconUp = 2131231481;
}
