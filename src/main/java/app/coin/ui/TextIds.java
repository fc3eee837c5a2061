/*
 * Primary and secondary text ids, which must match generated resources.
 */
package app.coin.ui;

// String resource ids.
public final class TextIds {
    public static final int textPrimary = 2131755180;
    public static final int textSecondary = 2131755182;
}
