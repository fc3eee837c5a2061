/*
 * Groups six color-named int constants, all distinct; as compile-time constants they are inlined
 * into callers, so edits need those callers recompiled.
 */
package app.res2;

public final class ColorIds {
    public static final int colorId1 = 2131100309;
    public static final int colorId2 = 2131099769;
    public static final int colorId3 = 2131100308;
    public static final int colorId4 = 2131100259;
    public static final int colorId5 = 2131100285;
    public static final int colorId6 = 2131100312;
}
