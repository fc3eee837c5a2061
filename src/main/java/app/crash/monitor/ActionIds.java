/*
 * Holds two integer identifiers, fixed once by a static initializer.
 */
package app.crash.monitor;

public final class ActionIds {
    public static final int primaryId;

    public static final int secondaryId;

    static {
        primaryId = 2131296455;
        secondaryId = 2131296456;
    }
}
