/*
 * Defines two kinds of constants: int positions, each between 0 and 66, and int arrays of
 * attribute ids, from one to 67 entries long. Position p reads the element at p, so it only works
 * against an array of at least p + 1 entries. The class has no methods and records no link between
 * a position and an array, and many positions share a value. Every array lists its ids in
 * ascending order, and where both sizes of id appear, the smaller ones come first.
 */
package app.res2;

/** Attribute indices and attribute id sets used when reading styled attributes. */
final public class StyleableIds {

    /**
     * This is a compile-time constant, so Java copies its value into each class that reads it, and
     * editing it has no effect on classes that are not recompiled.
     */
    public static final int index5 = 5;
    public static final int index1 = 1;
    public static final int index7 = 7;
    public static final int index4 = 4;
    public static final int index12 = 12;
    /**
     * Position 0 is the first element and is valid for every array here, since even the shortest
     * ones hold one id.
     */
    public static final int index0 = 0;
    public static final int index8 = 8;
    /**
     * index36 and index36_2 both hold 36, so either one yields the same element; 36 fits only
     * arrays of at least 37 entries, which here means attrs42 and attrs67.
     */
    public static final int index36 = 36;
    public static final int index5_2 = 5;
    public static final int index11 = 11;
    public static final int index4_2 = 4;
    public static final int index34 = 34;
    public static final int index0_2 = 0;
    public static final int index29 = 29;
    public static final int index8_2 = 8;
    public static final int index14 = 14;
    public static final int index4_3 = 4;
    public static final int index12_2 = 12;
    public static final int index31 = 31;
    /**
     * index54 is past 41, the last position of attrs42, so of the arrays in this class only
     * attrs67 is long enough for it.
     */
    public static final int index54 = 54;
    public static final int index42 = 42;
    public static final int index2 = 2;
    public static final int index20 = 20;
    public static final int index7_2 = 7;
    /**
     * The value 4 recurs under thirteen names, index4 and index4_2 through index4_13, so a
     * position alone cannot show which array it was meant for.
     */
    public static final int index4_4 = 4;
    public static final int index46 = 46;
    public static final int index4_5 = 4;
    public static final int index13 = 13;
    public static final int index4_6 = 4;
    /**
     * The most repeated value is 0, held by index0 and index0_2 through index0_30, thirty-one
     * names in all.
     */
    public static final int index0_3 = 0;
    public static final int index16 = 16;
    public static final int index23 = 23;
    public static final int index1_2 = 1;
    public static final int index40 = 40;
    public static final int index16_2 = 16;
    public static final int index20_2 = 20;
    public static final int index21 = 21;
    public static final int index1_3 = 1;
    public static final int index1_4 = 1;
    public static final int index24 = 24;
    public static final int index3 = 3;
    public static final int index8_3 = 8;
    public static final int index38 = 38;
    public static final int index9 = 9;
    public static final int index8_4 = 8;
    public static final int index3_2 = 3;
    public static final int index10 = 10;
    public static final int index39 = 39;
    public static final int index32 = 32;
    public static final int index4_7 = 4;
    public static final int index4_8 = 4;
    public static final int index3_3 = 3;
    public static final int index13_2 = 13;
    public static final int index0_4 = 0;
    public static final int index3_4 = 3;
    public static final int index2_2 = 2;
    public static final int index0_5 = 0;
    public static final int index0_6 = 0;
    /**
     * 22 is one past the last position of attrs22, and attrs21 is shorter still, so this value
     * fits only attrs26, attrs42 and attrs67.
     */
    public static final int index22 = 22;
    public static final int index1_5 = 1;
    public static final int index7_3 = 7;
    /**
     * index66 is the largest position in the class and equals the last position of attrs67, whose
     * 67 entries run from 0 to 66.
     */
    public static final int index66 = 66;
    public static final int index1_6 = 1;
    public static final int index3_5 = 3;
    public static final int index5_3 = 5;
    public static final int index36_2 = 36;
    public static final int index4_9 = 4;
    public static final int index45 = 45;
    public static final int index1_7 = 1;
    public static final int index5_4 = 5;
    public static final int index18 = 18;
    public static final int index1_8 = 1;
    public static final int index35 = 35;
    public static final int index0_7 = 0;
    public static final int index9_2 = 9;
    public static final int index2_3 = 2;
    public static final int index6 = 6;
    public static final int index1_9 = 1;
    public static final int index14_2 = 14;
    public static final int index5_5 = 5;
    public static final int index17 = 17;
    public static final int index14_3 = 14;
    public static final int index0_8 = 0;
    public static final int index2_4 = 2;
    public static final int index10_2 = 10;
    public static final int index1_10 = 1;
    public static final int index19 = 19;
    public static final int index0_9 = 0;
    public static final int index2_5 = 2;
    public static final int index0_10 = 0;
    public static final int index0_11 = 0;
    public static final int index21_2 = 21;
    public static final int index0_12 = 0;
    public static final int index8_5 = 8;
    /**
     * 60 fits only attrs67, and read against that array position 60 gives 2130969557.
     */
    public static final int index60 = 60;
    public static final int index0_13 = 0;
    public static final int index25 = 25;
    public static final int index3_6 = 3;
    public static final int index2_6 = 2;
    public static final int index5_6 = 5;
    public static final int index10_3 = 10;
    public static final int index19_2 = 19;
    public static final int index6_2 = 6;
    public static final int index2_7 = 2;
    public static final int index9_3 = 9;
    public static final int index4_10 = 4;
    public static final int index2_8 = 2;
    public static final int index8_6 = 8;
    public static final int index1_11 = 1;
    public static final int index5_7 = 5;
    public static final int index34_2 = 34;
    public static final int index2_9 = 2;
    public static final int index0_14 = 0;
    public static final int index9_4 = 9;
    public static final int index7_4 = 7;
    public static final int index25_2 = 25;
    public static final int index6_3 = 6;
    public static final int index31_2 = 31;
    public static final int index0_15 = 0;
    public static final int index51 = 51;
    public static final int index23_2 = 23;
    public static final int index56 = 56;
    public static final int index1_12 = 1;
    public static final int index12_3 = 12;
    public static final int index27 = 27;
    public static final int index12_4 = 12;
    public static final int index7_5 = 7;
    public static final int index1_13 = 1;
    public static final int index9_5 = 9;
    public static final int index0_16 = 0;
    public static final int index65 = 65;
    public static final int index1_14 = 1;
    public static final int index7_6 = 7;
    public static final int index7_7 = 7;
    public static final int index41 = 41;
    public static final int index19_3 = 19;
    public static final int index0_17 = 0;
    public static final int index1_15 = 1;
    public static final int index6_4 = 6;
    public static final int index0_18 = 0;
    public static final int index1_16 = 1;
    public static final int index7_8 = 7;
    public static final int index33 = 33;
    public static final int index24_2 = 24;
    public static final int index19_4 = 19;
    public static final int index0_19 = 0;
    public static final int index4_11 = 4;
    public static final int index11_2 = 11;
    public static final int index2_10 = 2;
    public static final int index9_6 = 9;
    public static final int index6_5 = 6;
    public static final int index30 = 30;
    public static final int index17_2 = 17;
    public static final int index3_7 = 3;
    public static final int index2_11 = 2;
    public static final int index0_20 = 0;
    public static final int index14_4 = 14;
    public static final int index8_7 = 8;
    public static final int index24_3 = 24;
    public static final int index44 = 44;
    public static final int index30_2 = 30;
    public static final int index9_7 = 9;
    public static final int index16_3 = 16;
    public static final int index5_8 = 5;
    public static final int index20_3 = 20;
    public static final int index1_17 = 1;
    public static final int index12_5 = 12;
    public static final int index2_12 = 2;
    public static final int index2_13 = 2;
    public static final int index1_18 = 1;
    public static final int index15 = 15;
    public static final int index0_21 = 0;
    public static final int index0_22 = 0;
    public static final int index8_8 = 8;
    public static final int index14_5 = 14;
    public static final int index4_12 = 4;
    public static final int index28 = 28;
    public static final int index35_2 = 35;
    public static final int index37 = 37;
    public static final int index2_14 = 2;
    public static final int index53 = 53;
    public static final int index15_2 = 15;
    public static final int index3_8 = 3;
    public static final int index22_2 = 22;
    public static final int index40_2 = 40;
    public static final int index10_4 = 10;
    public static final int index18_2 = 18;
    public static final int index11_3 = 11;
    public static final int index26 = 26;
    public static final int index1_19 = 1;
    public static final int index16_4 = 16;
    public static final int index15_3 = 15;
    public static final int index28_2 = 28;
    public static final int index9_8 = 9;
    public static final int index1_20 = 1;
    public static final int index25_3 = 25;
    public static final int index37_2 = 37;
    public static final int index0_23 = 0;
    public static final int index61 = 61;
    public static final int index17_3 = 17;
    public static final int index59 = 59;
    public static final int index41_2 = 41;
    public static final int index8_9 = 8;
    public static final int index1_21 = 1;
    public static final int index23_3 = 23;
    public static final int index6_6 = 6;
    public static final int index7_9 = 7;
    public static final int index0_24 = 0;
    public static final int index17_4 = 17;
    public static final int index1_22 = 1;
    /**
     * 64 also fits only attrs67, where it reads 2130969603.
     */
    public static final int index64 = 64;
    public static final int index3_9 = 3;
    public static final int index1_23 = 1;
    public static final int index20_4 = 20;
    public static final int index16_5 = 16;
    public static final int index20_5 = 20;
    public static final int index13_3 = 13;
    public static final int index12_6 = 12;
    public static final int index0_25 = 0;
    public static final int index3_10 = 3;
    public static final int index6_7 = 6;
    public static final int index19_5 = 19;
    public static final int index22_3 = 22;
    public static final int index52 = 52;
    public static final int index1_24 = 1;
    public static final int index10_5 = 10;
    public static final int index11_4 = 11;
    public static final int index33_2 = 33;
    public static final int index9_9 = 9;
    public static final int index43 = 43;
    public static final int index6_8 = 6;
    public static final int index5_9 = 5;
    public static final int index18_3 = 18;
    public static final int index9_10 = 9;
    public static final int index7_10 = 7;
    public static final int index2_15 = 2;
    public static final int index6_9 = 6;
    public static final int index50 = 50;
    public static final int index6_10 = 6;
    public static final int index11_5 = 11;
    public static final int index63 = 63;
    public static final int index26_2 = 26;
    public static final int index27_2 = 27;
    public static final int index2_16 = 2;
    public static final int index2_17 = 2;
    public static final int index5_10 = 5;
    public static final int index55 = 55;
    public static final int index3_11 = 3;
    public static final int index3_12 = 3;
    public static final int index0_26 = 0;
    public static final int index49 = 49;
    public static final int index3_13 = 3;
    public static final int index14_6 = 14;
    public static final int index2_18 = 2;
    public static final int index8_10 = 8;
    public static final int index0_27 = 0;
    public static final int index2_19 = 2;
    public static final int index32_2 = 32;
    public static final int index10_6 = 10;
    public static final int index0_28 = 0;
    public static final int index48 = 48;
    public static final int index0_29 = 0;
    public static final int index18_4 = 18;
    public static final int index4_13 = 4;
    public static final int index1_25 = 1;
    public static final int index2_20 = 2;
    public static final int index6_11 = 6;
    public static final int index62 = 62;
    public static final int index5_11 = 5;
    public static final int index1_26 = 1;
    public static final int index1_27 = 1;
    public static final int index39_2 = 39;
    public static final int index0_30 = 0;
    public static final int index11_6 = 11;
    public static final int index10_7 = 10;
    public static final int index6_12 = 6;
    public static final int index13_4 = 13;
    public static final int index13_5 = 13;
    public static final int index15_4 = 15;
    public static final int index2_21 = 2;
    public static final int index7_11 = 7;
    public static final int index47 = 47;
    public static final int index15_5 = 15;
    public static final int index21_3 = 21;
    public static final int index2_22 = 2;
    /**
     * 29 fits attrs42 and attrs67; read against attrs42 it gives 2130968753, and against attrs67
     * it gives 2130968925.
     */
    public static final int index29_2 = 29;
    /**
     * Unlike the int positions, these arrays are not compile-time constants, so readers reach them
     * at run time. final fixes only the reference, so all readers share one array and a write to
     * an element is seen by all of them. Here, position 2 returns the last of three consecutive
     * ids, 2130969289.
     */
    public static final int[] attrs3 = new int[]{
        2130969287, 2130969288, 2130969289
    };
    /**
     * Holds 12 ids, so positions 0 through 11 are valid. index11 returns 2130969782 here, while
     * index12 is one past the end and makes the access throw ArrayIndexOutOfBoundsException.
     */
    public static final int[] attrs12 = new int[]{
        2130968637, 2130968647, 2130968648, 2130968650, 2130968651, 2130968652, 2130969032, 2130969033,
        2130969379, 2130969430, 2130969781, 2130969782
    };
    /**
     * Three smaller ids come before the larger ones. The pair 2130969523 and 2130969526 at its end
     * also appears in attrs42, attrs21 and attrs67, and on its own as attrs2_5.
     */
    public static final int[] attrs22 = new int[]{
        16843039, 16843040, 16843840, 2130968645, 2130968659, 2130968660, 2130968661, 2130968662,
        2130968663, 2130968665, 2130968666, 2130968667, 2130969012, 2130969336, 2130969337, 2130969338,
        2130969441, 2130969443, 2130969444, 2130969447, 2130969523, 2130969526
    };
    /**
     * Holds 42 ids, seven of them smaller ones at positions 0 to 6, so position 7 holds the first
     * larger id, 2130968713.
     */
    public static final int[] attrs42 = new int[]{
        16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968713, 2130968714,
        2130968718, 2130968719, 2130968721, 2130968722, 2130968723, 2130968725, 2130968726, 2130968727,
        2130968728, 2130968729, 2130968730, 2130968731, 2130968736, 2130968737, 2130968738, 2130968740,
        2130968749, 2130968750, 2130968751, 2130968752, 2130968753, 2130968754, 2130968755, 2130968928,
        2130969023, 2130969036, 2130969040, 2130969502, 2130969523, 2130969526, 2130969533, 2130969693,
        2130969703
    };
    /**
     * Shares 2130969521 and 2130969542 with attrs3_5, but they sit at positions 4 and 6 here and
     * at 1 and 2 there, so the same id needs a different position in each array.
     */
    public static final int[] attrs7 = new int[]{
        2130968712, 2130968732, 2130968733, 2130968734, 2130969521, 2130969541, 2130969542
    };
    public static final int[] attrs2 = new int[]{
        2130968745, 2130968748
    };
    /**
     * Its middle id, 2130969367, is also the only entry of attrs1_2, where it sits at position 0
     * rather than 1.
     */
    public static final int[] attrs3_2 = new int[]{
        2130968746, 2130969367, 2130969522
    };
    /**
     * attrs1 repeats this array's first id on its own, so position 0 gives 2130968657 in both
     * arrays, while position 1 exists only here.
     */
    public static final int[] attrs2_2 = new int[]{
        2130968657, 2130968658
    };
    public static final int[] attrs1 = new int[]{
        2130968657
    };
    public static final int[] attrs2_3 = new int[]{
        2130969089, 2130969294
    };
    public static final int[] attrs3_3 = new int[]{
        16843017, 16843264, 2130969009
    };
    public static final int[] attrs3_4 = new int[]{
        16843296, 2130969538, 2130969539
    };
    /**
     * The ids 16843191 through 16843194 sit at positions 1 to 4 here but at 0 to 3 in attrs10_2,
     * because this array has 16842964 ahead of them.
     */
    public static final int[] attrs21 = new int[]{
        16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968645, 2130968646, 2130968843,
        2130968915, 2130969035, 2130969037, 2130969038, 2130969039, 2130969041, 2130969042, 2130969502,
        2130969523, 2130969526, 2130969570, 2130969571
    };
    public static final int[] attrs3_5 = new int[]{
        2130968711, 2130969521, 2130969542
    };
    /**
     * 16843277 at position 0 is its only smaller id; the rest start at 2130968867.
     */
    public static final int[] attrs10 = new int[]{
        16843277, 2130968867, 2130968868, 2130968869, 2130968870, 2130969429, 2130969492, 2130969833,
        2130969834, 2130969835
    };
    public static final int[] attrs10_2 = new int[]{
        16843191, 16843192, 16843193, 16843194, 2130969070, 2130969082, 2130969083, 2130969090,
        2130969091, 2130969095
    };
    /**
     * attrs2_4 is this array without its middle id, so 2130969779 is at position 2 here and at
     * position 1 there.
     */
    public static final int[] attrs3_6 = new int[]{
        2130968698, 2130968708, 2130969779
    };
    public static final int[] attrs2_4 = new int[]{
        2130968698, 2130969779
    };
    public static final int[] attrs2_5 = new int[]{
        2130969523, 2130969526
    };
    /**
     * Differs from attrs3_8 only in its first id, so positions 1 and 2 give 16844159 and
     * 2130969293 in both arrays.
     */
    public static final int[] attrs3_7 = new int[]{
        16843958, 16844159, 2130969293
    };
    public static final int[] attrs3_8 = new int[]{
        16842804, 16844159, 2130969293
    };
    public static final int[] attrs5 = new int[]{
        2130969314, 2130969316, 2130969423, 2130969582, 2130969735
    };
    public static final int[] attrs1_2 = new int[]{
        2130969367
    };
    /**
     * Single-entry arrays such as this accept only position 0; any position from 1 up is past the
     * end.
     */
    public static final int[] attrs1_3 = new int[]{
        2130968664
    };
    /**
     * Ten ids from 2130968838 to 2130968848, with 2130968843 absent. That gap moves every later
     * entry back by one, so position 5 holds 2130968844. Inserting an id anywhere likewise shifts
     * all entries after it.
     */
    public static final int[] attrs10_3 = new int[]{
        2130968838, 2130968839, 2130968840, 2130968841, 2130968842, 2130968844, 2130968845,
        2130968846, 2130968847, 2130968848
    };
    /**
     * 16843039 at position 0 also appears in attrs22 at 0, in attrs42 at 4 and in attrs67 at 2.
     */
    public static final int[] attrs8 = new int[]{
        16843039, 2130968610, 2130968622, 2130968642, 2130968645, 2130968646, 2130968915, 2130969377
    };
    /**
     * Ids 2130969612 through 2130969633 run unbroken at positions 0 to 21. After them, 2130969634
     * and 2130969636 are absent, so position 22 holds 2130969635 and position 25 holds 2130969639.
     */
    public static final int[] attrs26 = new int[]{
        2130969612, 2130969613, 2130969614, 2130969615, 2130969616, 2130969617, 2130969618,
        2130969619, 2130969620, 2130969621, 2130969622, 2130969623, 2130969624, 2130969625, 2130969626,
        2130969627, 2130969628, 2130969629, 2130969630, 2130969631, 2130969632, 2130969633, 2130969635,
        2130969637, 2130969638, 2130969639
    };
    /**
     * Twelve smaller ids come before four larger ones, so positions 12 to 15 hold 2130968997,
     * 2130969006, 2130969653 and 2130969702.
     */
    public static final int[] attrs16 = new int[]{
        16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107,
        16843108, 16843692, 16844165, 2130968997, 2130969006, 2130969653, 2130969702
    };
    public static final int[] attrs1_4 = new int[]{
        2130969697
    };
    /**
     * The longest array here. Every position constant from 42 to 66 fits only this array; its
     * seven smaller ids fill positions 0 to 6.
     */
    public static final int[] attrs67 = new int[]{
        16842766, 16842906, 16843039, 16843071, 16843088, 16843095, 16843098, 2130968675, 2130968676,
        2130968677, 2130968678, 2130968679, 2130968680, 2130968681, 2130968682, 2130968683, 2130968684,
        2130968685, 2130968849, 2130968850, 2130968851, 2130968852, 2130968853, 2130968854, 2130968920,
        2130968921, 2130968922, 2130968923, 2130968924, 2130968925, 2130968929, 2130968930, 2130968931,
        2130968932, 2130968933, 2130968934, 2130968935, 2130968938, 2130969018, 2130969019, 2130969020,
        2130969021, 2130969026, 2130969027, 2130969028, 2130969029, 2130969451, 2130969452, 2130969453,
        2130969454, 2130969455, 2130969464, 2130969465, 2130969466, 2130969472, 2130969473, 2130969474,
        2130969523, 2130969526, 2130969556, 2130969557, 2130969558, 2130969559, 2130969560, 2130969603,
        2130969604, 2130969605
    };
    /**
     * 16842804 at position 0 also opens attrs42 and attrs3_8.
     */
    public static final int[] attrs3_9 = new int[]{
        16842804, 2130968926, 2130968927
    };
}
