/*
 * Holds int constants only, with no methods or state: the eighteen D_ fields are fixed literals,
 * and the four option_ fields take their values from R.drawable, a normal and a selected form for
 * each of two options.
 */
package app.main.tabs;

public final class DrawableIds {
    /**
     * Fields run in the text order of their names, so D_10 to D_18 follow D_1 and D_2 comes after
     * D_18; these literals are compile-time constants, so any class that reads one gets its value
     * copied in at compile time.
     */
    public static final int D_1 = 2131231688;
    public static final int D_10 = 2131231686;
    public static final int D_11 = 2131231682;
    public static final int D_12 = 2131231678;
    public static final int D_13 = 2131231690;
    public static final int D_14 = 2131231692;
    public static final int D_15 = 2131231681;
    public static final int D_16 = 2131231724;
    public static final int D_17 = 2131231680;
    public static final int D_18 = 2131231691;
    public static final int D_2 = 2131231677;
    public static final int D_3 = 2131231673;
    public static final int D_4 = 2131231689;
    public static final int D_5 = 2131231676;
    public static final int D_6 = 2131231674;
    public static final int D_7 = 2131231685;
    public static final int D_8 = 2131231679;
    public static final int D_9 = 2131231675;
    // step screens
    public static final int option_first_normal = R.drawable.option_first_normal;
    public static final int option_first_selected = R.drawable.option_first_selected;
    public static final int option_second_normal = R.drawable.option_second_normal;
    public static final int option_second_selected = R.drawable.option_second_selected;
}
