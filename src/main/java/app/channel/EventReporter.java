package app.channel;

import android.os.Bundle;

import app.core.StringDecryptor;
import com.cdandroid.hzshorcts.R;
import app.sdk.AppSdk;
import app.stats.report.event.EventBuilder;
import app.stats.report.event.TimedEvent;
import app.stats.util.OpsChecker;
import app.strings.DurationHelper;
import app.strings.SessionFactory;
import app.strings.TimerKind;

/**
 * Static reporter for analytics events.
 * Holds a lazily-created singleton {@link EventBuilder} and exposes
 * convenience methods for reporting various analytics events.
 */
public class EventReporter {

    public static EventBuilder sessionHolder;

    /**
     * Returns the singleton session holder, creating it on first access.
     *
     * @return the shared EventBuilder instance
     */
    public static EventBuilder getSession() {
        if (sessionHolder == null) {
            synchronized (EventReporter.class) {
                if (sessionHolder == null) {
                    sessionHolder = SessionFactory.create(AppSdk.getContext().getString(R.string.stats_sdk_module));
                }
            }
        }
        return sessionHolder;
    }

    /**
     * Reports a count event with the given value.
     *
     * @param count the count value to report
     */
    public static void reportCount(int count) {
        if (DurationHelper.calcDuration(TimerKind.COUNT) != 1L
                || !OpsChecker.isPermissionGrantedCompat(AppSdk.getContext())) {
            return;
        }
        Bundle data = new Bundle();
        data.putInt(AppSdk.getContext().getString(R.string.stats_trigger_code_key), count);
        TimedEvent builder = EventReporter.getSession().toEvent();
        builder.useBackgroundMode();
        builder.sendWith(67253109, data);
    }

    /**
     * Reports a count event with the given value and additional extras bundle.
     *
     * @param count the count value to report
     * @param data  additional key-value data; may be null
     */
    public static void reportCountWithExtras(int count, Bundle data) {
        if (DurationHelper.calcDuration(TimerKind.COUNT) != 1L
                || !OpsChecker.isPermissionGrantedCompat(AppSdk.getContext())) {
            return;
        }
        if (data == null) {
            data = new Bundle();
        }
        data.putInt(AppSdk.getContext().getString(R.string.stats_trigger_code_key), count);
        TimedEvent builder = EventReporter.getSession().toEvent();
        builder.useBackgroundMode();
        builder.sendWith(67253109, data);
    }

    /**
     * Reports a detailed event with multiple string, int, and long fields.
     * No-op if the context permission is not granted.
     *
     * @param name1  first string name
     * @param name2  second string name
     * @param val1   first int value
     * @param val2   second int value
     * @param lval1  first long value
     * @param lval2  second long value
     * @param lval3  third long value
     * @param lval4  fourth long value
     * @param str1   first string value
     * @param str2   second string value
     * @param lval5  fifth long value
     * @param lval6  sixth long value
     * @param lval7  seventh long value
     * @param lval8  eighth long value
     * @param lval9  ninth long value
     * @param lval10 tenth long value
     * @param str3   third string name
     * @param str4   fourth string name
     * @param str5   fifth string name
     */
    public static void reportDetailedEvent(
            String name1, String name2,
            int val1, int val2,
            long lval1, long lval2, long lval3, long lval4,
            String str1, String str2,
            long lval5, long lval6, long lval7, long lval8,
            long lval9, long lval10,
            String str3, String str4, String str5) {
        if (!OpsChecker.isContextPermissionGranted(AppSdk.getContext())) {
            return;
        }
        Bundle data = new Bundle();
        data.putString(StringDecryptor.decrypt(""), name1);
        data.putString(StringDecryptor.decrypt(""), name2);
        data.putInt(StringDecryptor.decrypt(""), val1);
        data.putInt(StringDecryptor.decrypt(""), val2);
        data.putLong(StringDecryptor.decrypt(""), lval1);
        data.putLong(StringDecryptor.decrypt(""), lval2);
        data.putLong(StringDecryptor.decrypt(""), lval3);
        data.putLong(StringDecryptor.decrypt(""), lval4);
        data.putString(StringDecryptor.decrypt(""), str1);
        data.putString(StringDecryptor.decrypt(""), str2);
        data.putLong(StringDecryptor.decrypt(""), lval5);
        data.putLong(StringDecryptor.decrypt(""), lval6);
        data.putLong(StringDecryptor.decrypt(""), lval7);
        data.putLong(StringDecryptor.decrypt(""), lval8);
        data.putLong(StringDecryptor.decrypt(""), lval9);
        data.putLong(StringDecryptor.decrypt(""), lval10);
        data.putString(StringDecryptor.decrypt(""), str3);
        data.putString(StringDecryptor.decrypt(""), str4);
        data.putString(StringDecryptor.decrypt(""), str5);

        TimedEvent builder = EventReporter.getSession().toEvent();
        builder.useBackgroundMode();
        builder.sendWith(84017781, data);
    }
    public static void reportStringEvent(String s1, String s2, String s3, String s4, String s5) {
        if (!OpsChecker.isPermissionGranted(AppSdk.getContext())) {
            return;
        }
        Bundle data = new Bundle();
        String[] f = AppSdk.getContext().getResources().getStringArray(R.array.stats_complaint_fields);
        data.putString(f[0], s1);
        data.putString(f[1], s2);
        data.putString(f[2], s3);
        data.putString(f[3], s4);
        data.putString(f[4], s5);
        TimedEvent builder = EventReporter.getSession().toEvent();
        builder.useBackgroundMode();
        builder.sendWith(67276405, data);
    }

    /**
     * Default no-arg constructor.
     */
    public EventReporter() {
        super();
    }
}
