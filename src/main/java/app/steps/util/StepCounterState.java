/*
 * Keeps three rate-limited counters (primary, secondary, tertiary) in KeyValueStore, each as a
 * count plus the time of its last increment, together with a day of year and a stored hour. Counts
 * and the hour are tied to the stored day: reads return 0 once the day differs, and the first
 * write of a new day zeroes them. An increment reads the count, refreshes the day, writes count +
 * 1 and stamps the time, which restarts that counter's one-hour cooldown. Key names come from
 * string resources, so AppSdk's context must be available before the class is first used.
 */
package app.steps.util;

import app.sdk.AppSdk;
import storage.kv.KeyValueStore;

import java.util.Calendar;

public final class StepCounterState {
    public static final String primaryTime = AppSdk.getContext().getString(R.string.step_primary_time);
    public static final String primaryCount = AppSdk.getContext().getString(R.string.step_primary_count);
    public static final String secondaryTime = AppSdk.getContext().getString(R.string.step_secondary_time);
    public static final String secondaryCount = AppSdk.getContext().getString(R.string.step_secondary_count);
    public static final String tertiaryTime = AppSdk.getContext().getString(R.string.step_tertiary_time);
    public static final String tertiaryCount = AppSdk.getContext().getString(R.string.step_tertiary_count);
    public static final String dayOfYearKey = AppSdk.getContext().getString(R.string.step_day_of_year);
    public static final String hourKey = AppSdk.getContext().getString(R.string.step_hour);
    /**
     * Shared instance used by the dialogs; all state lives in KeyValueStore, not in fields.
     */
    public static final StepCounterState instance = new StepCounterState();

    public final long getPrimaryTime() {
        // The default of 0 makes a never-recorded counter count as expired, since the current time
        // is far more than an hour past 0.
        return KeyValueStore.instance.getLong(primaryTime, 0L);
    }

    public final int getPrimaryCount() {
        return isToday() ? KeyValueStore.instance.getInt(primaryCount, 0) : 0;
    }

    public final long getSecondaryTime() {
        return KeyValueStore.instance.getLong(secondaryTime, 0L);
    }

    public final int getSecondaryCount() {
        return isToday() ? KeyValueStore.instance.getInt(secondaryCount, 0) : 0;
    }

    public final long getTertiaryTime() {
        return KeyValueStore.instance.getLong(tertiaryTime, 0L);
    }

    public final int getTertiaryCount() {
        return isToday() ? KeyValueStore.instance.getInt(tertiaryCount, 0) : 0;
    }

    public final int getStoredHour() {
        return isToday() ? KeyValueStore.instance.getInt(hourKey, 0) : 0;
    }

    // The counts and the hour of an earlier day are void: the counters start again each day.
    private boolean isToday() {
        // Field 6 is Calendar.DAY_OF_YEAR; the default -1 never matches a day number, so with
        // nothing stored yet the counts read as 0.
        return KeyValueStore.instance.getInt(dayOfYearKey, -1) == Calendar.getInstance().get(6);
    }

    // An entry expires one hour after its last recorded time.
    public final boolean isPrimaryExpired() {
        long lastTime = getPrimaryTime();
        return System.currentTimeMillis() - lastTime > 3600000;
    }

    public final boolean isSecondaryExpired() {
        long lastTime = getSecondaryTime();
        return System.currentTimeMillis() - lastTime > 3600000;
    }

    public final boolean isTertiaryExpired() {
        long lastTime = getTertiaryTime();
        return System.currentTimeMillis() - lastTime > 3600000;
    }

    public final boolean isPrimaryLimitReached() {
        // The primary counter is capped at 8 per day; the other two are capped at 3.
        return getPrimaryCount() >= 8;
    }

    public final boolean isSecondaryLimitReached() {
        return getSecondaryCount() >= 3;
    }

    public final boolean isTertiaryLimitReached() {
        return getTertiaryCount() >= 3;
    }

    public final int incrementPrimary() {
        // Reading the count before recordCurrentDay still works on a new day, because the getter
        // already returns 0 then. Example: stored day 40, today 41, stored count 3 → next is 1,
        // the old counts are zeroed, and 1 is written.
        int next = getPrimaryCount() + 1;
        recordCurrentDay();
        KeyValueStore.instance.putInt(primaryCount, next);
        recordPrimaryTime();
        return next;
    }

    public final int incrementSecondary() {
        int next = getSecondaryCount() + 1;
        recordCurrentDay();
        KeyValueStore.instance.putInt(secondaryCount, next);
        recordSecondaryTime();
        return next;
    }

    public final int incrementTertiary() {
        int next = getTertiaryCount() + 1;
        recordCurrentDay();
        KeyValueStore.instance.putInt(tertiaryCount, next);
        recordTertiaryTime();
        return next;
    }

    public final void recordPrimaryTime() {
        // Only the time is written; the count and the day are untouched, so calling this alone
        // restarts the cooldown without counting.
        KeyValueStore.instance.putLong(primaryTime, System.currentTimeMillis());
    }

    public final void recordSecondaryTime() {
        KeyValueStore.instance.putLong(secondaryTime, System.currentTimeMillis());
    }

    public final void recordTertiaryTime() {
        KeyValueStore.instance.putLong(tertiaryTime, System.currentTimeMillis());
    }

    // A new day voids the counts and the hour of the earlier one before the day is stored.
    public final void recordCurrentDay() {
        int dayOfYear = Calendar.getInstance().get(6);
        // Times are not reset here, so a cooldown started late one day still runs into the next.
        if (!isToday()) {
            KeyValueStore.instance.putInt(primaryCount, 0);
            KeyValueStore.instance.putInt(secondaryCount, 0);
            KeyValueStore.instance.putInt(tertiaryCount, 0);
            KeyValueStore.instance.putInt(hourKey, 0);
        }
        KeyValueStore.instance.putInt(dayOfYearKey, dayOfYear);
    }

    public final void recordCurrentHour() {
        // Field 11 is Calendar.HOUR_OF_DAY (0–23). The day is refreshed before the hour is
        // written, because a day change inside recordCurrentDay would otherwise zero the new hour.
        int currentHour = Calendar.getInstance().get(11);
        recordCurrentDay();
        KeyValueStore.instance.putInt(hourKey, currentHour);
    }

    /**
     * True only when the current hour and the stored hour fall in the same window, 6–8 or 20–22.
     * Example: stored 7 and now 8 → true; stored 7 and now 21 → false. A stored hour from another
     * day reads as 0, which lies in neither window, so the result is false.
     */
    public final boolean isPeakHour() {
        int currentHour = Calendar.getInstance().get(11);
        int lastHour = getStoredHour();
        boolean currentPeak = currentHour >= 6 && currentHour < 9;
        boolean lastPeak = lastHour >= 6 && lastHour < 9;
        if (currentPeak && lastPeak) {
            return true;
        }
        boolean currentEvening = currentHour >= 20 && currentHour < 23;
        boolean lastEvening = lastHour >= 20 && lastHour < 23;
        return currentEvening && lastEvening;
    }
}
