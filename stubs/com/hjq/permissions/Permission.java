// Stand-in for XXPermissions (JitPack only): com.hjq.permissions.Permission.
package com.hjq.permissions;

/** Android permission names, and groups of them. */
public final class Permission {
    private Permission() { }

    public static final String READ_CALENDAR = "android.permission.READ_CALENDAR";
    public static final String WRITE_CALENDAR = "android.permission.WRITE_CALENDAR";

    public static final class Group {
        private Group() { }

        public static final String[] CALENDAR = {READ_CALENDAR, WRITE_CALENDAR};
    }
}
