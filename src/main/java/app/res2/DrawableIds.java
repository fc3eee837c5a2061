/*
 * Holds four drawable-named int constants; their values are distinct and inlined into callers.
 */
package app.res2;

public final class DrawableIds {
    public static final int drawableId1 = 2130837532;
    public static final int drawableId2 = 2130837535;
    public static final int drawableId3 = 2130837533;
    public static final int drawableId4 = 2130837534;
}
