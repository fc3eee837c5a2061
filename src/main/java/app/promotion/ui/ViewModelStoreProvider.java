/*
 * Zero-argument function that resolves a ViewModelStore on demand: it calls the wrapped provider,
 * casts the result to ViewModelStoreOwner and returns that owner's store. WithdrawFragment wraps a
 * FragmentSupplier in it for createViewModelLazy.
 */
package app.promotion.ui;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

public final class ViewModelStoreProvider extends Lambda<ViewModelStore> implements Function0<ViewModelStore> {
    public final Function0 provider;

    public ViewModelStoreProvider(Function0 provider) {
        super(0);
        this.provider = provider;
    }

    @Override
    public final ViewModelStore invoke() {
        // The provider is called each time this runs, so the store is looked up only when the view
        // model lazy asks for it. The cast throws if the provider returns something that is not a
        // ViewModelStoreOwner.
        ViewModelStore viewModelStore = ((ViewModelStoreOwner) this.provider.invoke()).getViewModelStore();
        return viewModelStore;
    }
}
