// Stand-in for androidx.viewbinding:viewbinding: androidx.viewbinding.ViewBinding.
package androidx.viewbinding;

import android.view.View;

/** A generated holder of a layout's views; getRoot() is the layout's top view. */
public interface ViewBinding {
    View getRoot();
}
