/*
 * Returns the ViewModelStore of the activity it was given. HomeActivity passes it to ViewModelLazy
 * as the store producer, and invoke throws through Intrinsics.checkNotNull if that store is null.
 */
package app.chart;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.core.StringDecryptor;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelStore;

public final class HomeViewModelStore extends Lambda<ViewModelStore> implements Function0<ViewModelStore> {
    public final ComponentActivity activity;

    public HomeViewModelStore(ComponentActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public final ViewModelStore invoke() {
        ViewModelStore store = activity.getViewModelStore();
        Intrinsics.checkNotNull(store, StringDecryptor.decrypt(""));
        return store;
    }
}
