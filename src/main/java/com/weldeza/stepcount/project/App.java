package com.weldeza.stepcount.project;

import UyUywRRlt.lUwlwLl.UL.LlllUyU_2;

import VU.LlllUyU.LVyy.ll_2;

import app.config.ApiHost;
import app.config.ConfigManager;
import app.context.AppContextHolder;
import app.core.BrandReceiver;
import app.core.LifecycleRegistrar;
import app.core.SdkBootstrap;
import app.core.StringDecryptor;
import app.init.config.ChannelConfig;
import app.core.net.NetworkBootstrap;
import app.core.net.NetworkConfig;
import app.crash.CrashReporter;
import app.init.Initializer;
import app.util.ProcessUtils;
import app.core.init.ModuleRegistry;
import app.resources.PrefsHolder;
import app.core.startup.chain.StartupChain;
import storage.kv.KeyValueStore;
import app.util.toast.ToastHelper;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.Keep;

import com.qq.e.R;
import com.tencent.tinker.entry.ApplicationLike;

import app.sdk.AppSdk;
import sdk.debug.DebugFlags;
import tormeFen.LVyy.idprovider.IdManager;
import app.patch.loader.PatchInitializer;
import app.strings.SessionFactory;

@Keep
public final class App extends ApplicationLike {

    public static final String TAG = StringDecryptor.decrypt("");
    public static final Companion Companion = new Companion(null);
    public boolean isAgreePrivacy;
    public StartupChain mModuleAppManager;

    public App(Application application, int i, boolean z, long j, long j2, Intent intent) {
        super(application, i, z, j, j2, intent);
    }

    private final void initARouter() {
        VU.UR.LVyy.LVyy.UL.LVyy_2.LVyy(getApplication());
    }

    private final void initBasic() {
        DebugFlags.setDebug(false);
        SessionFactory.init(getApplication(), ChannelConfig.class);
        ConfigManager.Companion companion = ConfigManager.Companion;
        Application application = getApplication();
        LlllUyU_2.UR(application, StringDecryptor.decrypt(""));
        companion.init(application);
        IdManager.setProvider(new AppConfig());
    }

    private final void initLogger() {
        VU.LlllUyU.LVyy.wyVtRy_2.UR_2 builder = VU.LlllUyU.LVyy.wyVtRy_2.LVyy();
        builder.LVyy(0);
        builder.LVyy(StringDecryptor.decrypt(""));

        VU.LlllUyU.LVyy.wyVtRy_2 formatStrategy = builder.LVyy();
        LlllUyU_2.UR(formatStrategy, StringDecryptor.decrypt(""));
        ll_2.LVyy(new LoggerAdapter(formatStrategy));
    }

    private final void initNet() {

        String baseUrl = ApiHost.INSTANCE.getBaseUrl();
        NetworkBootstrap.Companion companion = NetworkBootstrap.Companion;

        NetworkConfig.Builder builder = NetworkConfig.Builder.Companion;
        builder.withBaseUrl(baseUrl);
        companion.init(builder.build());
    }

    @Override
    public void onBaseContextAttached(final android.content.Context base) {
        super.onBaseContextAttached(base);
        AppSdk.initApp(getApplication(), -1, StringDecryptor.decrypt(""), false, getApplication().getPackageName(), R.string.app_name, com.cdandroid.hzshorcts.R.mipmap.tyxr);
        PatchInitializer.postInit(this);
        KeyValueStore.Accessor accessor = KeyValueStore.instance;
        Application application = getApplication();
        LlllUyU_2.UR(application, StringDecryptor.decrypt(""));
        accessor.init(application);
        this.isAgreePrivacy = KeyValueStore.instance.getBoolean(StringDecryptor.decrypt(""), false);
        if (this.isAgreePrivacy){
            Initializer initializer = Initializer.instance;
            Application application2 = getApplication();
            LlllUyU_2.UR(application2, StringDecryptor.decrypt(""));
            initializer.init(application2);
            if (Initializer.instance.isDebuggable()){
                return;
            }
        }
        if (PrefsHolder.prefs.isEnabled()){
            PatchInitializer.init(this);
        }

        AppContextHolder.instance.setContext(base);
        CrashReporter.Companion crashReporterCompanion = CrashReporter.Companion;
        Application application3 = getApplication();
        LlllUyU_2.UR(application3, StringDecryptor.decrypt(""));
        crashReporterCompanion.initDebug(application3);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        String processName = ProcessUtils.helper.getProcessName();
        initBasic();
        if (this.isAgreePrivacy&&Initializer.instance.isDebuggable()){
            return;
        }
        if (processName!=null&&CrashReporter.Companion.isFeatureEnabled(processName)){
            return;
        }
        if (PrefsHolder.prefs.isEnabled()){
            PatchInitializer.runBackgroundTasks();
        }
        SdkBootstrap.Companion sdkBootstrap = SdkBootstrap.Companion;
        Application application = getApplication();
        LlllUyU_2.UR(application, StringDecryptor.decrypt(""));
        sdkBootstrap.init(application);
        BrandReceiver.Companion companion = BrandReceiver.Companion;
        Application application2 = getApplication();
        LlllUyU_2.UR(application2, StringDecryptor.decrypt(""));
        companion.init(application2);
        this.mModuleAppManager = new StartupChain();
        StartupChain startupChain = this.mModuleAppManager;

        startupChain.initAll(getApplication(), processName);
        initARouter();
        initNet();
        initLogger();
        LifecycleRegistrar lifecycleRegistrar = LifecycleRegistrar.INSTANCE;
        Application application3 = getApplication();
        LlllUyU_2.UR(application3, StringDecryptor.decrypt(""));
        lifecycleRegistrar.register(application3, this);
        if (KeyValueStore.instance.getBoolean(StringDecryptor.decrypt(""), false)){
            ToastHelper toastHelper = ToastHelper.instance;
            Application application4 = getApplication();
            LlllUyU_2.UR(application4, StringDecryptor.decrypt(""));
            toastHelper.showToast(application4);
            ModuleRegistry moduleRegistry = ModuleRegistry.INSTANCE;
            Application application5 = getApplication();
            LlllUyU_2.UR(application5, StringDecryptor.decrypt(""));
            moduleRegistry.initialize(application5);
        }
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(UyUywRRlt.lUwlwLl.UL.wyVtRy_2 defaultConstructorMarker) {
            this();
        }
    }
}
