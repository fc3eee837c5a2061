/*
 * View ids looked up inside rows; the adapter uses iconView and titleView, and each value must
 * match the id in the inflated layout.
 */
package app.coin.ui;

// View resource ids.
public final class ViewIds {
    public static final int container = 2131297320;
    public static final int checkBox = 2131297311;
    public static final int rootLayout = 2131297319;
    public static final int iconView = 2131297312;
    public static final int contentView = 2131297327;
    public static final int titleView = 2131297313;
    public static final int subtitleView = 2131297324;
    public static final int actionButton = 2131297330;
}
