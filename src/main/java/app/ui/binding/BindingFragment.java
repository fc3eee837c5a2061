/*
 * Fragment base that asks a subclass to create a view binding in onCreateView and keeps it in a
 * BindingHolder. It hands the binding to onBindingReady once the view exists and drops it in
 * onDestroyView. Code that can run outside that span should check the holder's isAvailable()
 * before calling getBinding(), because the binding is null then.
 */
package app.ui.binding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

/** A fragment whose view comes from a view binding, kept while the view lives. */
public abstract class BindingFragment<B extends ViewBinding> extends Fragment {
    private final BindingHolder<B> bindingHolder = new BindingHolder<>();

    public abstract B createBinding(LayoutInflater inflater, ViewGroup container);

    public abstract void onBindingReady(B binding, Bundle savedInstanceState);

    public final BindingHolder<B> getBindingHolder() {
        return bindingHolder;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Stored before the root is returned, so onViewCreated can pass the same binding on.
        bindingHolder.binding = createBinding(inflater, container);
        return bindingHolder.binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onBindingReady(bindingHolder.binding, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the reference lets the old view hierarchy be collected while the fragment
        // object itself stays alive, for example on the back stack.
        bindingHolder.binding = null;
    }

    /** The binding of the fragment's current view; there is none before onCreateView and after onDestroyView. */
    public static final class BindingHolder<B> {
        private B binding;

        public boolean isAvailable() {
            return binding != null;
        }

        public B getBinding() {
            return binding;
        }
    }
}
