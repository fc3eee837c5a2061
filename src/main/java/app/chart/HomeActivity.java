/*
 * A SecureActivity screen that gets a DemoViewModel lazily, through a HomeViewModelStore for this
 * activity and a factory from FactoryProvider, and calls loadData(2) on it as soon as the parent
 * onCreate has run.
 */
package app.chart;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import app.di.FactoryProvider;
import app.ui.activity.SecureActivity;
import app.stepcount.demo.DemoViewModel;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelLazy;
import androidx.lifecycle.ViewModelProvider;

import java.util.LinkedHashMap;

public final class HomeActivity extends SecureActivity {

    @NonNull
    public final Lazy viewModel$delegate;

    public HomeActivity() {
        // view cache that is never kept
        new LinkedHashMap();
        // Runs only when the view model is first resolved, and passes this activity to
        // FactoryProvider.
        final class FactoryProducer extends Lambda<ViewModelProvider.Factory>
                implements Function0<ViewModelProvider.Factory> {
            public FactoryProducer() {
                super(0);
            }

            @Override
            public final ViewModelProvider.Factory invoke() {
                return FactoryProvider.INSTANCE.createViewModelFactory(HomeActivity.this);
            }
        }
        // Nothing is created here; ViewModelLazy builds the view model on the first getViewModel
        // call, which happens in onCreate after the parent setup.
        viewModel$delegate =
                new ViewModelLazy(
                        Reflection.getOrCreateKotlinClass(DemoViewModel.class),
                        new HomeViewModelStore(this),
                        new FactoryProducer()
                );
    }

    @NonNull
    public final DemoViewModel getViewModel() {
        return (DemoViewModel) viewModel$delegate.getValue();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        getViewModel().loadData(2);
    }
}
