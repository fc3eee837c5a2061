package app.settings;

import app.ui.base.BaseViewModel;

public final class FeatureFragment extends BaseViewModel {
    public final void reset() {
    }
}
