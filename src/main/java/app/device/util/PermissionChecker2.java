/*
 * Answers permission and settings questions for the running app: a permission check against the
 * current process, a global or system settings flag, and whether runtime permissions are in
 * effect. checkPermission uses targetsRuntimePermissions to decide how to treat a check that
 * throws.
 */
package app.device.util;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;

import app.core.StringDecryptor;

public class PermissionChecker2 {

    /**
     * A null permission throws IllegalArgumentException. The result is the code from
     * Context.checkPermission for this process's pid and uid. If that call throws, result stays -1
     * (denied), unless runtime permissions are off, in which case it becomes PERMISSION_GRANTED.
     */
    public static int checkPermission(Context context, String permission) {
        if (permission == null) {
            throw new IllegalArgumentException(StringDecryptor.decrypt(""));
        }
        int result = -1;
        try {
            result = context.checkPermission(permission, Process.myPid(), Process.myUid());
        } catch (Exception e) {
            // without runtime permissions a failed check counts as granted
            if (!targetsRuntimePermissions(context)) {
                result = PackageManager.PERMISSION_GRANTED;
            }
        }
        return result;
    }

    /**
     * From API 17 the flag is read from Settings.Global and before that from Settings.System. A
     * missing key defaults to 0, so only a stored 1 gives true.
     */
    public static boolean isSystemFlagEnabled(Context context) {
        int sdkVersion = Build.VERSION.SDK_INT;
        ContentResolver cr = context.getContentResolver();
        if (sdkVersion >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return Settings.Global.getInt(cr, StringDecryptor.decrypt(""), 0) == 1;
        } else {
            return Settings.System.getInt(cr, StringDecryptor.decrypt(""), 0) == 1;
        }
    }

    /**
     * True only when both the app's targetSdkVersion and the device's API level are 23 or higher.
     */
    public static boolean targetsRuntimePermissions(Context context) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        int targetSdkVersion = applicationInfo.targetSdkVersion;
        return targetSdkVersion >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

}
