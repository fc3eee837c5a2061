/*
 * Two text colors the channel adapter switches between based on a row's wait value.
 */
package app.coin.ui;

// Color resource ids.
public final class ColorRes {
    public static final int highlightColor = 2131100154;
    public static final int normalColor = 2131100155;
}
