/*
 * Creates ViewModels by reflection and injects a shared NetworkStack into each one. create builds
 * the requested class with its no-arg constructor, accepts only BaseViewModel subclasses, binds
 * the repository, and passes any failure to the caller unwrapped.
 */
package app.ui.base;

import kotlin.jvm.internal.Intrinsics;

import app.di.core.NetworkStack;
import app.core.StringDecryptor;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public final class ViewModelFactory implements ViewModelProvider.Factory {
    /**
     * Every ViewModel this factory creates receives this same instance.
     */
    public final NetworkStack repository;

    public ViewModelFactory(NetworkStack repository) {
        Intrinsics.checkNotNullParameter(repository, StringDecryptor.decrypt(""));
        this.repository = repository;
    }

    @Override // androidx.lifecycle.ViewModelProvider.Factory
    public <T extends ViewModel> T create(Class<T> cls) {
        try {
            Intrinsics.checkNotNullParameter(cls, StringDecryptor.decrypt(""));
            // Reflective construction requires an accessible no-argument constructor. Otherwise it
            // throws a checked reflection exception, which the catch below passes on unchanged.
            T newInstance = cls.newInstance();
            if (newInstance instanceof BaseViewModel) {
                ((BaseViewModel) newInstance).bindRepository(this.repository);
                return newInstance;
            }
            // A class that is not a BaseViewModel is rejected even though it was instantiated.
            // This exception also goes through the catch and surfaces as-is.
            throw new IllegalStateException(StringDecryptor.decrypt(""));
        } catch (Throwable e) {
            // The throw keyword satisfies the compiler's return analysis, but rethrow itself
            // throws before returning.
            throw rethrow(e);
        }
    }

    // Rethrows any exception, checked ones included, without wrapping it.
    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException rethrow(Throwable thrown) throws E {
        // Generic erasure makes the cast unchecked at run time, so the original throwable
        // propagates. E is inferred as RuntimeException at the call site, so no throws clause is
        // needed.
        throw (E) thrown;
    }
}
