/*
 * Tracks how many activities are currently started, so it can tell when the app as a whole enters
 * the foreground or the background. The shared INSTANCE is registered on an Application through
 * Installer.install. Each start raises the count, and the first one sends the foreground action as
 * a local broadcast and marks ActivityManager2 as foreground. Each stop lowers the count, and
 * reaching zero sends the background action and clears that mark. Activities whose class name the
 * external channel's checkAppInstalled accepts are skipped in both directions, so they never
 * change the count. The other callbacks only check their arguments.
 */
package app.core;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import analytics.events.ChannelHub;

import app.core.activity.ActivityManager2;

import com.cdandroid.hzshorcts.R;

import com.weldeza.bridge.external.IExternalChannel;

/**
 * Counts started activities and broadcasts when the app moves to the
 * foreground or the background.
 */
public final class ActivityTracker implements android.app.Application.ActivityLifecycleCallbacks {

    public static final Installer INSTALLER;
    public static final ActivityTracker INSTANCE;

    /**
     * Count of started activities that were not skipped; the lifecycle callbacks update it without
     * locking.
     */
    public int startedCount;

    static {
        StringDecryptor.decrypt("");
        INSTALLER = new Installer(null);
        INSTANCE = new ActivityTracker();
    }

    public static final ActivityTracker getInstance() {
        return INSTANCE;
    }

    public static final void bind(Application application) {
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        Intrinsics.checkNotNullParameter(activity, StringDecryptor.decrypt(""));
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, StringDecryptor.decrypt(""));
    }

    @Override
    public void onActivityPaused(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, StringDecryptor.decrypt(""));
    }

    @Override
    public void onActivityResumed(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, StringDecryptor.decrypt(""));
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        Intrinsics.checkNotNullParameter(activity, StringDecryptor.decrypt(""));
        Intrinsics.checkNotNullParameter(bundle, StringDecryptor.decrypt(""));
    }

    @Override
    public void onActivityStarted(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, StringDecryptor.decrypt(""));
        IExternalChannel channel = ChannelHub.getExternalChannel();
        String name = activity.getClass().getName();
        Intrinsics.checkNotNullExpressionValue(name, StringDecryptor.decrypt(""));
        // This skip must match the one in onActivityStopped, or starts and stops would be counted
        // unevenly and the count would drift.
        if (channel.checkAppInstalled(name)) {
            return;
        }
        startedCount++;

        // Only the 0 to 1 step broadcasts; opening a second activity while one is started raises
        // the count to 2 and sends nothing.
        if (startedCount == 1) {
            LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent(activity.getString(R.string.app_foreground_action)));

            ActivityManager2.Companion.getInstance().setForeground(true);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, StringDecryptor.decrypt(""));
        IExternalChannel channel = ChannelHub.getExternalChannel();
        String name = activity.getClass().getName();
        Intrinsics.checkNotNullExpressionValue(name, StringDecryptor.decrypt(""));
        if (channel.checkAppInstalled(name)) {
            return;
        }
        // Clamped at 0 so a stop without a counted start cannot go negative. At -1, the next start
        // would land on 0 instead of 1 and skip the foreground broadcast.
        startedCount = Math.max(startedCount - 1, 0);
        // With two started activities, the first stop leaves 1 and sends nothing; the second
        // leaves 0 and broadcasts the background action.
        if (startedCount == 0) {
            LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent(activity.getString(R.string.app_background_action)));

            ActivityManager2.Companion.getInstance().setForeground(false);
        }
    }


    public static final class Installer {
        public Installer() {
        }

        public Installer(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final void install(android.app.Application app) {
            Intrinsics.checkNotNullParameter(app, StringDecryptor.decrypt(""));
            bindTo(app);
            // Registration is what connects the callbacks, so install must run before activities
            // start for the count to match what is on screen.
            app.registerActivityLifecycleCallbacks(ActivityTracker.getInstance());
        }

        public final void bindTo(android.app.Application app) {
            ActivityTracker.bind(app);
        }
    }
}
