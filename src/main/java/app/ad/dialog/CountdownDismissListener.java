/*
 * Banner callbacks object whose only override, onStop, defers to the base class.
 */
package app.ad.dialog;

import app.core.activity.callback.ActivityCallbacks;

public final class CountdownDismissListener extends ActivityCallbacks {
    @Override
    public void onStop() {
        super.onStop();
    }
}
