package app.task.schedule2;

import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;

import analytics.events.ChannelHub;

import app.core.StringDecryptor;
import app.task.schedule.TaskSchedule;

import android.text.TextUtils;

import java.util.Calendar;
import java.util.List;

/**
 * Holds the task schedules and tells whether the schedule of the current hour
 * carries the double flag.
 */
public final class ScheduleHolder {

    public static final ScheduleHolder INSTANCE;

    public static List<TaskSchedule> schedules;

    static {
        StringDecryptor.decrypt("");
        INSTANCE = new ScheduleHolder();
    }

    public static final void setSchedules(List<TaskSchedule> list) {
        schedules = list;
    }

    /**
     * Requests the schedule list unless it is already loaded.
     */
    public final void requestSchedules() {
        if (schedules != null) {
            return;
        }
        ChannelHub.getHomeChannel().requestTaskInfo(TaskInfoCallback.INSTANCE);
    }

    /**
     * Checks whether the schedule starting in the current hour has the double flag.
     */
    public final boolean isActiveNow() {
        Calendar calendar = Calendar.getInstance();
        Intrinsics.checkNotNullExpressionValue(calendar, StringDecryptor.decrypt(""));
        int hour = calendar.get(Calendar.HOUR_OF_DAY);

        List<TaskSchedule> list = schedules;
        if (list == null) {
            return false;
        }
        Intrinsics.checkNotNull(list);
        for (TaskSchedule schedule : list) {
            String[] splitTime = (String[]) StringsKt.split(schedule.getStartHour(), new String[]{StringDecryptor.decrypt("")}, false, 0).toArray(new String[0]);

            if (TextUtils.equals(splitTime[0], String.valueOf(hour))) {
                return schedule.isDoubleFlag();
            }
        }
        return false;
    }
}
