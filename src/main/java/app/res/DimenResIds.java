/*
 * Holds two dimension resource ids as fixed integer literals.
 */
package app.res;

public final class DimenResIds {
    public static final int dimen01 = 2131099698;
    public static final int dimen02 = 2131099699;
}
