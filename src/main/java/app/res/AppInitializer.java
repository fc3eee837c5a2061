/*
 * AppContext subclass whose onInitialized hook does nothing, so it adds no startup work.
 */
package app.res;

import app.core.startup.base.AppContext;

public final class AppInitializer extends AppContext {
    @Override
    public void onInitialized() {
    }
}
