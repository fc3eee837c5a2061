/*
 * Holds a single attribute resource id as a fixed integer literal.
 */
package app.res;

public final class AttrResIds {
    public static final int attr01 = 2130771992;
}
