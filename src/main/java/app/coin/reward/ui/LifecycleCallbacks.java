/*
 * Keeps an activity stack in step with the app by pushing each activity when it is created and
 * removing it when it is destroyed; the other lifecycle events are ignored. AppInitializer
 * registers it, so only activities created after that registration are tracked.
 */
package app.coin.reward.ui;

import app.core.activity.ActivityManager2;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public final class LifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        ActivityManager2.Companion.getInstance().pushActivity(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        ActivityManager2.Companion.getInstance().removeActivity(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }
}
