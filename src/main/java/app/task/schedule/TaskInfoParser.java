/*
 * Turns task-info data into the shared withdraw state and into an ordered list of schedules.
 * applyTaskInfo reads the user's type-1 panel value, the status of two tasks found by name, and
 * the first daily withdraw entry, writes each into the static fields behind
 * WithdrawState.instance, derives an amount and a capped percentage of a goal, then posts the
 * state on the default EventBus and returns it. buildSchedules collects each task whose name
 * matches the hourly task string resource, ignoring case, maps it to a TaskSchedule and puts those
 * with a non-negative wait first. Both methods are static and share only WithdrawState.
 */
package app.task.schedule;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;

import app.core.StringDecryptor;
import app.sdk.AppSdk;
import com.cdandroid.hzshorcts.R;

import com.weldeza.bridge.coin.PanelsItemBean;
import com.weldeza.bridge.coin.StatusBean;
import com.weldeza.bridge.coin.TaskInfoEntity;
import com.weldeza.bridge.coin.TaskInfoItemBean;
import com.weldeza.bridge.coin.TasksItemBean;
import com.weldeza.bridge.coin.WithdrawBean;
import com.weldeza.bridge.coin.WithdrawInfo;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kotlin.text.StringsKt;
import org.greenrobot.eventbus.EventBus;
import kotlin.comparisons.ComparisonsKt;
public final class TaskInfoParser {
    /**
     * Values missing from the entity keep their earlier WithdrawState values, so repeated calls
     * only overwrite what the latest entity provides; the steps must run in this order because the
     * amount reads progress and user value after they are updated.
     */
    public static final WithdrawState applyTaskInfo(TaskInfoEntity taskInfoEntity) {
        Intrinsics.checkNotNullParameter(taskInfoEntity, StringDecryptor.decrypt(""));
        // The first panel of type 1 wins; with no such panel the stored user value is kept rather
        // than cleared.
        PanelsItemBean panelsItemBean = null;
        Iterator<PanelsItemBean> it = taskInfoEntity.getUserInfo().getPanels().iterator();
        while (it.hasNext()) {
            PanelsItemBean next = it.next();
            if (next.getType() == 1) {
                panelsItemBean = next;
                break;
            }
        }
        String value;
        if (panelsItemBean != null) {
            value = panelsItemBean.getValue();
        } else {
            value = null;
        }
        // The withdrawn flag is always overwritten, unlike the fields below that fall back to
        // their previous values.
        WithdrawState.instance.setWithdrawed(taskInfoEntity.getUserInfo().isWthdrawed());
        WithdrawState withdrawState = WithdrawState.instance;
        withdrawState.setUserValue(value == null ? withdrawState.getProgressOrUserValue() : value);

        // each task is looked up by name until an item containing it is found
        TasksItemBean rateTask = null;
        TasksItemBean countTask = null;
        // Each slot keeps the first match in item and task order; a later task with the same name
        // is ignored.
        for (TaskInfoItemBean taskInfoItemBean : taskInfoEntity.getTaskInfo()) {
            if (rateTask == null) {
                Iterator<TasksItemBean> it2 = taskInfoItemBean.getTasks().iterator();
                while (it2.hasNext()) {
                    TasksItemBean next2 = it2.next();
                    if (Intrinsics.areEqual(next2.getTaskName(), StringDecryptor.decrypt(""))) {
                        rateTask = next2;
                        break;
                    }
                }
            }
            if (countTask == null) {
                Iterator<TasksItemBean> it3 = taskInfoItemBean.getTasks().iterator();
                while (it3.hasNext()) {
                    TasksItemBean next3 = it3.next();
                    if (Intrinsics.areEqual(next3.getTaskName(), StringDecryptor.decrypt(""))) {
                        countTask = next3;
                        break;
                    }
                }
            }
        }

        StatusBean status;
        Integer rate;
        if (rateTask != null && (status = rateTask.getStatus()) != null) {
            rate = status.getRate();
        } else {
            rate = null;
        }
        WithdrawState withdrawState2 = WithdrawState.instance;
        // Stored progress is the rate times 100, so a rate of 50 gives 5000; a missing rate keeps
        // the current value, which starts at 10000.
        withdrawState2.setProgress(rate != null ? rate.intValue() * 100 : withdrawState2.getProgress());

        StatusBean countStatus;
        Integer leftCount;
        if (countTask != null && (countStatus = countTask.getStatus()) != null) {
            leftCount = countStatus.getLeftCount();
        } else {
            leftCount = null;
        }
        WithdrawState withdrawState3 = WithdrawState.instance;
        // A missing left count keeps the current value, which starts at 50.
        withdrawState3.setLeftCount(leftCount != null ? leftCount.intValue() : withdrawState3.getLeftCount());

        // Amount is the user value parsed as a double divided by progress, so "5000" over 5000
        // gives 1.0; zero progress yields 0.0 instead of dividing by zero, and a non-numeric user
        // value makes parseDouble throw after the earlier fields are already stored.
        double amount = WithdrawState.instance.getProgress() == 0 ? 0.0d
                : Double.parseDouble(WithdrawState.instance.getProgressOrUserValue()) / WithdrawState.instance.getProgress();
        // Rounding mode 1 is ROUND_DOWN, so 1.239 is stored as 1.23; new BigDecimal(double) starts
        // from the double's exact binary value before that truncation.
        WithdrawState.instance.setWithdrawAmount(new BigDecimal(amount).setScale(2, 1));

        StatusBean withdrawnStatus;
        Map<String, Object> withdrawn;
        if (rateTask != null && (withdrawnStatus = rateTask.getStatus()) != null) {
            withdrawn = withdrawnStatus.getWithdrawn();
        } else {
            withdrawn = null;
        }
        // Unlike progress and left count, a missing withdrawn map overwrites the stored one with
        // null.
        WithdrawState.instance.setWithdrawnMap(withdrawn);

        // The default goal of 100000.0 applies when there is no daily withdraw entry; otherwise
        // the goal is the first entry's level divided by 100, so level 30 gives 0.3.
        double goal = 100000.0d;
        WithdrawBean withdrawBean = null;
        if (rateTask != null) {
            StatusBean dailyStatus = rateTask.getStatus();
            if (dailyStatus != null) {
                WithdrawInfo withdrawInfo = dailyStatus.getWithdrawInfo();
                if (withdrawInfo != null) {
                    ArrayList<WithdrawBean> daily = withdrawInfo.getDaily();
                    if (daily != null) {
                        // getOrNull returns null for an empty daily list instead of throwing.
                        withdrawBean = CollectionsKt.getOrNull(daily, 0);
                    }
                }
            }
        }
        WithdrawState.instance.setWithdrawBean(withdrawBean);
        if (withdrawBean != null) {
            goal = withdrawBean.getLevel() / 100.0d;
        }
        // The comparison uses the unrounded double amount, not the truncated BigDecimal stored
        // above.
        WithdrawState.instance.setReachedGoal(amount >= goal);
        // share of the goal reached, capped at 100
        int percent = (int) (amount / goal * 100);
        // With amount 0.15 and goal 0.3 the share is 50; with amount 0.6 it is 200 and is capped
        // to 100; the int cast drops any fraction.
        int capped = percent <= 100 ? percent : 100;
        WithdrawState.instance.setRate(capped);
        // Subscribers receive the singleton itself, whose getters read the static fields just
        // written.
        EventBus.getDefault().post(WithdrawState.instance);
        return WithdrawState.instance;
    }

    /**
     * Names are compared without case against the hourly task string resource, so the AppSdk
     * context must be available; each matching task needs a non-null status or the getter chain
     * below throws.
     */
    public static final List<TaskSchedule> buildSchedules(ArrayList<TaskInfoItemBean> arrayList) {
        Intrinsics.checkNotNullParameter(arrayList, StringDecryptor.decrypt(""));
        ArrayList<TasksItemBean> matchedTasks = new ArrayList<>();
        Iterator<TaskInfoItemBean> it = arrayList.iterator();
        while (it.hasNext()) {
            Iterable<TasksItemBean> iterable = it.next().getTasks();
            ArrayList<TasksItemBean> filtered = new ArrayList<>();
            for (TasksItemBean task : iterable) {
                if (StringsKt.equals(task.getTaskName(), AppSdk.getContext().getString(R.string.hourly_task_name), false)) {
                    filtered.add(task);
                }
            }
            // Matches are appended item by item, keeping their order from the input.
            matchedTasks.addAll(filtered);
        }
        ArrayList<TaskSchedule> schedules = new ArrayList<>();
        for (TasksItemBean tasksItemBean : matchedTasks) {
            schedules.add(new TaskSchedule(tasksItemBean.getStatus().getNow_time(), tasksItemBean.getStatus().getDouble_flag(), tasksItemBean.getStatus().getStart_hour(), tasksItemBean.getStatus().getWait_seconds(), tasksItemBean.getTaskName()));
        }
        if (schedules.size() > 1) {
            // schedules with a non-negative wait come first
            CollectionsKt.sortWith(schedules, new Comparator() {
                @Override
                public final int compare(Object obj, Object obj2) {
                    // compareValues orders false before true; the sort is stable, so tasks keep
                    // their original order within each group.
                    return ComparisonsKt.compareValues(Boolean.valueOf(((TaskSchedule) obj).getWaitSeconds() < 0), Boolean.valueOf(((TaskSchedule) obj2).getWaitSeconds() < 0));
                }
            });
        }
        return schedules;
    }
}
