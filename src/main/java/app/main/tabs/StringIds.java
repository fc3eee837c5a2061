/*
 * Holds int constants with no methods or state: the 27 S_ fields are fixed literals, and the last
 * three copy values from R.string.
 */
package app.main.tabs;

public final class StringIds {
    public static final int S_1 = 2131755412;
    public static final int S_10 = 2131755410;
    public static final int S_11 = 2131755406;
    public static final int S_12 = 2131755402;
    public static final int S_13 = 2131755438;
    public static final int S_14 = 2131755411;
    public static final int S_15 = 2131755409;
    public static final int S_16 = 2131755436;
    public static final int S_17 = 2131755405;
    public static final int S_18 = 2131755428;
    public static final int S_19 = 2131755414;
    public static final int S_2 = 2131755435;
    public static final int S_20 = 2131755416;
    public static final int S_21 = 2131755429;
    public static final int S_22 = 2131755408;
    public static final int S_23 = 2131755420;
    public static final int S_24 = 2131755439;
    public static final int S_25 = 2131755407;
    public static final int S_26 = 2131755415;
    public static final int S_27 = 2131755437;
    public static final int S_3 = 2131755404;
    /**
     * S_4 = 2131755098 lies far below the other S_ values, which all fall between 2131755401 (S_9)
     * and 2131755439 (S_24), so the S_ values do not form one contiguous block.
     */
    public static final int S_4 = 2131755098;
    public static final int S_5 = 2131755413;
    public static final int S_6 = 2131755434;
    public static final int S_7 = 2131755421;
    public static final int S_8 = 2131755403;
    public static final int S_9 = 2131755401;
    public static final int help_title = R.string.help_title;
    public static final int policy_title = R.string.policy_title;
    /**
     * The constant name BACK_PRESS_MESSAGE differs from its resource name tabs_back_press, so
     * tracing its uses means searching for both names.
     */
    public static final int BACK_PRESS_MESSAGE = R.string.tabs_back_press;
}
