/*
 * Supplies the Android id read through the AppInfo's application, and the SDK channel as the extra
 * string; getExtra does not use its config.
 */
package sdk.crash.monitor;

import app.asset.AppInfo;
import app.sdk.AppSdk;

/** Device facts put into a crash upload. */
public final class DeviceInfo {

    public static String getDeviceId(AppInfo config) {
        return app.device.util.DeviceInfo.getAndroidId(config.getApplication());
    }

    public static String getExtra(AppInfo config) {
        return AppSdk.getSdkChannel();
    }
}
