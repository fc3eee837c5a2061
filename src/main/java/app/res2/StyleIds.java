/*
 * Holds seven style-named int constants, each distinct; callers inline these compile-time values,
 * so changes need callers rebuilt.
 */
package app.res2;

public final class StyleIds {
    public static final int styleId1 = 2131231534;
    public static final int styleId2 = 2131231117;
    public static final int styleId3 = 2131231533;
    public static final int styleId4 = 2131231491;
    public static final int styleId5 = 2131231542;
    public static final int styleId6 = 2131231493;
    public static final int styleId7 = 2131231536;
}
