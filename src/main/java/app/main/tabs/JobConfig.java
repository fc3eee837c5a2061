package app.main.tabs;

/** Tab bar icons of the tab host: each tab's unselected (TITLE) and selected (ICON) drawable. */
public final class JobConfig {
    public static final int FIRST_TAB_TITLE = R.drawable.tab_first_normal;
    public static final int FIRST_TAB_ICON = R.drawable.tab_first_selected;
    public static final int SECOND_TAB_TITLE = R.drawable.tab_second_normal;
    public static final int SECOND_TAB_ICON = R.drawable.tab_second_selected;
    public static final int THIRD_TAB_TITLE = R.drawable.tab_third_normal;
    public static final int THIRD_TAB_ICON = R.drawable.tab_third_selected;
    public static final int FOURTH_TAB_TITLE = R.drawable.tab_fourth_normal;
    public static final int FOURTH_TAB_ICON = R.drawable.tab_fourth_selected;
}
