/*
 * Remembers when each string key was last recorded and reports the milliseconds elapsed since
 * then, or -1. Every record call and every elapsedSince miss calls purgeExpired, which may queue a
 * sweep on ReportExecutor's executor. The sweep locks the same class monitor as the synchronized
 * static methods, so it never runs at the same time as any of them.
 */
package app.stats.util;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import reporting.engine.ReportExecutor;

public class TimestampCache {
    /**
     * Public and returned by getTimestamps, so code that uses the map directly should hold the
     * TimestampCache class lock the way the sweep does.
     */
    public static final HashMap<String, Long> timestamps = new HashMap<>(20);
    /**
     * Starts at class load, so no sweep can be queued until two hours after that.
     */
    public static long last_cleanup=System.currentTimeMillis();

    public static HashMap getTimestamps() {
        return timestamps;
    }

    public static synchronized void record(String key) {
        TimestampCache.timestamps.put(key, System.currentTimeMillis());
        TimestampCache.purgeExpired();
    }

    public static synchronized long elapsedSince(String key) {
        if(TimestampCache.timestamps.containsKey(key))
        {
            long time=TimestampCache.timestamps.get(key);
            long current_time=System.currentTimeMillis();
            // A clock moved back makes the stored time later than now. For example, stored 5000
            // and now 3000 falls through to -1.
            if(current_time>=time)
            {
                return current_time-time;
            }
        }
        // Only the miss path purges; a hit returns before reaching this.
        TimestampCache.purgeExpired();
        return -1;
    }

    // At most every two hours, drops entries older than six hours or dated in the future.
    public static synchronized void purgeExpired() {
        if(System.currentTimeMillis()-TimestampCache.last_cleanup> TimeUnit.HOURS.toMillis(2))
        {
            ReportExecutor.executor.execute(new Runnable() {
                @Override
                public void run() {
                    long current_time=System.currentTimeMillis();
                    // The sweep runs on the executor thread after purgeExpired has released its
                    // lock, so it takes the class lock again itself.
                    synchronized (TimestampCache.class){
                        Iterator<Map.Entry<String, Long>> iterator=TimestampCache.getTimestamps().entrySet().iterator();
                        while (iterator.hasNext())
                        {
                            Map.Entry<String, Long> entry=iterator.next();
                            long time=entry.getValue();
                            // For example, with now at hour 10, an entry from hour 3 is 7 hours
                            // old and is removed.
                            if(time>current_time||(current_time-time)>TimeUnit.HOURS.toMillis(6))
                            {
                                iterator.remove();
                            }

                        }
                    }
                }
            });
            // Set when the sweep is queued, not when it finishes, so calls in the meantime cannot
            // queue a second one.
            TimestampCache.last_cleanup=System.currentTimeMillis();
        }
    }
}
