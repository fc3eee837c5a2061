/*
 * Measures how long one activity stays in use and logs it as an analytics event. The constructor
 * registers the tracker for lifecycle callbacks of every activity in the application, and
 * unregister removes it, ignoring any exception. markResumed sets the start time,
 * onActivityResumed moves it forward only for the tracked activity once it has been set, and
 * reportDuration logs the time elapsed since then. The started and stopped callbacks keep
 * startedCount, which picks one of two labels for the event.
 */
package app.resources;

import kotlin.jvm.internal.Intrinsics;

import analytics.events.AnalyticsEvents;
import analytics.events.ChannelHub;
import app.core.StringDecryptor;
import com.cdandroid.hzshorcts.R;

import app.sdk.AppSdk;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.SystemClock;

import com.weldeza.bridge.external.IExternalChannel;

public final class ActivityForegroundTracker implements Application.ActivityLifecycleCallbacks {
  public final Activity activity;

  // Started activities that are not handled by the external channel.
  public int startedCount;
  /**
   * Zero means markResumed has not run; while it is zero, reportDuration returns early and
   * onActivityResumed leaves it unchanged.
   */
  public long resumedAtMillis;

  public ActivityForegroundTracker(Activity activity) {
    Intrinsics.checkNotNullParameter(activity, StringDecryptor.decrypt(""));
    this.activity = activity;
    AppSdk.getApplication().registerActivityLifecycleCallbacks(this);
  }

  public final void unregister() {
    try {
      AppSdk.getApplication().unregisterActivityLifecycleCallbacks(this);
    } catch (Exception ignored) {
    }
  }

  // Logs the time passed since the tracked activity was marked as resumed.
  public final void reportDuration(boolean isGameActivity, boolean appInstalled) {
    if (this.resumedAtMillis <= 0L) {
      return;
    }
    // Uses the same monotonic clock as markResumed, so a start at 10000 and a report at 13500 give
    // 3500 ms, unaffected by wall-clock changes.
    long elapsed = SystemClock.elapsedRealtime() - this.resumedAtMillis;
    // isGameActivity takes priority, so appInstalled picks the label only when isGameActivity is
    // false.
    String str = isGameActivity ? StringDecryptor.decrypt("") : appInstalled ? StringDecryptor.decrypt("") : StringDecryptor.decrypt("");
    // Only a count of exactly one gives the first label; zero, and two or more, both give the
    // other.
    String str2 = this.startedCount == 1 ? StringDecryptor.decrypt("") : StringDecryptor.decrypt("");
    // resumedAtMillis is not reset here, so a later call measures again from the same start.
    AnalyticsEvents.logEventWithOptionsDefaults(activity.getString(R.string.stats_event_external_page_time), null, str, null, null, null, Long.valueOf(elapsed), null, str2, null, null, 1722, null);
  }

  public final void markResumed() {
    this.resumedAtMillis = SystemClock.elapsedRealtime();
  }

  @Override
  public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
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
    if (Intrinsics.areEqual(this.activity, activity) && this.resumedAtMillis > 0L) {
      this.resumedAtMillis = SystemClock.elapsedRealtime();
    }
  }

  @Override
  public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    Intrinsics.checkNotNullParameter(activity, StringDecryptor.decrypt(""));
    Intrinsics.checkNotNullParameter(outState, StringDecryptor.decrypt(""));
  }

  @Override
  public void onActivityStarted(Activity activity) {
    Intrinsics.checkNotNullParameter(activity, StringDecryptor.decrypt(""));
    IExternalChannel externalChannel = ChannelHub.getExternalChannel();
    String name = activity.getClass().getName();
    Intrinsics.checkNotNullExpressionValue(name, StringDecryptor.decrypt(""));
    // Activities whose class name checkAppInstalled accepts are not counted, and onActivityStopped
    // applies the same test, so each increment has a matching decrement.
    if (externalChannel.checkAppInstalled(name)) {
      return;
    }
    this.startedCount++;
  }

  @Override
  public void onActivityStopped(Activity activity) {
    Intrinsics.checkNotNullParameter(activity, StringDecryptor.decrypt(""));
    IExternalChannel externalChannel = ChannelHub.getExternalChannel();
    String name = activity.getClass().getName();
    Intrinsics.checkNotNullExpressionValue(name, StringDecryptor.decrypt(""));
    if (externalChannel.checkAppInstalled(name)) {
      return;
    }
    // Clamped so that a stop with no counted start gives max(-1, 0) = 0 instead of a negative
    // count.
    this.startedCount = Math.max(this.startedCount - 1, 0);
  }
}
