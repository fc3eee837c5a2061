/*
 * Zero-argument supplier that always returns the fragment it was built with; WithdrawFragment
 * wraps it in ViewModelStoreProvider so the view model uses that fragment's own store.
 */
package app.promotion.ui;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import androidx.fragment.app.Fragment;

public final class FragmentSupplier extends Lambda<Fragment> implements Function0<Fragment> {
    public final Fragment fragment;

    public FragmentSupplier(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final Fragment invoke() {
        return this.fragment;
    }
}
