/*
 * Ties BaseRewardAd objects to activities by receiving every activity lifecycle event of the
 * application once register has run. Callers fill the map from getActivityStates with
 * activity-to-ad entries. Pause and resume events are forwarded to the matching ad. Destroying a
 * mapped activity hands its ad to destroyedCallback and then destroys it. An activity whose class
 * equals activityClass becomes currentActivity when created; destroying one destroys every
 * remaining ad, empties the map, runs allDestroyedCallback and resets currentActivity.
 */
package app.lifecycle;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import ad.reward.base.BaseRewardAd;

import app.core.StringDecryptor;
import app.sdk.AppSdk;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Set;

public final class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
    /**
     * Holds the last created instance of activityClass and becomes null when any instance of that
     * class is destroyed, even one other than this.
     */
    public Activity currentActivity;
    /**
     * Compared by exact class equality, so subclasses never match; while this is null, no activity
     * is matched and the bulk cleanup never runs.
     */
    public Class<?> activityClass;
    public Function1<? super BaseRewardAd, Unit> destroyedCallback;
    public Function0<Unit> allDestroyedCallback;
    /**
     * Values may be null, and each handler below checks for that before calling the ad.
     */
    public HashMap<Activity, BaseRewardAd> activityStates = new HashMap<>();

    /**
     * Returns the live map rather than a copy, so entries callers put here are the ones the
     * lifecycle handlers act on.
     */
    public final HashMap<Activity, BaseRewardAd> getActivityStates() {
        return this.activityStates;
    }

    public final void setAllDestroyedCallback(Function0<Unit> allDestroyedCallback) {
        this.allDestroyedCallback = allDestroyedCallback;
    }

    public final void setDestroyedCallback(Function1<? super BaseRewardAd, Unit> destroyedCallback) {
        this.destroyedCallback = destroyedCallback;
    }

    public final void setCurrentActivity(Activity currentActivity) {
        this.currentActivity = currentActivity;
    }

    public final void setActivityClass(Class<?> activityClass) {
        this.activityClass = activityClass;
    }

    /**
     * Until this runs, none of the handlers below receive events.
     */
    public final void register() {
        AppSdk.getApplication().registerActivityLifecycleCallbacks(this);
    }

    public final void unregister() {
        AppSdk.getApplication().unregisterActivityLifecycleCallbacks(this);
    }

    public final Activity getActivity() {
        return this.currentActivity;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        // Throws if the platform passes a null activity; every handler starts with this check.
        Intrinsics.checkNotNullParameter(activity, StringDecryptor.decrypt(""));
        if (Intrinsics.areEqual(activity.getClass(), this.activityClass)) {
            this.currentActivity = activity;
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, StringDecryptor.decrypt(""));
        if (this.activityStates.containsKey(activity)) {
            // The callback runs before destroy(), so it still sees the ad intact; if the key maps
            // to null, it receives null.
            Function1 oneArgCallback = this.destroyedCallback;
            if (oneArgCallback != null) {
                oneArgCallback.invoke(this.activityStates.get(activity));
            }
            BaseRewardAd activityState = this.activityStates.get(activity);
            if (activityState != null) {
                activityState.destroy();
            }
            // Removing the entry here keeps the bulk cleanup below from destroying the same ad a
            // second time when this activity is also of the tracked class.
            this.activityStates.remove(activity);
        }
        // The tracked activity is gone: release every remaining state.
        if (Intrinsics.areEqual(activity.getClass(), this.activityClass)) {
            // The live key set can be walked here because the map is only cleared after the loop
            // ends.
            Set<Activity> activitySet = this.activityStates.keySet();
            Intrinsics.checkNotNullExpressionValue(activitySet, StringDecryptor.decrypt(""));
            for (Activity otherActivity : activitySet) {
                BaseRewardAd activityState2 = this.activityStates.get(otherActivity);
                if (activityState2 != null) {
                    activityState2.destroy();
                }
            }
            this.activityStates.clear();
            // Runs after clear, so this callback already finds the map empty.
            Function0<Unit> noArgCallback = this.allDestroyedCallback;
            if (noArgCallback != null) {
                noArgCallback.invoke();
            }
            // Cleared even when the destroyed instance differs from currentActivity, for example
            // an older instance finishing after a newer one was created.
            this.currentActivity = null;
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, StringDecryptor.decrypt(""));
        // Activities without an entry are ignored; a mapped activity pausing pauses its ad, and
        // resuming below resumes it.
        if (this.activityStates.containsKey(activity)) {
            BaseRewardAd activityState = this.activityStates.get(activity);
            if (activityState != null) {
                activityState.pause();
            }
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, StringDecryptor.decrypt(""));
        if (this.activityStates.containsKey(activity)) {
            BaseRewardAd activityState = this.activityStates.get(activity);
            if (activityState != null) {
                activityState.resume();
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        // Beyond these null checks the method does nothing, and neither do the started and stopped
        // handlers.
        Intrinsics.checkNotNullParameter(activity, StringDecryptor.decrypt(""));
        Intrinsics.checkNotNullParameter(bundle, StringDecryptor.decrypt(""));
    }

    @Override
    public void onActivityStarted(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, StringDecryptor.decrypt(""));
    }

    @Override
    public void onActivityStopped(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, StringDecryptor.decrypt(""));
    }
}
