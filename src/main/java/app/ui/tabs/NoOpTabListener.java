package app.ui.tabs;

import com.google.android.material.tabs.TabLayout;

public final class NoOpTabListener implements TabLayout.UL_2 {

    @Override
    public void LVyy(TabLayout.VU_2 tab) { }

    @Override
    public void VlVRyFllw(TabLayout.VU_2 tab) { }

    @Override
    public void UR(TabLayout.VU_2 tab) { }
}
