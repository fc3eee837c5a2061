/*
 * Returns the ANDROID_ID string from Settings.Secure, read through the context's content resolver.
 */
package app.device.util;

import android.content.Context;
import android.provider.Settings;

public class DeviceInfo {
    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
