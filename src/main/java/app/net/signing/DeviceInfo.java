package app.net.signing;

import android.os.Build;

// Device description header of signed account requests
public class DeviceInfo {
    public static String buildDeviceInfo() {
        return Build.BRAND + "/" + Build.MODEL + "/" + Build.VERSION.SDK_INT;
    }
}
