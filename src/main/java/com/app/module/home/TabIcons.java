package com.app.module.home;

import com.cdandroid.hzshorcts.R;

/** Tab label colours of the home tab bar. */
public final class TabIcons {
    public static final int selectedStyle = R.color.tab_selected;
    public static final int normalStyle = R.color.tab_normal;
}
