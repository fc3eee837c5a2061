/*
 * Zero-argument function that, on each call, asks the wrapped provider for an owner and returns
 * that owner's view model store. The provider's result must implement ViewModelStoreOwner or the
 * cast throws ClassCastException; SettingsFragment passes a FragmentProvider, so the store is the
 * fragment's own.
 */
package app.settings;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

public final class ViewModelStoreProvider extends Lambda<ViewModelStore> implements Function0<ViewModelStore> {
    public final Function0 ownerProvider;

    public ViewModelStoreProvider(final Function0 ownerProvider) {
        super(0);
        this.ownerProvider = ownerProvider;
    }

    @Override
    public final ViewModelStore invoke() {
        final ViewModelStore viewModelStore = ((ViewModelStoreOwner)this.ownerProvider.invoke()).getViewModelStore();
        return viewModelStore;
    }
}
