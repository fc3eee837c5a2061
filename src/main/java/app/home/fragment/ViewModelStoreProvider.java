/*
 * Resolves a ViewModelStore on demand by calling the supplied function for its owner; HomeFragment
 * gives it to createViewModelLazy as the store supplier.
 */
package app.home.fragment;

import app.core.StringDecryptor;

import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ViewModelStoreProvider extends Lambda<ViewModelStore> implements Function0<ViewModelStore> {
    public final Function0 ownerProvider;

    @Override
    public final ViewModelStore invoke() {
        // The function's result is cast to ViewModelStoreOwner, so any other result fails with
        // ClassCastException; the owner is asked again on every invoke.
        ViewModelStore viewModelStore = ((ViewModelStoreOwner) this.ownerProvider.invoke()).getViewModelStore();
        Intrinsics.checkNotNull(viewModelStore, StringDecryptor.decrypt(""));
        return viewModelStore;
    }

    public ViewModelStoreProvider(Function0 ownerProvider) {
        super(0);
        this.ownerProvider = ownerProvider;
    }
}
