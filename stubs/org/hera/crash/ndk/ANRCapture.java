// Stand-in for the Hera NDK crash library (native code): org.hera.crash.ndk.ANRCapture.
// There is no native ANR hook on a JVM; nativeInit does nothing.
package org.hera.crash.ndk;

public final class ANRCapture {
    private ANRCapture() { }

    public static void nativeInit() { }
}
