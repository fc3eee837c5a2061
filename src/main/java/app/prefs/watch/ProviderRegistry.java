/*
 * Every task goes through post, which runs it later on the looper of WorkerThreads' thread, in
 * posting order, while the caller returns at once. getInstance and config return the same single
 * instance. The provider field is volatile, so a provider set on one thread is seen by Settings
 * checks on another.
 */
package app.prefs.watch;

import android.os.Handler;

import oaid.provider.OaidStore;
import oaid.task.OaidFetchTask;
import oaid.task.OaidInitTask;
import sdk.base.core.thread.WorkerThreads;
import tormeFen.LVyy.idprovider.DeviceInfo;

// Holds the app's device-info provider (IdManager.setProvider) and runs the OAID init/fetch tasks on the SDK thread
public class ProviderRegistry {
    private static final ProviderRegistry INSTANCE = new ProviderRegistry();
    private final Settings settings = new Settings();
    private volatile DeviceInfo provider;

    public static ProviderRegistry getInstance() {
        return INSTANCE;
    }

    public static ProviderRegistry config() {
        return INSTANCE;
    }

    /**
     * The same object is also handed to OaidStore, so both read one provider; a later call
     * replaces it in both.
     */
    public void setProvider(DeviceInfo provider) {
        this.provider = provider;
        OaidStore.registerProvider(provider);
    }

    public Settings settings() {
        return settings;
    }

    public void start() {
        post(new OaidFetchTask("start", false));
    }

    public static void initialize() {
        post(new OaidInitTask());
    }

    public static void refresh() {
        post(new OaidFetchTask("refresh", true));
    }

    /**
     * Posts nothing: it only sets the fetch task's retry count back to zero and empties the cached
     * OAID, so the next fetch runs with that state cleared.
     */
    public static void reset(String source) {
        OaidFetchTask.retryCount = 0;
        OaidStore.cachedOaid = "";
    }

    /**
     * A new Handler is made on each call, but it is always bound to the worker thread's looper.
     */
    private static void post(Runnable task) {
        new Handler(WorkerThreads.getThread().getLooper()).post(task);
    }

    // What the provider allows: each answer is false until a provider is set
    public class Settings {
        public boolean isOaidEnabled() {
            return provider != null && provider.isSupported();
        }

        public boolean isOaidRequired() {
            return provider != null && provider.isOaidSupported();
        }

        public boolean isShumengEnabled() {
            return provider != null && provider.shouldCollectApps();
        }

        /**
         * With no provider set, apply does nothing.
         */
        public void apply() {
            if (provider != null) {
                provider.register();
            }
        }
    }
}
