/*
 * Threshold checks in milliseconds: under one minute, under five minutes, or less than 30 minutes
 * since first install.
 */
package app.stats.util;

import android.content.Context;

public class TimeWindows {
    public static boolean isWithinMinute(long timeMs) {
        return timeMs < 60000;
    }

    public static boolean isRecent(Context context) {
        long installTime=AppInfo.getFirstInstallTime(context);
        // 1800000 ms is 30 minutes. An install time later than now gives a negative difference,
        // which also counts as recent.
        return (System.currentTimeMillis() - installTime) < 1800000;
    }

    public static boolean isWithinFiveMinutes(long timeMs) {
        return timeMs < 300000;
    }

}
