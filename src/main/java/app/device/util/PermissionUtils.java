package app.device.util;

import android.content.Context;

public class PermissionUtils {
    // 0 (PERMISSION_GRANTED) when this app holds the permission
    public static int checkPermission(Context context, String permission) {
        return context.checkCallingOrSelfPermission(permission);
    }
}
