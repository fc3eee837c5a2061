package app.channel;

import app.core.StringDecryptor;
import com.cdandroid.hzshorcts.R;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicInteger;

import app.report.StatsReporter;
import app.sdk.AppSdk;
import app.stats.report.event.TimedEvent;
import app.stats.util.OpsChecker;
import app.stats.util.PrefsHelper;

/**
 * Tracks activity lifecycle events and reports analytics data.
 * Registers as an {@link Application.ActivityLifecycleCallbacks} listener
 * to monitor activity starts, stops, and view transitions.
 * Maintains session boundaries based on time gaps and day changes.
 */
public final class ActivityTracker implements Application.ActivityLifecycleCallbacks {


    public AtomicInteger activeCount = new AtomicInteger(0);
    public HashMap<Activity, String> activityIds = new HashMap<>(20);
    public long lastStopTime;
    public static HashSet<String> ignoredActivities = new HashSet<>(10);

    /**
     * Registers this tracker on the given application.
     *
     * @param application the application to monitor
     */
    public static void register(Application application) {
        application.registerActivityLifecycleCallbacks(new ActivityTracker());
    }

    public static boolean firstLaunch = true;
    /** Whether an app session is currently active. */
    public static boolean sessionStarted = false;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (activeCount.get() == 0) {
            StatsReporter.getInstance().resume();
        }
        if (isTrackable(activity)) {
            if (firstLaunch) {
                checkNewDay();
                reportAppEvent(activity.getClass().getCanonicalName(), StringDecryptor.decrypt(""));
                sessionStarted = true;
                firstLaunch = false;
            } else if (checkNewDay()) {
                reportAppEvent(activity.getClass().getCanonicalName(), StringDecryptor.decrypt(""));
                sessionStarted = true;
            } else if (!sessionStarted) {
                long currentTime = System.currentTimeMillis();
                if (currentTime - lastStopTime > 1000 * 60 * 5 || currentTime - lastStopTime < 0) {
                    reportAppEvent(activity.getClass().getCanonicalName(), StringDecryptor.decrypt(""));
                    sessionStarted = true;
                }
            }
        }

        if (activeCount.get() == 0) {
            StatsReporter.getInstance().reportInt(2097152);
        }
        int count = activeCount.incrementAndGet();
        queryProcessValue(count);
        String id = "" + System.currentTimeMillis();
        activityIds.put(activity, id);

        TimedEvent event = EventReporter.getSession().toEvent();
        event.useBackgroundMode();
        event.logEvent(id);
    }

    @Override
    public synchronized void onActivityResumed(Activity activity) {

    }

    @Override
    public synchronized void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        int count = activeCount.decrementAndGet();
        String id = activityIds.remove(activity);
        count = queryProcessValue(count);
        if (count == 0) {
            Bundle data = new Bundle();
            data.putInt(StringDecryptor.decrypt(""), 1 << 9);
            StatsReporter.getInstance().collect(data);
            // A gap of more than a minute since the last stop ends the session
            long now = System.currentTimeMillis();
            if (now - lastStopTime < 0 || now - lastStopTime > 60000L) {
                reportSessionEnd(activity, id);
            } else {
                reportActivityExit(activity, id);
            }

            StatsReporter.getInstance().reportInt(2048);
            lastStopTime = now;
            StatsReporter.getInstance().pause();
        } else {
            reportActivityExit(activity, id);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }


    public final int queryProcessValue(int high) {
        int low = StatsReporter.getInstance().incrementCounter(android.os.Process.myPid(), high);
        return low;
    }

    public final void reportSessionEnd(Activity activity, String id) {
        reportActivityView(activity, id);
        StatsReporter.getInstance().reportInt(1048642);
    }

    /**
     * Reports an app event for the given activity.
     *
     * @param event  the activity's canonical class name
     * @param reason the second value to report
     */
    public final void reportAppEvent(String event, String reason) {
        Bundle bundle = new Bundle();
        bundle.putString(StringDecryptor.decrypt(""), AppSdk.getAppKey());
        bundle.putString(StringDecryptor.decrypt(""), event);
        bundle.putString(StringDecryptor.decrypt(""), reason);
        EventReporter.getSession().sendWithExtras(84019829, bundle);
    }

    /**
     * Checks whether the day has rolled over since the last check.
     * Compares the start of the current day with the stored value in preferences.
     *
     * @return {@code true} if a new day has started
     */
    public final boolean checkNewDay() {
        Calendar currentCal;
        try {
            TimeZone tz = TimeZone.getTimeZone(StringDecryptor.decrypt(""));
            currentCal = Calendar.getInstance(tz);
        } catch (Exception ex) {
            return false;
        }
        currentCal.set(Calendar.HOUR_OF_DAY, 0);
        currentCal.set(Calendar.SECOND, 0);
        currentCal.set(Calendar.MINUTE, 0);
        currentCal.set(Calendar.MILLISECOND, 0);
        long current = currentCal.getTimeInMillis();
        long last = PrefsHelper.getLongFromPrefs(AppSdk.getContext().getString(R.string.stats_day_key), 0L);
        if (current != last) {
            PrefsHelper.setLong(AppSdk.getContext().getString(R.string.stats_day_key), current);
        }
        return current != last;
    }

    public final void reportActivityExit(Activity activity, String id) {
        reportActivityView(activity, id);
    }

    public final void reportActivityView(Activity activity, String id) {
        String str = activity.getClass().getCanonicalName();
        Bundle data = new Bundle();
        data.putString(AppSdk.getContext().getString(R.string.stats_page_key), str);

        TimedEvent reporter = EventReporter.getSession().toEvent();
        reporter.setTimestamp(id);
        if (OpsChecker.isAppOpAllowedForApp()) {
            long counter = reporter.withTimestamp(data).getLong(AppSdk.getContext().getString(R.string.stats_duration_key));
            if (counter < 300) {
                return;
            }
            if (counter > 1000 * 60 * 60 * 6) {
                return;
            }
            reporter.sendWith(84040821, data);

        }
    }


    /**
     * Default no-arg constructor.
     */
    public ActivityTracker() {
        super();
    }
    public static synchronized final boolean isTrackable(Activity activity) {
        return !ActivityTracker.ignoredActivities.contains(activity.getClass().getCanonicalName());
    }

    /**
     * Marks the app session as ended so the next activity start may trigger a new session.
     */
    public static void resetSession() {
        sessionStarted = false;
    }
}
