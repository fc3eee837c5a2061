package app.steps.util;

import app.core.StringDecryptor;
import storage.kv.KeyValueStore;

import java.util.Calendar;

public final class StepCounterState {
    public static final String primaryTime = StringDecryptor.decrypt("");
    public static final String primaryCount = StringDecryptor.decrypt("");
    public static final String secondaryTime = StringDecryptor.decrypt("");
    public static final String secondaryCount = StringDecryptor.decrypt("");
    public static final String tertiaryTime = StringDecryptor.decrypt("");
    public static final String tertiaryCount = StringDecryptor.decrypt("");
    public static final String dayOfYearKey = StringDecryptor.decrypt("");
    public static final String hourKey = StringDecryptor.decrypt("");
    public static final StepCounterState instance = new StepCounterState();

    public final long getPrimaryTime() {
        return KeyValueStore.instance.getLong(primaryTime, 0L);
    }

    public final int getPrimaryCount() {
        return KeyValueStore.instance.getInt(primaryCount, 0);
    }

    public final long getSecondaryTime() {
        return KeyValueStore.instance.getLong(secondaryTime, 0L);
    }

    public final int getSecondaryCount() {
        return KeyValueStore.instance.getInt(secondaryCount, 0);
    }

    public final long getTertiaryTime() {
        return KeyValueStore.instance.getLong(tertiaryTime, 0L);
    }

    public final int getTertiaryCount() {
        return KeyValueStore.instance.getInt(tertiaryCount, 0);
    }

    public final int getStoredHour() {
        return KeyValueStore.instance.getInt(hourKey, 0);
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
        return getPrimaryCount() >= 8;
    }

    public final boolean isSecondaryLimitReached() {
        return getSecondaryCount() >= 3;
    }

    public final boolean isTertiaryLimitReached() {
        return getTertiaryCount() >= 3;
    }

    public final int incrementPrimary() {
        int next = getPrimaryCount() + 1;
        KeyValueStore.instance.putInt(primaryCount, next);
        recordPrimaryTime();
        recordCurrentDay();
        return next;
    }

    public final int incrementSecondary() {
        int next = getSecondaryCount() + 1;
        KeyValueStore.instance.putInt(secondaryCount, next);
        recordSecondaryTime();
        recordCurrentDay();
        return next;
    }

    public final int incrementTertiary() {
        int next = getTertiaryCount() + 1;
        KeyValueStore.instance.putInt(tertiaryCount, next);
        recordTertiaryTime();
        recordCurrentDay();
        return next;
    }

    public final void recordPrimaryTime() {
        KeyValueStore.instance.putLong(primaryTime, System.currentTimeMillis());
    }

    public final void recordSecondaryTime() {
        KeyValueStore.instance.putLong(secondaryTime, System.currentTimeMillis());
    }

    public final void recordTertiaryTime() {
        KeyValueStore.instance.putLong(tertiaryTime, System.currentTimeMillis());
    }

    public final void recordCurrentDay() {
        int dayOfYear = Calendar.getInstance().get(6);
        KeyValueStore.instance.putInt(dayOfYearKey, dayOfYear);
    }

    public final void recordCurrentHour() {
        int currentHour = Calendar.getInstance().get(11);
        KeyValueStore.instance.putInt(hourKey, currentHour);
        recordCurrentDay();
    }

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
