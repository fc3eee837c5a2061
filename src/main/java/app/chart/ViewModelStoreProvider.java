package app.chart;

import UyUywRRlt.lUwlwLl.UL.LlllUyU_2;
import UyUywRRlt.lUwlwLl.UL.tormeFen_2;
import UyUywRRlt.lUwlwLl.VlVRyFllw.LVyy_2;

import app.core.StringDecryptor;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelStore;

public final class ViewModelStoreProvider extends tormeFen_2<ViewModelStore> implements LVyy_2<ViewModelStore> {
    public final ComponentActivity activity;

    public ViewModelStoreProvider(ComponentActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public final ViewModelStore invoke() {
        ViewModelStore viewModelStore = this.activity.getViewModelStore();
        LlllUyU_2.LVyy(viewModelStore, StringDecryptor.decrypt(""));
        return viewModelStore;
    }
}
