/*
 * Holds three dimen-named compile-time int constants, inlined wherever read.
 */
package app.res2;

public final class DimenIds {
    public static final int dimenId1 = 2131361795;
    public static final int dimenId2 = 2131361833;
    public static final int dimenId3 = 2131361846;
}
