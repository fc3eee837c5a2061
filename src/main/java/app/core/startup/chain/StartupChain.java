package app.core.startup.chain;

import app.resources.DefaultHandler;
import app.coin.reward.ui.AppInitializer;
import app.resources2.DefaultRouter;
import app.main.tabs.DeviceIdCache;
import app.core.startup.base.AppContext;

import android.app.Application;

import java.util.LinkedList;
import java.util.List;

public class StartupChain {

    public List<AppContext> initializers;

    public StartupChain() {
        // Add initializers to the chain
        initializers = new LinkedList<>();
        initializers.add(new DeviceIdCache());
        initializers.add(new AppInitializer());
        initializers.add(new DefaultHandler());
        initializers.add(new app.res.AppInitializer());
        initializers.add(new DefaultRouter());
    }

    /**
     * Initializes all registered initializers in order.
     *
     * @param application Application instance
     * @param tag         Tag passed to each initializer
     */
    public void initAll(Application application, String tag) {
        for (AppContext initializer : initializers) {
            System.currentTimeMillis();
            initializer.init(application, tag);
        }
    }
}
