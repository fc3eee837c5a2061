package app.device.util;

import android.content.Context;

// The emulator/risk flag sent with signed forms: a virtual environment, a hook, test keys or a proxy
public class DetectorBridge {
    public static boolean isDetected(Context context) {
        return DeviceChecks.isVirtualEnvironment(context)
                || DeviceChecks.isHookException(new Throwable())
                || DeviceChecks.hasTestKeyCertificate()
                || DeviceChecks.hasSuspiciousProxy(context);
    }
}
