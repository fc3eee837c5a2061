/*
 * Layout resource ids used by the settings screens. For example, BasePermissionActivity inflates
 * activityPermission and one itemPermission per row.
 */
package com.app.module.setting;

/**
 * Layouts of the settings module.
 */
public final class Layouts {
    public static final int activityContainer = R.layout.activity_container;
    public static final int activityPermission = R.layout.activity_permission;
    public static final int itemPermission = R.layout.item_permission;
}
