/*
 * A Kotlin one-argument function passed to the home channel's task info request. When invoked, it
 * turns the entity's task info items into schedules through TaskInfoParser and stores them in
 * ScheduleHolder.
 */
package app.task.schedule2;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;

import app.task.schedule.TaskInfoParser;
import app.task.schedule.TaskSchedule;

import com.weldeza.bridge.coin.TaskInfoEntity;
import com.weldeza.bridge.coin.TaskInfoItemBean;

import java.util.ArrayList;
import java.util.List;

public final class TaskInfoCallback extends Lambda implements Function1 {

    public static final TaskInfoCallback INSTANCE = new TaskInfoCallback();

    public TaskInfoCallback() {
        super(1);
    }

    public final void load(TaskInfoEntity entity) {
        List<TaskSchedule> list = null;
        ArrayList<TaskInfoItemBean> taskInfo = entity != null ? entity.getTaskInfo() : null;

        if (taskInfo != null) {
            list = TaskInfoParser.buildSchedules(taskInfo);
        }
        // A null entity or null task info stores null, so the next requestSchedules call asks
        // again instead of returning early.
        ScheduleHolder.setSchedules(list);
    }


    @Override
    public Object invoke(Object o) {
        // The cast throws ClassCastException for an argument that is not a TaskInfoEntity, while
        // null passes through to load.
        load((TaskInfoEntity) o);
        return Unit.INSTANCE;
    }
}
