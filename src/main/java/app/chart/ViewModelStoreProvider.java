/*
 * Supplies an activity's ViewModelStore as a zero-argument Kotlin function; WithdrawActivity uses
 * it as the store source of its ViewModelLazy.
 */
package app.chart;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

import app.core.StringDecryptor;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelStore;

public final class ViewModelStoreProvider extends Lambda<ViewModelStore> implements Function0<ViewModelStore> {
    public final ComponentActivity activity;

    public ViewModelStoreProvider(ComponentActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public final ViewModelStore invoke() {
        // The store is read on each invoke, not at construction, and a null store fails the Kotlin
        // check with NullPointerException.
        ViewModelStore viewModelStore = this.activity.getViewModelStore();
        Intrinsics.checkNotNull(viewModelStore, StringDecryptor.decrypt(""));
        return viewModelStore;
    }
}
