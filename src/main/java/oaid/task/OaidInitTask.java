/*
 * Runs startup steps in order: fetches the MiitHelper OAID when enabled on Android 8.0 or later,
 * gets the user agent, initializes StartupHelper, applies settings, reads the SDK channel and
 * finally starts the config. The Shumeng setup is handed to the bolts background executor, so it
 * can overlap with the config start that follows.
 */
package oaid.task;

import bolts.Task;

import android.content.Context;
import android.os.Build;

import java.util.concurrent.Callable;

import org.bun.mittmdid.help.MiitHelper;

import app.sdk.AppSdk;
import app.netinfo.NetworkUtils;
import app.prefs.watch.ProviderRegistry;
import app.ids.core.source.StartupHelper;
import app.install.tracking.ClientIdCache;
import app.shumeng.ShumengUtils;

// Startup task: fetches the OAID, applies config, starts Shumeng in the background
public class OaidInitTask implements Runnable {
    @Override
    public void run() {
        Context ctx = AppSdk.getContext();
        if (ProviderRegistry.config().settings().isOaidEnabled()
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            MiitHelper.getOAID();
        }
        NetworkUtils.getUserAgentSafely(AppSdk.getContext());
        StartupHelper.init(ctx);
        ProviderRegistry.config().settings().apply();
        AppSdk.getSdkChannel();

        // isShumengEnabled is checked inside the background task, after apply() has run; when
        // enabled, ShumengUtils.initOnce gets the context, channel and tag, and then the cached
        // client ID is read.
        Task.call(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                if (ProviderRegistry.config().settings().isShumengEnabled()) {
                    ShumengUtils.initOnce(AppSdk.getContext(), AppSdk.getSdkChannel(),
                            AppSdk.getChannelTag());
                    ClientIdCache.getCachedId();
                }
                return true;
            }
        }, Task.BACKGROUND_EXECUTOR);

        ProviderRegistry.config().start();
    }
}
