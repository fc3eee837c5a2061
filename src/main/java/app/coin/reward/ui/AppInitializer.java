/*
 * Once startup reports initialization, registers an activity lifecycle listener on the application
 * so that activity creation and destruction are tracked.
 */
package app.coin.reward.ui;

import app.core.startup.base.AppContext;

public final class AppInitializer extends AppContext {

    public final void registerLifecycleCallbacks() {
        getApplication().registerActivityLifecycleCallbacks(new LifecycleCallbacks());
    }

    @Override
    public void onInitialized() {
        registerLifecycleCallbacks();
    }

}
