/*
 * Holds the app's identity: the Application, version, channel, label and icon resources, debug
 * flag and a lazily read app id. These are set either directly through initialize/init or by
 * loadPackageInfo from PackageInfo and manifest meta-data. init stores the values once, guarded by
 * initialized. On every call it also initializes PrefsManager, starts a background thread that
 * runs isDebuggable, getAppId and the test-key check, and, unless the brand check matches, calls a
 * static method found by reflection. Several getters compute their value on first use and cache
 * it.
 */
package app.info;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Process;
import android.text.TextUtils;

import com.didiglobal.booster.instrument.ShadowThread;

import java.lang.reflect.Method;

import app.core.StringDecryptor;
import app.device.util.ByteUtils;
import app.device.util.DeviceChecks;
import app.device.util.DeviceStore;
import app.device.util.ProcessNameCache;

public abstract class BaseAppInfo implements AppInfo {

    /**
     * The three meta-data keys are decoded from byte arrays by ByteUtils when the class loads.
     */
    public static final String keyDebugFlag = ByteUtils.decodeToString(new byte[]{});
    public static final String keyChannel = ByteUtils.decodeToString(new byte[]{});
    public static final String keyAppId = ByteUtils.decodeToString(new byte[]{});

    /**
     * 0 means unknown; getVersionCode asks AppInfo again while the value is 0 or less.
     */
    public int versionCode = 0;
    public boolean debugMode;
    public Application application;
    public String channel;
    /**
     * 0 means not yet known, 1 means the current process name equals channel, and 2 means it
     * differs; see isDebuggable.
     */
    public int mainProcessState = 0;
    public int labelRes;
    public int iconRes;
    public String versionName;
    /**
     * volatile so other threads see the write made at the end of init.
     */
    public volatile boolean initialized = false;
    public String appId = null;

    /**
     * Looks up a class and a public static method taking a Context by their decrypted names, then
     * calls the method with the application. Any reflection or invocation failure is ignored.
     */
    public static void invokeReflectively(Application application) {
        try {
            Class<?> clazz = Class.forName(StringDecryptor.decrypt(""));
            Method method = clazz.getMethod(StringDecryptor.decrypt(""), Context.class);
            method.invoke(null, application);
        } catch (Exception e) {
        }
    }

    @Override
    public int getPlatformCode() {
        // Returns iconRes, the icon resource id stored by init.
        return this.iconRes;
    }

    public void initialize(Application application, int versionCode, String versionName, boolean debugMode, String channel, int labelRes, int iconRes) {
        init(application, versionCode, versionName, debugMode, channel, labelRes, iconRes);
    }

    /**
     * Only the first call stores the fields, and later calls keep the first values. The
     * PrefsManager, thread and reflection steps below still run on every call.
     */
    public final void init(Application application, int versionCode, String versionName, boolean debugMode, String channel, int labelRes, int iconRes) {
        if (!this.initialized) {
            this.application = application;
            this.versionCode = versionCode;
            this.versionName = versionName;
            this.channel = channel;
            this.debugMode = debugMode;
            this.labelRes = labelRes;
            this.iconRes = iconRes;
            this.initialized = true;
        }

        PrefsManager.init();

        // The worker runs at background priority and only calls the lazy getters and the test-key
        // check, so their results are computed off the calling thread.
        Thread thread = new ShadowThread(new Runnable() {
            @Override
            public void run() {
                Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                isDebuggable();
                getAppId();
                DeviceChecks.hasTestKeyCertificate();
            }
        }, StringDecryptor.decrypt(""));
        ShadowThread.setThreadName(thread, StringDecryptor.decrypt(""));
        thread.start();

        if (!DeviceStore.isSpecialBrand()) {
            invokeReflectively(application);
        }
    }

    public void loadPackageInfo(Context context) {
        // Does nothing once initialized. The channel defaults to the package name and can be
        // overridden by a meta-data string, and the debug flag defaults to false unless meta-data
        // sets it. A NameNotFoundException is swallowed and leaves the object uninitialized.
        if (!this.initialized) {
            try {
                Application application = (Application) context.getApplicationContext();
                // Falls back to the context itself when getApplicationContext returns null and the
                // context is an Application.
                if (null == application && context instanceof Application) {
                    application = (Application) context;
                }

                String versionName;
                String channel;
                Bundle metaData;
                String packageName = application.getPackageName();
                PackageManager packageManager = application.getPackageManager();
                PackageInfo packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_META_DATA);
                if (null != packageInfo) {
                    int versionCode = packageInfo.versionCode;
                    versionName = packageInfo.versionName;
                    channel = packageName;
                    metaData = packageInfo.applicationInfo.metaData;
                    int labelRes = packageInfo.applicationInfo.labelRes;
                    int iconRes = packageInfo.applicationInfo.icon;
                    boolean debugMode = false;
                    if (null != metaData) {
                        if (metaData.containsKey(keyDebugFlag)) {
                            debugMode = metaData.getBoolean(keyDebugFlag, false);
                        }
                        if (metaData.containsKey(keyChannel)) {
                            channel = metaData.getString(keyChannel, channel);
                        }
                    }

                    init(application, versionCode, versionName, debugMode, channel, labelRes, iconRes);


                }
            } catch (PackageManager.NameNotFoundException e) {
            }
        }
    }

    public void setAppId(String appId) {
        // Locks on the class object, so all instances share this one lock.
        synchronized (BaseAppInfo.class) {
            this.appId = appId;
        }
    }

    @Override
    public boolean isDebugMode() {
        return this.debugMode;
    }

    @Override
    public String getAppId() {
        // A null appId triggers a read of the app-id meta-data. A missing key, missing meta-data
        // or unknown package stores the empty string, so later calls return the cached value
        // without another lookup.
        String id = this.appId;
        if (null == id) {
            String appId = null;
            try {
                Context context = getContext();
                String appPackageName = context.getPackageName();
                PackageInfo info = context.getPackageManager().getPackageInfo(appPackageName, PackageManager.GET_META_DATA);
                if (null != info) {
                    Bundle metaData = info.applicationInfo.metaData;
                    if (null != metaData) {
                        appId = metaData.getString(keyAppId, "");
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
            }
            id = (null == appId) ? "" : appId;
            setAppId(id);
        }
        return id;
    }

    @Override
    public String getAppName() {
        // Any failure to resolve labelRes, such as a missing resource or no application yet, gives
        // the empty string.
        String name = "";
        try {
            name = this.getContext().getString(this.labelRes);
        } catch (Exception e) {
        }
        return name;
    }

    @Override
    public Context getContext() {
        return application;
    }

    @Override
    public int getVersionCode() {
        // A non-positive versionCode is looked up again through AppInfo.getVersionCode and stored.
        if (0 >= this.versionCode) {
            this.versionCode = app.device.util.AppInfo.getVersionCode(this.application);
        }

        return this.versionCode;
    }

    @Override
    public String getVersionName() {

        return this.versionName;
    }

    @Override
    public boolean isDebuggable() {

        // Compares the cached current process name with channel. While that name is empty,
        // mainProcessState stays 0 and the check is retried on the next call. With channel "pkg",
        // process "pkg" sets state 1 and returns true, while "pkg:remote" sets state 2 and returns
        // false from then on.
        if (0 == this.mainProcessState) {
            String currentProcessName = ProcessNameCache.getCachedValue();
            if (!TextUtils.isEmpty(currentProcessName)) {
                if (currentProcessName.equals(this.channel)) {
                    this.mainProcessState = 1;
                } else {
                    this.mainProcessState = 2;
                }
            }
        }
        return (1 == this.mainProcessState);
    }

    @Override
    public Application getApplication() {
        return application;
    }
}
