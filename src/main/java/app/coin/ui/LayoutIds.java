/*
 * Item layouts; the channel adapter inflates the header layout for every row.
 */
package app.coin.ui;

// Layout resource ids.
public final class LayoutIds {
    public static final int layoutItem = 2131493082;
    public static final int layoutHeader = 2131493083;
}
