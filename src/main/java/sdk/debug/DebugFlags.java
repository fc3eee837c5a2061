/*
 * Holds one process-wide debug switch that setDebug sets and callers read directly.
 */
package sdk.debug;

public final class DebugFlags {
    public static boolean debug;

    public static void setDebug(boolean value) {
        debug = value;
    }
}
