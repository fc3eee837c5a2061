// Stand-in for the Hera NDK crash library (native code): org.hera.crash.ndk.ANRCapture.
// There is no native ANR hook on a JVM; nativeInit only records that capture was asked for.
package org.hera.crash.ndk;

public final class ANRCapture {
    private static volatile boolean initialized;

    private ANRCapture() { }

    public static void nativeInit() { initialized = true; }

    public static boolean isInitialized() { return initialized; }
}
