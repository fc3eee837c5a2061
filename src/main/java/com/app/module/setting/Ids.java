/*
 * Constants copied from R.id so the module's screens share one place for these ids.
 * BasePermissionActivity reads the back button and permission-list ids from here.
 */
package com.app.module.setting;

/**
 * View ids of the settings module.
 */
public final class Ids {
    public static final int backButton = R.id.backButton;
    public static final int fragmentContainer = R.id.fragmentContainer;
    public static final int permissionList = R.id.permissionList;
    public static final int permissionTitle = R.id.permissionTitle;
    public static final int permissionDesc = R.id.permissionDesc;
}
