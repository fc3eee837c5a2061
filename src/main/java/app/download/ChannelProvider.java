/*
 * Reads the download module's integer settings from the app's resources, one resource id per
 * getter, through whichever Context the caller passes. Nothing is cached, so each call reads
 * Resources again. It also builds the wake-up alarm's action string from a package name.
 */
package app.download;

import android.content.Context;

/** The download module's settings (res/values/download.xml). */
public final class ChannelProvider {
    /** The percent of installs that send download stats. */
    public static int getChannel(Context context) {
        // The value returned is the stats percent, whatever the method's name says.
        return context.getResources().getInteger(R.integer.download_stats_percent);
    }

    public static int getConnectTimeout(Context context) {
        return context.getResources().getInteger(R.integer.download_connect_timeout_ms);
    }

    public static int getReadTimeout(Context context) {
        return context.getResources().getInteger(R.integer.download_read_timeout_ms);
    }

    public static int getMaxRetries(Context context) {
        return context.getResources().getInteger(R.integer.download_max_retries);
    }

    public static int getMaxNetworkRetries(Context context) {
        return context.getResources().getInteger(R.integer.download_max_network_retries);
    }

    public static int getSegmentCount(Context context) {
        return context.getResources().getInteger(R.integer.download_segment_count);
    }

    /** The action of the alarm that wakes the download service. */
    public static String buildAction(String packageName) {
        // Appends a fixed suffix: package "a.b" gives "a.b.action.DOWNLOAD_WAKEUP".
        return packageName + ".action.DOWNLOAD_WAKEUP";
    }
}
