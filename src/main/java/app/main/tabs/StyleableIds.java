/*
 * Holds two int arrays and 28 ST_ int constants, with no methods. STYLEABLE_A (19 entries) and
 * STYLEABLE_B (12 entries) are each in ascending order and together hold every value from
 * 2130969802 to 2130969832 exactly once.
 */
package app.main.tabs;

public final class StyleableIds {
    public static final int[] STYLEABLE_A = {2130969802, 2130969807, 2130969809, 2130969810, 2130969811, 2130969812, 2130969813, 2130969814, 2130969815, 2130969816, 2130969817, 2130969819, 2130969821, 2130969822, 2130969823, 2130969824, 2130969825, 2130969826, 2130969827};
    /**
     * Every ST_ value lies in 0 to 18, each a valid index into STYLEABLE_A; values above 11, such
     * as ST_19 = 18, would be past STYLEABLE_B's last index. Values repeat, for example ST_17 and
     * ST_18 are both 4.
     */
    public static final int ST_1 = 11;
    public static final int ST_10 = 0;
    public static final int ST_11 = 9;
    public static final int ST_12 = 5;
    public static final int ST_13 = 1;
    public static final int ST_14 = 6;
    public static final int ST_15 = 10;
    public static final int ST_16 = 8;
    public static final int ST_17 = 4;
    public static final int ST_18 = 4;
    public static final int ST_19 = 18;
    public static final int ST_2 = 3;
    public static final int ST_20 = 13;
    public static final int ST_21 = 15;
    public static final int ST_22 = 7;
    public static final int ST_23 = 16;
    public static final int ST_24 = 8;
    public static final int ST_25 = 6;
    public static final int ST_26 = 11;
    public static final int ST_27 = 14;
    public static final int ST_28 = 5;
    public static final int ST_3 = 3;
    public static final int ST_4 = 12;
    public static final int ST_5 = 2;
    public static final int ST_6 = 10;
    public static final int ST_7 = 17;
    public static final int ST_8 = 9;
    public static final int ST_9 = 2;
    public static final int[] STYLEABLE_B = {2130969803, 2130969804, 2130969805, 2130969806, 2130969808, 2130969818, 2130969820, 2130969828, 2130969829, 2130969830, 2130969831, 2130969832};
}
