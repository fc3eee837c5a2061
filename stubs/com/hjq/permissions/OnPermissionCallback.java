// Stand-in for XXPermissions (JitPack only): com.hjq.permissions.OnPermissionCallback.
package com.hjq.permissions;

import java.util.List;

/** Result of a permission request. */
public interface OnPermissionCallback {
    /** Some or all permissions are granted; all says whether every requested one is. */
    default void onGranted(List<String> permissions, boolean all) { }

    /** Some permissions were refused; never says whether the user chose "don't ask again". */
    default void onDenied(List<String> permissions, boolean never) { }
}
