/*
 * An AppContext whose initialization callback does nothing.
 */
package app.resources2;

import app.core.startup.base.AppContext;

public final class DefaultRouter extends AppContext {
    @Override
    public void onInitialized() {
    }
}
