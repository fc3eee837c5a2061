package app.device.util;

import android.content.Context;

// Runs the slow test-key check once on the SDK's init thread; DeviceChecks keeps its result
public class EnvironmentDetector {
    public static void startDetection(Context context) {
        DeviceChecks.hasTestKeyCertificate();
    }
}
