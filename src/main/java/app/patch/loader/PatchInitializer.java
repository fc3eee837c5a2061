package app.patch.loader;

import com.tencent.tinker.entry.ApplicationLike;
import com.tencent.tinker.lib.tinker.TinkerInstaller;

import tinker.patch.manager.LifecycleMonitor;
import tinker.patch.manager.LocationManagerProvider;
import tinker.patch.manager.LogBridge;
import tinker.patch.manager.PatchManager;
import tinker.patch.manager.PatchReporter;
import tormeFen.UyUywRRlt.LVyy.legacy.ServiceRegistry;

/**
 * Tinker install glue called by App and ConfigStore (the patch work itself belongs to tinker.patch.manager).
 */
public final class PatchInitializer {
    public static ApplicationLike applicationLike;
    public static boolean initialized;
    private static boolean started;

    public static void postInit(ApplicationLike appLike) {
        applicationLike = appLike;
    }

    /** Installs Tinker with the app's reporters and hands the app to the patch manager. */
    public static synchronized void init(ApplicationLike appLike) {
        applicationLike = appLike;
        PatchManager manager = PatchManager.getInstance();
        manager.applicationLike = appLike;
        if (initialized) {
            return;
        }
        initialized = true;
        TinkerInstaller.install(appLike, new PatchReporter(appLike.getApplication()),
                new LocationManagerProvider(appLike.getApplication()));
        ServiceRegistry.setInitListener(new LogBridge(manager));
    }

    /** Starts the patch checks: activity counting, the patch broadcasts and the first check. */
    public static synchronized void runBackgroundTasks() {
        if (!initialized || started) {
            return;
        }
        started = true;
        PatchManager.registerLifecycle();
        PatchManager.registerPatchListener();
        LifecycleMonitor.registerActions();
        PatchManager.getInstance().handler.sendEmptyMessage(1);
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void loadNativeLibrary(String libPath) {
        System.load(libPath);
    }
}
