/*
 * Parses and formats dates as epoch milliseconds, and checks whether a time falls within the
 * current local day. It uses SimpleDateFormat instances kept in a per-thread cache keyed by
 * pattern, and getFormat serves every pattern-based helper. defaultFormat reads its pattern from a
 * string resource through AppSdk's context, so that context must be ready before it is called.
 */
package app.util.date;

import app.core.StringDecryptor;
import app.sdk.AppSdk;
import com.cdandroid.hzshorcts.R;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 日期辅助类
 */
public final class DateUtils {
    /**
     * SimpleDateFormat is not thread-safe, so each thread gets its own map and its own instances.
     */
    public static final ThreadLocal<Map<String, SimpleDateFormat>> formatCache = new ThreadLocal<Map<String, SimpleDateFormat>>() {
        @Override
        public Map<String, SimpleDateFormat> initialValue() {
            return new HashMap();
        }
    };

    static {
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
    }

    @SuppressLint("SimpleDateFormat")
    public static SimpleDateFormat getFormat(String str) {
        // A cache hit returns the same instance that other callers on this thread use, so changing
        // its settings, such as its time zone, affects them too.
        Map<String, SimpleDateFormat> map = formatCache.get();
        SimpleDateFormat simpleDateFormat = map.get(str);
        if (simpleDateFormat != null) {
            return simpleDateFormat;
        }
        SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat(str);
        map.put(str, simpleDateFormat2);
        return simpleDateFormat2;
    }

    public static SimpleDateFormat defaultFormat() {
        return getFormat(AppSdk.getContext().getString(R.string.date_time_format));
    }

    public static long parseWithDefaultFormat(String str) {
        return parseToMillis(str, defaultFormat());
    }

    public static long parseToMillis(String str, @NonNull DateFormat dateFormat) {
        try {
            // When parsing fails, the method prints the stack trace and returns -1, which callers
            // must check for.
            return dateFormat.parse(str).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return -1;
        }
    }

    public static String formatMillis(long j, @NonNull String str) {
        return formatMillisWith(j, getFormat(str));
    }

    public static String formatMillisWith(long j, @NonNull DateFormat dateFormat) {
        return dateFormat.format(new Date(j));
    }

    public static boolean isToday(long j) {
        long todayStartMillis = todayStartMillis();
        // The range is half-open and 86400000 ms is 24 hours, so this midnight counts as today and
        // the next midnight does not.
        return j >= todayStartMillis && j < todayStartMillis + 86400000;
    }

    public static long todayStartMillis() {
        // Calendar fields 11, 12, 13 and 14 are HOUR_OF_DAY, MINUTE, SECOND and MILLISECOND.
        // Clearing them in the default time zone gives the start of today.
        Calendar instance = Calendar.getInstance();
        instance.set(11, 0);
        instance.set(13, 0);
        instance.set(12, 0);
        instance.set(14, 0);
        return instance.getTimeInMillis();
    }
}
