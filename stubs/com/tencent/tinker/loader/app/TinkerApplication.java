// Stand-in for Tencent Tinker (tinker-android-loader): com.tencent.tinker.loader.app.TinkerApplication.
// No patch code is loaded here (a JVM has no dex); the named ApplicationLike is created and driven.
package com.tencent.tinker.loader.app;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.SystemClock;

import com.tencent.tinker.entry.ApplicationLike;

/**
 * An Application that creates the ApplicationLike class named in its constructor (by reflection, in
 * attachBaseContext) and forwards attachBaseContext, onCreate and the other callbacks to it.
 */
public abstract class TinkerApplication extends Application {
    private final int tinkerFlags;
    private final String delegateClassName;
    private final boolean tinkerLoadVerifyFlag;
    private ApplicationLike applicationLike;

    /**
     * The loaderClassName and useDelegateLastClassLoader arguments are ignored in this stub,
     * unlike Tinker, which uses the loader class to load a patch before creating the delegate.
     */
    protected TinkerApplication(int tinkerFlags, String delegateClassName, String loaderClassName,
                                boolean tinkerLoadVerifyFlag, boolean useDelegateLastClassLoader) {
        this.tinkerFlags = tinkerFlags;
        this.delegateClassName = delegateClassName;
        this.tinkerLoadVerifyFlag = tinkerLoadVerifyFlag;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        long elapsed = SystemClock.elapsedRealtime();
        long millis = System.currentTimeMillis();
        // The result Intent is empty here, while Tinker passes the loader's result to the
        // delegate.
        applicationLike = createDelegate(elapsed, millis, new Intent());
        applicationLike.onBaseContextAttached(base);
    }

    private ApplicationLike createDelegate(long elapsed, long millis, Intent resultIntent) {
        try {
            Class<?> c = Class.forName(delegateClassName, false, getClass().getClassLoader());
            return (ApplicationLike) c.getConstructor(Application.class, int.class, boolean.class, long.class, long.class, Intent.class)
                    .newInstance(this, tinkerFlags, tinkerLoadVerifyFlag, elapsed, millis, resultIntent);
        } catch (ReflectiveOperationException | ClassCastException e) {
            throw new IllegalStateException("createDelegate failed: " + delegateClassName, e);
        }
    }

    private ApplicationLike delegate() {
        if (applicationLike == null) {
            applicationLike = createDelegate(SystemClock.elapsedRealtime(), System.currentTimeMillis(), new Intent());
        }
        return applicationLike;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        delegate().onCreate();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        delegate().onTerminate();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        delegate().onLowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        delegate().onTrimMemory(level);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        delegate().onConfigurationChanged(newConfig);
    }
}
