/*
 * Exposes the auto-cycle view's layout resource id as a constant.
 */
package app.core.ui.main;

import com.cdandroid.hzshorcts.R;

public final class Layouts {
    public static final int autoCycleView = R.layout.view_auto_cycle;
}
