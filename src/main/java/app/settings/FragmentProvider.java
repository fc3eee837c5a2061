package app.settings;

import UyUywRRlt.lUwlwLl.UL.tormeFen_2;
import UyUywRRlt.lUwlwLl.VlVRyFllw.LVyy_2;

import androidx.fragment.app.Fragment;

public final class FragmentProvider extends tormeFen_2<Fragment> implements LVyy_2<Fragment> {
    public final Fragment fragment;

    public FragmentProvider(final Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final Fragment invoke() {
        return this.fragment;
    }
}
