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

    public ApplicationLike(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag,
                           long applicationStartElapsedTime, long applicationStartMillisTime, Intent tinkerResultIntent) {
        this.application = application;
    }

    public Application getApplication() { return application; }

    @Override public void onCreate() { }
    @Override public void onLowMemory() { }
    @Override public void onTrimMemory(int level) { }
    @Override public void onTerminate() { }
    @Override public void onConfigurationChanged(Configuration newConfig) { }
    @Override public void onBaseContextAttached(Context base) { }
}
