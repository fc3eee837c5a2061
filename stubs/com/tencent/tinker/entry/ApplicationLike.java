// Stand-in for Tencent Tinker (tinker-android-loader): com.tencent.tinker.entry.ApplicationLike.
package com.tencent.tinker.entry;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

/**
 * The app's real Application logic, kept outside the Application class so a patch can replace it.
 * Created by {@link com.tencent.tinker.loader.app.TinkerApplication}, which forwards its callbacks here.
 */
public abstract class ApplicationLike implements ApplicationLifeCycle {
    private final Application application;
    private final int tinkerFlags;
    private final boolean tinkerLoadVerifyFlag;
    private final long applicationStartElapsedTime;
    private final long applicationStartMillisTime;
    private Intent tinkerResultIntent;

    public ApplicationLike(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag,
                           long applicationStartElapsedTime, long applicationStartMillisTime, Intent tinkerResultIntent) {
        this.application = application;
        this.tinkerFlags = tinkerFlags;
        this.tinkerLoadVerifyFlag = tinkerLoadVerifyFlag;
        this.applicationStartElapsedTime = applicationStartElapsedTime;
        this.applicationStartMillisTime = applicationStartMillisTime;
        this.tinkerResultIntent = tinkerResultIntent;
    }

    public Application getApplication() { return application; }
    public Intent getTinkerResultIntent() { return tinkerResultIntent; }
    public void setTinkerResultIntent(Intent intent) { tinkerResultIntent = intent; }
    public int getTinkerFlags() { return tinkerFlags; }
    public boolean getTinkerLoadVerifyFlag() { return tinkerLoadVerifyFlag; }
    public long getApplicationStartElapsedTime() { return applicationStartElapsedTime; }
    public long getApplicationStartMillisTime() { return applicationStartMillisTime; }

    @Override public void onCreate() { }
    @Override public void onLowMemory() { }
    @Override public void onTrimMemory(int level) { }
    @Override public void onTerminate() { }
    @Override public void onConfigurationChanged(Configuration newConfig) { }
    @Override public void onBaseContextAttached(Context base) { }
}
