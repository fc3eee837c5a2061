/*
 * Builds a device identifier string from the OS release, the default locale, the model, the build
 * ID, a CRC32 of the package name and the SDK build number, and keeps that prefix in a static
 * field. Each call then adds a fresh random long and filters the result down to printable ASCII.
 */
package device.info;

import app.core.StringDecryptor;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.os.LocaleListCompat;

import java.util.Random;
import java.util.zip.CRC32;

public class DeviceIdentity {

    /**
     * Seeded once with the class-load time; it supplies the per-call random suffix, so two calls
     * return different strings even when the cached prefix is reused.
     */
    public static Random deviceId = new Random(System.currentTimeMillis());
    public static String cachedDeviceId = "";

    public static String getDeviceId(Context context) {
        StringBuilder sb = new StringBuilder();

        if (TextUtils.isEmpty(cachedDeviceId)) {
            sb.append(StringDecryptor.decrypt(""));
            String versionRelease = Build.VERSION.RELEASE;

            sb.append(TextUtils.isEmpty(versionRelease) ? StringDecryptor.decrypt("") : versionRelease);
            sb.append(StringDecryptor.decrypt(""));
            sb.append(LocaleListCompat.getDefault().get(0).toString());
            sb.append(StringDecryptor.decrypt(""));
            String model = Build.MODEL;
            if (!TextUtils.isEmpty(model)) {
                sb.append(model);
            }
            sb.append(StringDecryptor.decrypt(""));
            sb.append(Build.ID);

            String packageName = context.getPackageName();
            CRC32 crc32 = new CRC32();
            crc32.update(packageName.getBytes());
            // getValue is unsigned, so this appends a decimal between 0 and 4294967295, never with
            // a minus sign.
            sb.append(crc32.getValue());

            sb.append(app.sdk.AppSdk.getBuildNumber());
            sb.append('M');

            // The prefix is cached before filtering; stripNonPrintable runs on every return
            // instead.
            cachedDeviceId = sb.toString();
        } else {
            sb.append(cachedDeviceId);
        }

        // nextLong may be negative, so a '-' can directly follow the 'M'.
        sb.append(deviceId.nextLong());
        return stripNonPrintable(sb.toString());
    }

    public static String stripNonPrintable(String input) {
        StringBuilder filtered = new StringBuilder();
        for (int i = 0; i < input.length(); i++) {
            char ch = input.charAt(i);
            // Keeps only characters from space through '~'; for example, a model name "Café"
            // becomes "Caf".
            if (ch >= 32 && ch <= 126) {
                filtered.append(ch);
            }
        }
        return filtered.toString();
    }
}
