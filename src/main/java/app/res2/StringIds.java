/*
 * Holds eighteen string-named int constants, all distinct; being compile-time constants, their
 * values are copied into code that reads them, so a change here reaches callers only after they
 * recompile.
 */
package app.res2;

public final class StringIds {
    /**
     * Name numbers don't follow value order: stringId03 holds the smallest value, stringId16 the
     * largest.
     */
    public static final int stringId01 = 2131821541;
    public static final int stringId02 = 2131821351;
    public static final int stringId03 = 2131820951;
    public static final int stringId04 = 2131821542;
    public static final int stringId05 = 2131821284;
    public static final int stringId06 = 2131821015;
    public static final int stringId07 = 2131821535;
    public static final int stringId08 = 2131821358;
    public static final int stringId09 = 2131821049;
    public static final int stringId10 = 2131821531;
    public static final int stringId11 = 2131821517;
    public static final int stringId12 = 2131821357;
    public static final int stringId13 = 2131821549;
    public static final int stringId14 = 2131821608;
    public static final int stringId15 = 2131821508;
    public static final int stringId16 = 2131821616;
    public static final int stringId17 = 2131821359;
    public static final int stringId18 = 2131821550;
}
