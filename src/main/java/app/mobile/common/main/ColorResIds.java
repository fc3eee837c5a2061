/*
 * Colour resource ids of the coin countdown, normal and highlighted.
 */
package app.mobile.common.main;

public final class ColorResIds {
    public static final int countdownNormal = R.color.coin_countdown_normal;
    public static final int countdownHighlighted = R.color.coin_countdown_highlighted;
}
