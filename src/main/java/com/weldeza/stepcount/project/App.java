/*
 * Tinker ApplicationLike that carries the real startup work; AppTinkerApplication names it as the
 * delegate. onBaseContextAttached passes version info to AppSdk, opens the key-value store and
 * stores the privacy-agreed flag in isAgreePrivacy. onCreate depends on that flag and on the store
 * already being open. After initBasic, onCreate stops early for a debuggable build with privacy
 * agreed, or for processes that CrashReporter claims. Otherwise it installs activity tracking and
 * jobs, runs a StartupChain for the process, sets up ARouter, networking and logging, and starts
 * the module registry only once a stored flag says so.
 */
package com.weldeza.stepcount.project;

import kotlin.jvm.internal.Intrinsics;

import com.orhanobut.logger.Logger;

import app.config.ApiHost;
import app.config.ConfigBootstrap;
import app.core.ActivityTracker;
import app.core.ConfigStore;
import app.core.JobConfig;
import app.core.StringDecryptor;
import app.init.config.ChannelConfig;
import app.core.net.NetworkBootstrap;
import app.core.net.NetworkConfig;
import app.crash.CrashReporter;
import app.core.startup.tool.Initializer;
import app.util.ProcessUtils;
import app.core.init.ModuleRegistry;
import app.resources.PrefsHolder;
import app.core.startup.chain.StartupChain;
import storage.kv.KeyValueStore;
import app.util.toast.ToastHelper;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.annotation.Keep;

import com.qq.e.R;
import com.tencent.tinker.entry.ApplicationLike;

import app.sdk.AppSdk;
import sdk.debug.DebugFlags;
import tormeFen.LVyy.idprovider.IdManager;
import app.patch.loader.PatchInitializer;
import app.strings.SessionFactory;

import kotlin.jvm.internal.DefaultConstructorMarker;
import com.alibaba.android.arouter.launcher.ARouter;
import com.orhanobut.logger.PrettyFormatStrategy;
@Keep
public final class App extends ApplicationLike {

    public static final String TAG = StringDecryptor.decrypt("");
    public static final Companion Companion = new Companion(null);
    /**
     * Set once in onBaseContextAttached from the stored flag, then read again in onCreate to
     * repeat the early-return test.
     */
    public boolean isAgreePrivacy;
    /**
     * Created in onCreate just before initAll, and it stays null in processes that return early.
     */
    public StartupChain mModuleAppManager;

    public App(Application application, int i, boolean z, long j, long j2, Intent intent) {
        super(application, i, z, j, j2, intent);
    }

    private final void initARouter() {
        ARouter.init(getApplication());
    }

    /**
     * Runs in every process at the top of onCreate, before any early return, so session, config
     * and the id provider are set up even where the rest is skipped.
     */
    private final void initBasic() {
        DebugFlags.setDebug(false);
        SessionFactory.init(getApplication(), ChannelConfig.class);
        ConfigBootstrap.Bootstrapper companion = ConfigBootstrap.INSTANCE;
        Application application = getApplication();
        Intrinsics.checkNotNullExpressionValue(application, StringDecryptor.decrypt(""));
        companion.init(application);
        IdManager.setProvider(new AppConfig());
    }

    private final void initLogger() {
        // methodCount(0) removes the method-stack lines that the pretty format would otherwise
        // print with each message.
        PrettyFormatStrategy.Builder builder = PrettyFormatStrategy.newBuilder();
        builder.methodCount(0);
        builder.tag(StringDecryptor.decrypt(""));

        PrettyFormatStrategy formatStrategy = builder.build();
        Intrinsics.checkNotNullExpressionValue(formatStrategy, StringDecryptor.decrypt(""));
        Logger.addLogAdapter(new LoggerAdapter(formatStrategy));
    }

    private final void initNet() {

        // The base URL is read at call time and fixed into the single NetworkConfig given to
        // NetworkBootstrap.
        String baseUrl = ApiHost.INSTANCE.getBaseUrl();
        NetworkBootstrap.Companion companion = NetworkBootstrap.Companion;

        NetworkConfig.Builder builder = NetworkConfig.Builder.INSTANCE;
        builder.withBaseUrl(baseUrl);
        companion.init(builder.build());
    }

    @Override
    public void onBaseContextAttached(final android.content.Context base) {
        super.onBaseContextAttached(base);
        String versionName; // the manifest's versionName
        try {
            // Flags 0 asks for basic package info only. If NameNotFoundException occurs, an empty
            // version name is passed on instead.
            versionName = getApplication().getPackageManager().getPackageInfo(getApplication().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            versionName = "";
        }
        // This runs before the key-value store opens and before the privacy flag is read, so it
        // runs whatever that flag says.
        AppSdk.initApp(getApplication(), -1, versionName, false, getApplication().getPackageName(), R.string.app_name, com.cdandroid.hzshorcts.R.mipmap.tyxr);
        PatchInitializer.postInit(this);
        KeyValueStore.Accessor accessor = KeyValueStore.instance;
        Application application = getApplication();
        Intrinsics.checkNotNullExpressionValue(application, StringDecryptor.decrypt(""));
        // The store must be opened before the next line reads the privacy flag, and onCreate reads
        // through this same instance.
        accessor.init(application);
        // A missing key reads as false, so a first launch skips the Initializer block below.
        this.isAgreePrivacy = KeyValueStore.instance.getBoolean(getApplication().getString(com.cdandroid.hzshorcts.R.string.privacy_agreed_key), false);
        if (this.isAgreePrivacy){
            Initializer initializer = Initializer.INSTANCE;
            Application application2 = getApplication();
            Intrinsics.checkNotNullExpressionValue(application2, StringDecryptor.decrypt(""));
            initializer.init(application2);
            // With privacy agreed in a debuggable build, the method returns here and skips patch
            // and crash-reporter setup. onCreate repeats this test to stop early as well.
            if (Initializer.INSTANCE.isDebuggable()){
                return;
            }
        }
        // Patch setup depends only on PrefsHolder's enabled flag, not on privacy agreement, apart
        // from the debuggable return above.
        if (PrefsHolder.prefs.isEnabled()){
            PatchInitializer.init(this);
        }

        CrashReporter.Companion crashReporterCompanion = CrashReporter.Companion;
        Application application3 = getApplication();
        Intrinsics.checkNotNullExpressionValue(application3, StringDecryptor.decrypt(""));
        // initDebug runs in every case except the debuggable early return.
        crashReporterCompanion.initDebug(application3);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The name may be null. It is tested against CrashReporter only when non-null, but it is
        // passed to initAll as it is.
        String processName = ProcessUtils.helper.getProcessName();
        initBasic();
        // This is the same condition as in onBaseContextAttached, so such a build stops here with
        // only initBasic done.
        if (this.isAgreePrivacy&&Initializer.INSTANCE.isDebuggable()){
            return;
        }
        // Processes that CrashReporter claims by name stop here, with only initBasic done.
        if (processName!=null&&CrashReporter.Companion.isFeatureEnabled(processName)){
            return;
        }
        if (PrefsHolder.prefs.isEnabled()){
            // Background patch tasks depend on the same PrefsHolder flag that gated
            // PatchInitializer.init.
            PatchInitializer.runBackgroundTasks();
        }
        ActivityTracker.Installer sdkBootstrap = ActivityTracker.INSTALLER;
        Application application = getApplication();
        Intrinsics.checkNotNullExpressionValue(application, StringDecryptor.decrypt(""));
        sdkBootstrap.install(application);
        JobConfig.Initializer companion = JobConfig.Companion;
        Application application2 = getApplication();
        Intrinsics.checkNotNullExpressionValue(application2, StringDecryptor.decrypt(""));
        companion.init(application2);
        this.mModuleAppManager = new StartupChain();
        StartupChain startupChain = this.mModuleAppManager;

        startupChain.initAll(getApplication(), processName);
        // ARouter, networking and logging are set up only past the early returns, so processes
        // that return early get none of them.
        initARouter();
        initNet();
        initLogger();
        ConfigStore lifecycleRegistrar = ConfigStore.INSTANCE;
        Application application3 = getApplication();
        Intrinsics.checkNotNullExpressionValue(application3, StringDecryptor.decrypt(""));
        // ConfigStore receives both the Application and this ApplicationLike.
        lifecycleRegistrar.attach(application3, this);
        // A missing key reads as false, so the toast and the module registry start only after that
        // stored flag has been set to true.
        if (KeyValueStore.instance.getBoolean(getApplication().getString(com.cdandroid.hzshorcts.R.string.modules_initialized_key), false)){
            ToastHelper toastHelper = ToastHelper.instance;
            Application application4 = getApplication();
            Intrinsics.checkNotNullExpressionValue(application4, StringDecryptor.decrypt(""));
            toastHelper.showToast(application4);
            ModuleRegistry moduleRegistry = ModuleRegistry.INSTANCE;
            Application application5 = getApplication();
            Intrinsics.checkNotNullExpressionValue(application5, StringDecryptor.decrypt(""));
            moduleRegistry.initialize(application5);
        }
    }

    /**
     * Empty holder behind the static Companion field. The DefaultConstructorMarker overload only
     * delegates to the no-argument constructor.
     */
    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
