/*
 * Holds int constants, with no methods or state. The 32 L_ fields are fixed literals, all
 * distinct, spanning 2131493209 (L_4) to 2131493244 (L_32) with a few gaps, such as 2131493231.
 * The rest copy values from R.layout under names that do not always match the resource, such as
 * fragmentSimplePage for fragment_simple_page and blankLayout for activity_blank.
 */
package app.main.tabs;

public final class LayoutIds {
    /**
     * Declarations follow the text order of the names (L_1, L_10 to L_19, L_2, L_20 and on), so
     * L_4 to L_9 come last; being compile-time constants, these literals are copied into every
     * class that reads them when it is compiled.
     */
    public static final int L_1 = 2131493221;
    public static final int L_10 = 2131493212;
    public static final int L_11 = 2131493210;
    public static final int L_12 = 2131493219;
    public static final int L_13 = 2131493215;
    public static final int L_14 = 2131493211;
    public static final int L_15 = 2131493235;
    public static final int L_16 = 2131493220;
    public static final int L_17 = 2131493218;
    public static final int L_18 = 2131493233;
    public static final int L_19 = 2131493243;
    public static final int L_2 = 2131493232;
    public static final int L_20 = 2131493214;
    public static final int L_21 = 2131493228;
    public static final int L_22 = 2131493223;
    public static final int L_23 = 2131493225;
    public static final int L_24 = 2131493229;
    public static final int L_25 = 2131493217;
    public static final int L_26 = 2131493226;
    public static final int L_27 = 2131493236;
    public static final int L_28 = 2131493216;
    public static final int L_29 = 2131493242;
    public static final int L_3 = 2131493213;
    public static final int L_30 = 2131493224;
    public static final int L_31 = 2131493234;
    public static final int L_32 = 2131493244;
    public static final int L_4 = 2131493209;
    public static final int L_5 = 2131493222;
    public static final int L_6 = 2131493230;
    public static final int L_7 = 2131493241;
    public static final int L_8 = 2131493227;
    public static final int L_9 = 2131493238;
    /**
     * From here on each value comes from R.layout, so it follows whatever the resource build
     * assigns rather than a literal written in this class.
     */
    public static final int activity_privacy = R.layout.activity_privacy;
    public static final int fragmentSimplePage = R.layout.fragment_simple_page;
    public static final int fragment_settings = R.layout.fragment_settings;
    // step screens
    public static final int LAYOUT_ID = R.layout.fragment_step_chart;
    public static final int activityTargetManager = R.layout.activity_target_manager;
    public static final int blankLayout = R.layout.activity_blank;
    public static final int calendarLayout = R.layout.activity_calendar;
    public static final int dialogLimit = R.layout.dialog_limit;
    public static final int dialogLimitCompact = R.layout.dialog_limit_compact;
    public static final int fragment_home = R.layout.fragment_home;
    public static final int fragment_tab = R.layout.fragment_tab;
    public static final int fragment_body = R.layout.fragment_body;
    public static final int gaugingLayout = R.layout.fragment_gauging;
    public static final int genderLayout = R.layout.activity_gender;
    public static final int healthLayout = R.layout.activity_health;
    public static final int sportsLayout = R.layout.activity_sports;
    public static final int fragmentJsWeb = R.layout.fragment_js_web;
    public static final int clickable_overlay = R.layout.clickable_overlay;
    public static final int webLayout = R.layout.activity_web;
    public static final int ACTIVITY_TABBED = R.layout.activity_tabbed;
}
