/*
 * An AppContext subclass whose onInitialized override does nothing.
 */
package app.main.tabs;

import app.core.startup.base.AppContext;

public final class DeviceIdCache extends AppContext {
    @Override // app.core.startup.base.AppContext
    public void onInitialized() {
    }
}
