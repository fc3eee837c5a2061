/*
 * Holds integer resource ids for colors and dimensions used by the tab screens. The tab adapter
 * reads only TAB_SELECTED_COLOR, TAB_UNSELECTED_COLOR, TAB_ICON_SIZE and TAB_LABEL_SIZE. The
 * closing group refers to generated R.color entries, while the rest are fixed literal ids.
 */
package app.main.tabs;

/** Color resource ids used by the tab host. */
public final class ThemeResources {

    public static final int COLOR_7F0602DB = 2131100379;
    /**
     * The tab adapter passes this and TAB_LABEL_SIZE as the third and fourth arguments of each tab
     * item.
     */
    public static final int TAB_ICON_SIZE = 2131099734;
    public static final int COLOR_7F060023 = 2131099683;
    public static final int COLOR_7F0602DF = 2131100383;
    public static final int TAB_LABEL_SIZE = 2131099733;
    public static final int COLOR_7F060042 = 2131099714;
    public static final int COLOR_7F0602D9 = 2131100377;
    public static final int COLOR_7F0602D4 = 2131100372;

    /** Tab bar background while the first tab is shown */
    public static final int TAB_SELECTED_COLOR = 2131099716;

    public static final int COLOR_7F0602DA = 2131100378;
    public static final int COLOR_7F0602D8 = 2131100376;

    /** Tab bar background while any other tab is shown */
    public static final int TAB_UNSELECTED_COLOR = 2131100370;

    public static final int COLOR_7F0602E0 = 2131100384;
    public static final int COLOR_7F0602E4 = 2131100388;
    public static final int COLOR_7F0602D7 = 2131100375;
    public static final int COLOR_7F0602E5 = 2131100389;
    public static final int COLOR_7F0602D5 = 2131100373;
    public static final int COLOR_7F0602E3 = 2131100387;
    // step screens
    public static final int DIVIDER_COLOR = R.color.bmi_over;
    /**
     * This group takes its ids from R.color, so their values follow resource changes, unlike the
     * literal ids above.
     */
    public static final int ICON_ID = R.color.bmi_obese;
    public static final int ICON_TINT = R.color.bmi_under;
    public static final int PRIMARY_COLOR = R.color.bmi_normal;
    /**
     * The tab bar is recolored from TAB_SELECTED_COLOR and TAB_UNSELECTED_COLOR, not from this
     * constant.
     */
    public static final int TAB_BAR_BG = R.color.gauge_tick_text;
    public static final int TAB_STRIP_ID = R.color.gauge_label_text;
    /**
     * TITLE_TEXT and TOOLBAR_ID hold the same resource id, so they always resolve to the same
     * color.
     */
    public static final int TITLE_TEXT = R.color.chart_axis_line;
    public static final int TOOLBAR_ID = R.color.chart_axis_line;
}
