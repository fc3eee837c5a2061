/*
 * Despite its name, holds only 92 int constants, RES_1 to RES_92, each a fixed literal, with no
 * methods, no state and no call into any location service. The values fall into two bands,
 * 2131296327 (RES_16) to 2131296692 (RES_44) and 2131297275 (RES_82) to 2131297859 (RES_24), and a
 * constant's suffix says nothing about where its value falls.
 */
package app.main.tabs;

public final class LocationManagerProvider {
    /**
     * Declarations run in the text order of the names, RES_1, RES_10 to RES_19, RES_2, RES_20 and
     * on, so RES_5 sits after RES_49 and RES_9 is the last but four; being compile-time constants,
     * the literals are copied into every class that reads them at compile time, so those classes
     * keep the old value after an edit here until they are recompiled.
     */
    public static final int RES_1 = 2131297809;
    public static final int RES_10 = 2131297673;
    public static final int RES_11 = 2131297778;
    public static final int RES_12 = 2131297724;
    public static final int RES_13 = 2131297680;
    /**
     * RES_14 is the first field in the lower band. Values there sit close together: RES_16 =
     * 2131296327 and RES_30 = 2131296328 differ by one, so changing a literal by a small amount
     * can make it equal to another constant's value.
     */
    public static final int RES_14 = 2131296383;
    public static final int RES_15 = 2131297801;
    public static final int RES_16 = 2131296327;
    public static final int RES_17 = 2131296504;
    public static final int RES_18 = 2131296615;
    public static final int RES_19 = 2131297442;
    public static final int RES_2 = 2131296502;
    public static final int RES_20 = 2131297796;
    public static final int RES_21 = 2131297783;
    public static final int RES_22 = 2131297495;
    public static final int RES_23 = 2131296580;
    public static final int RES_24 = 2131297859;
    public static final int RES_25 = 2131297846;
    public static final int RES_26 = 2131297789;
    public static final int RES_27 = 2131297279;
    public static final int RES_28 = 2131297471;
    public static final int RES_29 = 2131296381;
    public static final int RES_3 = 2131297807;
    public static final int RES_30 = 2131296328;
    public static final int RES_31 = 2131297844;
    public static final int RES_32 = 2131297478;
    public static final int RES_33 = 2131297852;
    public static final int RES_34 = 2131297847;
    public static final int RES_35 = 2131296463;
    public static final int RES_36 = 2131297485;
    public static final int RES_37 = 2131297579;
    public static final int RES_38 = 2131297740;
    public static final int RES_39 = 2131297738;
    public static final int RES_4 = 2131297848;
    public static final int RES_40 = 2131296416;
    public static final int RES_41 = 2131297764;
    public static final int RES_42 = 2131297492;
    public static final int RES_43 = 2131296357;
    public static final int RES_44 = 2131296692;
    public static final int RES_45 = 2131296501;
    public static final int RES_46 = 2131296462;
    public static final int RES_47 = 2131297775;
    public static final int RES_48 = 2131297676;
    public static final int RES_49 = 2131297739;
    public static final int RES_5 = 2131296618;
    public static final int RES_50 = 2131296622;
    public static final int RES_51 = 2131297452;
    public static final int RES_52 = 2131297493;
    public static final int RES_53 = 2131296392;
    public static final int RES_54 = 2131297765;
    public static final int RES_55 = 2131297788;
    public static final int RES_56 = 2131297790;
    public static final int RES_57 = 2131297726;
    public static final int RES_58 = 2131297670;
    public static final int RES_59 = 2131297477;
    public static final int RES_6 = 2131297787;
    public static final int RES_60 = 2131297470;
    public static final int RES_61 = 2131297469;
    public static final int RES_62 = 2131297669;
    public static final int RES_63 = 2131296581;
    public static final int RES_64 = 2131297802;
    public static final int RES_65 = 2131297695;
    public static final int RES_66 = 2131297479;
    public static final int RES_67 = 2131297858;
    public static final int RES_68 = 2131297714;
    public static final int RES_69 = 2131297672;
    public static final int RES_7 = 2131297766;
    public static final int RES_70 = 2131297786;
    public static final int RES_71 = 2131296541;
    public static final int RES_72 = 2131297705;
    public static final int RES_73 = 2131297503;
    public static final int RES_74 = 2131296555;
    public static final int RES_75 = 2131297744;
    public static final int RES_76 = 2131297857;
    public static final int RES_77 = 2131296586;
    public static final int RES_78 = 2131297497;
    public static final int RES_79 = 2131297494;
    public static final int RES_8 = 2131297666;
    public static final int RES_80 = 2131296445;
    public static final int RES_81 = 2131296572;
    public static final int RES_82 = 2131297275;
    public static final int RES_83 = 2131297803;
    public static final int RES_84 = 2131296440;
    public static final int RES_85 = 2131297447;
    public static final int RES_86 = 2131296546;
    public static final int RES_87 = 2131296649;
    public static final int RES_88 = 2131297674;
    public static final int RES_89 = 2131297453;
    /**
     * RES_9 sits after RES_89 because of the text ordering, not next to RES_8; its value
     * 2131297454 is one above RES_89's 2131297453.
     */
    public static final int RES_9 = 2131297454;
    public static final int RES_90 = 2131297677;
    public static final int RES_91 = 2131297480;
    public static final int RES_92 = 2131297725;
}
