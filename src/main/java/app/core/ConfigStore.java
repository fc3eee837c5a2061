/*
 * Drives application startup in two phases kept in static state, each guarded by its own flag so
 * repeated calls do nothing. startSdk sets up patching, id handling, popups, the config timeout,
 * ad activity registration, the map SDK and crash reporting. initialize shows the toast and runs
 * Initializer; outside debuggable builds it also starts ads mediation, the loader, the platform
 * SDK, modules and data reporting. attach must run first, because it stores the Application and
 * ApplicationLike both phases read. When privacy is already agreed, attach starts the SDK phase at
 * once; otherwise StatusObserver waits for splash status 0 or 1.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

import analytics.events.ChannelHub;
import analytics.events.UnitUtils;

import android.app.Application;
import android.content.Context;

import app.callback.CallbackRegistry;
import app.chart.HomeActivity2;
import app.config2.AppLoader;
import app.core.init.ModuleRegistry;
import app.core.startup.tool.Initializer;
import app.crash.CrashReporter;
import app.download2.DownloadHelper;
import app.download2.NoticeDialog;
import tormeFen.LVyy.idprovider.IdManager;
import app.init.config.DeviceConfig;
import app.notice.ContentView;
import app.notice.NoticeManager;
import app.patch.loader.PatchInitializer;
import app.pkginfo.PackageRecord;
import app.popup.PopupConfig;
import app.prefs.ConfigFacade;
import app.sdk.AppSdk;
import app.store.BaseCacheManager;
import app.task.DataReporter;
import app.util.ProcessUtils;
import app.util.toast.ToastHelper;

import com.cdandroid.hzshorcts.R;
import com.tencent.tinker.entry.ApplicationLike;

import storage.kv.KeyValueStore;

import java.util.Observable;
import java.util.Observer;

/**
 * Runs the startup of the SDKs and of the application modules, each at most once.
 */
public final class ConfigStore {

    /**
     * Set by attach; while it is null, registerPopups, initialize and startSdk do no setup work.
     */
    public static Application application;
    public static ApplicationLike applicationLike;
    /**
     * Guards for initialize and startSdk; each is set to true once and never cleared.
     */
    public static boolean initialized;
    public static boolean sdkStarted;
    public static final ConfigStore INSTANCE;

    static {
        StringDecryptor.decrypt("");
        INSTANCE = new ConfigStore();
    }

    public final void onReady(String tag) {
    }

    /**
     * Reached from PendingStart.onStop, and only after initialize has run.
     */
    public final void onTargetStart(String str) {
        registerPopups();
    }

    public final void initPopups(Application application2) {
        // The popup config supplies a DownloadHelper cache and a new NoticeDialog for each record,
        // and reports ready for any context.
        NoticeManager.init(application2, new PopupConfig() {

            @Override
            public BaseCacheManager createAdapter() {
                return new DownloadHelper();
            }

            @Override
            public ContentView createView(Context ctx, PackageRecord record) {
                Intrinsics.checkNotNullParameter(ctx, StringDecryptor.decrypt(""));
                Intrinsics.checkNotNullParameter(record, StringDecryptor.decrypt(""));
                return new NoticeDialog(ctx);
            }

            @Override
            public int getDisplayType() {
                return R.mipmap.tyxr;
            }

            @Override
            public String getName() {
                return "";
            }

            @Override
            public boolean isReady(Context ctx) {
                Intrinsics.checkNotNullParameter(ctx, StringDecryptor.decrypt(""));
                return true;
            }
        });
    }

    public final void registerPopups() {
        Application application2 = application;
        if (application2 != null) {
            CallbackRegistry.init(application2);
            CallbackRegistry.register(ConfigStore::setDebugEnabled);
        }
    }

    public final void attach(Application app, ApplicationLike appLike) {
        Intrinsics.checkNotNullParameter(app, StringDecryptor.decrypt(""));
        Intrinsics.checkNotNullParameter(appLike, StringDecryptor.decrypt(""));
        application = app;
        applicationLike = appLike;
        // With privacy agreed, the SDK phase runs now. initialize runs here only when
        // isSplashShown is false; otherwise it waits for another call, such as StatusObserver
        // receiving 1.
        if (ChannelHub.getSplashChannel().isPrivacyAgreed()) {
            startSdk();

            if (!ChannelHub.getSplashChannel().isSplashShown()) {
                initialize();
            }
        } else {
            // Privacy is not agreed yet, so nothing starts now; the observer reacts to later
            // status values.
            ChannelHub.getSplashChannel().addStatusObserver(new StatusObserver());
        }
    }


    public static final void setDebugEnabled(boolean z) {
    }

    public final void initialize() {
        if (initialized) {
            return;
        }
        // The flag is set before the null check, so a call made before attach uses up this phase
        // and later calls do nothing.
        initialized = true;

        String processName = ProcessUtils.helper.getProcessName();

        Application application2 = application;
        if (application2 != null) {
            ToastHelper.instance.showToast(application2);
            Initializer.INSTANCE.init(application2);
            // Debuggable builds stop after the toast and Initializer steps.
            if (!Initializer.INSTANCE.isDebuggable()) {
                if (UnitUtils.isUsable(processName)) {
                    // The stored true flag is written before mediation, loaders and modules start.
                    KeyValueStore.instance.putBoolean(application2.getString(R.string.modules_initialized_key), true);
                    ChannelHub.getAdsChannel().startMediation();
                    AppLoader.init(application2, DeviceConfig.class);

                    SdkBootstrap.INSTANCE.initPlatform(application2);
                    ModuleRegistry.INSTANCE.initialize(application2);

                    DataReporter.INSTANCE.start();
                }
            }
        }
    }

    public final void startSdk() {
        if (sdkStarted) {
            return;
        }
        // Set before the null check as well, so calling this before attach also uses up the phase.
        sdkStarted = true;
        String processName = ProcessUtils.helper.getProcessName();
        Application application2 = application;
        if (application2 != null) {

            ApplicationLike appLike = applicationLike;
            if (appLike != null) {
                // Patch setup runs whenever an ApplicationLike was attached, before the process
                // check below, so it is not limited to usable processes.
                PatchInitializer.init(appLike);
                PatchInitializer.runBackgroundTasks();
            }

            if (UnitUtils.isUsable(processName)) {
                IdManager.refresh();
                IdManager.reset();

                initPopups(application2);

                ConfigFacade.delegate.setTimeout(10_000L);

                ChannelHub.getAdsChannel().registerActivity(HomeActivity2.class);
                SdkBootstrap.INSTANCE.initMapSdk(application2);

                // In test mode onReady runs at once; otherwise PendingStart defers it until the
                // facade calls onStop.
                if (AppSdk.isTestMode()) {
                    ConfigStore.INSTANCE.onReady(processName);
                } else {
                    ConfigFacade.delegate.addStateListener(new PendingStart(processName));
                }
            }

            // Crash Reporter
            CrashReporter.Companion.init(application2);
        }
    }

    public static final boolean isInitialized() {
        return initialized;
    }

    /**
     * Static bridges that let the nested classes call instance methods on INSTANCE.
     */
    public static final void startInit(ConfigStore configStore) {
        configStore.initialize();
    }

    public static final void startSdkOf(ConfigStore configStore) {
        configStore.startSdk();
    }

    public static final void notifyReady(ConfigStore configStore, String str) {
        configStore.onReady(str);
    }


    public static final class StatusObserver implements Observer {

        @Override
        public void update(Observable observable, Object obj) {
            Integer obj2;
            if (obj instanceof Integer) {
                obj2 = (Integer) obj;
            } else {
                obj2 = null;
            }

            // A value of 0 calls startSdk and 1 calls initialize; null, a non-Integer or any other
            // number does nothing.
            if (obj2 == null || obj2.intValue() != 0) {
                if (obj2 != null && obj2.intValue() == 1) {
                    ConfigStore.startInit(ConfigStore.INSTANCE);
                }
            } else {
                ConfigStore.startSdkOf(ConfigStore.INSTANCE);
            }
        }
    }


    public static final class PendingStart implements ConfigFacade.StateListener {
        /**
         * Process name captured when the listener was added, later passed to onReady and
         * onTargetStart.
         */
        public final String target;

        public PendingStart(String str) {
            this.target = str;
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onStop() {
            // onReady runs on every stop, while onTargetStart, which registers the popup
            // callbacks, runs only once initialize has run.
            ConfigStore.notifyReady(ConfigStore.INSTANCE, this.target);
            if (ConfigStore.isInitialized()) {
                ConfigStore.INSTANCE.onTargetStart(this.target);
            }
        }
    }
}
