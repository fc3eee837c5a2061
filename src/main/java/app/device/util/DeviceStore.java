package app.device.util;

import app.sdk.AppSdk;
import app.util.ProcessUtils;
import app.util.RomChecker;

public class DeviceStore {
    public static String getStoredString() {
        return ProcessUtils.helper.getProcessName();
    }

    public static boolean isSpecialBrand() {
        return RomChecker.INSTANCE.matchesAnyRomBrand();
    }

    // Limited mode: the host has not allowed the SDK's background work, so no other app or WebView is queried
    public static boolean isEligibleDevice() {
        return !AppSdk.isBackgroundAllowed();
    }
}
