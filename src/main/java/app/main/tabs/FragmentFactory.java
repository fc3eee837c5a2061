/*
 * Adapts a FragmentContainer to a Kotlin one-argument function: invoke unboxes its Number argument
 * to an int and returns the container's fragment for that index.
 */
package app.main.tabs;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import androidx.fragment.app.Fragment;

public final class FragmentFactory extends Lambda implements Function1 {

    public final FragmentContainer container;

    public FragmentFactory(FragmentContainer container) {
        super(1);
        this.container = container;
    }

    public final Fragment createFragment(int index) {
        return container.getFragment(index);
    }

    @Override
    public Object invoke(Object obj) {
        return createFragment(((Number) obj).intValue());
    }
}
