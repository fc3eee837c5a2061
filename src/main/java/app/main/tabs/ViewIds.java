/*
 * View ids of the tab host's fragment container and tab bar.
 */
package app.main.tabs;

public final class ViewIds {
    public static final int FRAGMENT_CONTAINER = R.id.tabsContainer;
    public static final int TAB_BAR = R.id.tabsBar;
}
