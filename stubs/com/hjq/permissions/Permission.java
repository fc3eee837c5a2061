// Stand-in for XXPermissions (JitPack only): com.hjq.permissions.Permission.
package com.hjq.permissions;

/** Android permission names, and groups of them. */
public final class Permission {
    private Permission() { }

    public static final String READ_CALENDAR = "android.permission.READ_CALENDAR";
    public static final String WRITE_CALENDAR = "android.permission.WRITE_CALENDAR";
    public static final String ACCESS_FINE_LOCATION = "android.permission.ACCESS_FINE_LOCATION";
    public static final String ACCESS_COARSE_LOCATION = "android.permission.ACCESS_COARSE_LOCATION";
    public static final String READ_PHONE_STATE = "android.permission.READ_PHONE_STATE";
    public static final String CAMERA = "android.permission.CAMERA";

    public static final class Group {
        private Group() { }

        public static final String[] CALENDAR = {READ_CALENDAR, WRITE_CALENDAR};
        public static final String[] LOCATION = {ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION};
    }
}
