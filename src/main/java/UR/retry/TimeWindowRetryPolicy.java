/*
 * Allows a send unless the last allowed one falls within TimeWindows' minute check; that time is a
 * static field shared by all instances and stays 0 until the first send.
 */
package UR.retry;

import app.stats.util.TimeWindows;

/** Lets one delayed report out per minute. */
public class TimeWindowRetryPolicy implements RetryPolicy {
    public static long lastSent;

    @Override
    public boolean shouldSend() {
        long now = System.currentTimeMillis();
        if (lastSent > 0 && TimeWindows.isWithinMinute(now - lastSent)) {
            return false;
        }
        lastSent = now;
        return true;
    }
}
