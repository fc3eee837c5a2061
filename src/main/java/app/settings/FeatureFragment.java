/*
 * View model whose reset logs the user out through the mine channel; the settings screen's logout
 * item calls it.
 */
package app.settings;

import analytics.events.ChannelHub;
import app.ui.base.BaseViewModel;

public final class FeatureFragment extends BaseViewModel {
    public final void reset() {
        ChannelHub.getMineChannel().logout();
    }
}
