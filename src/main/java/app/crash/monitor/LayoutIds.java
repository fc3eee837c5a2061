/*
 * Holds one integer layout identifier, set in a static initializer.
 */
package app.crash.monitor;

public final class LayoutIds {
    public static final int layoutId;

    static {
        layoutId = 2131493077;
    }
}
