/*
 * An empty view model whose reset method has no body.
 */
package app.home.fragment;

import app.ui.base.BaseViewModel;

public final class HomeViewModel extends BaseViewModel {
    public HomeViewModel() {
    }

    public final void reset() {
    }
}
