package app.settings;

import UyUywRRlt.lUwlwLl.UL.tormeFen_2;
import UyUywRRlt.lUwlwLl.VlVRyFllw.LVyy_2;

import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

public final class ViewModelStoreProvider extends tormeFen_2<ViewModelStore> implements LVyy_2<ViewModelStore> {
    public final LVyy_2 ownerProvider;

    public ViewModelStoreProvider(final LVyy_2 ownerProvider) {
        super(0);
        this.ownerProvider = ownerProvider;
    }

    @Override
    public final ViewModelStore invoke() {
        final ViewModelStore viewModelStore = ((ViewModelStoreOwner)this.ownerProvider.invoke()).getViewModelStore();
        return viewModelStore;
    }
}
