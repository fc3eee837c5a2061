/*
 * Implements TabLayout's selection listener with empty callbacks, so selecting, unselecting or
 * reselecting a tab does nothing.
 */
package app.ui.tabs;

import com.google.android.material.tabs.TabLayout;

public final class NoOpTabListener implements TabLayout.OnTabSelectedListener {

    @Override
    public void onTabSelected(TabLayout.Tab tab) { }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) { }

    @Override
    public void onTabReselected(TabLayout.Tab tab) { }
}
