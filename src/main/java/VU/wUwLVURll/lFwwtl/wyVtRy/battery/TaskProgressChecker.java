/*
 * Scans a task report and condenses it into four ints that show which of three tracked tasks are
 * still incomplete, plus a done count for the sign task. The shared state field starts at 1.
 * BatteryPromptController reads that value as "do not prompt", so setState is what enables
 * prompting.
 */
package VU.wUwLVURll.lFwwtl.wyVtRy.battery;

import kotlin.jvm.internal.Intrinsics;

import app.core.StringDecryptor;
import app.sdk.AppSdk;
import com.cdandroid.hzshorcts.R;

import android.text.TextUtils;

import com.weldeza.bridge.coin.TaskInfoEntity;
import com.weldeza.bridge.coin.TaskInfoItemBean;
import com.weldeza.bridge.coin.TasksItemBean;

public final class TaskProgressChecker {
    public static final TaskProgressChecker INSTANCE = new TaskProgressChecker();
    /**
     * Static, so every caller of getState and setState shares one value across the process.
     */
    public static int state = 1;

    public final int getState() {
        return state;
    }

    public final void setState(int i) {
        state = i;
    }

    /**
     * Result layout: {first task incomplete, second task incomplete, sign task incomplete, sign
     * task done count}, where each flag is 0 or 1.
     */
    public final int[] parseTaskStatus(TaskInfoEntity taskInfoEntity) {
        Intrinsics.checkNotNullParameter(taskInfoEntity, StringDecryptor.decrypt(""));
        int completed = 0;
        int completed2 = 0;
        int completed3 = 0;
        int done = 0;
        // Walks every task in every group. Flags only ever move from 0 to 1, so any incomplete
        // match anywhere sets its flag, while done takes the value from the last sign task met.
        for (TaskInfoItemBean taskInfoItemBean : taskInfoEntity.getTaskInfo()) {
            for (TasksItemBean tasksItem : taskInfoItemBean.getTasks()) {
                // The else-if chain means one task item can set at most one slot. TextUtils.equals
                // is null-safe, so a task with a null name simply matches nothing.
                if (TextUtils.equals(tasksItem.getTaskName(), StringDecryptor.decrypt("")) && tasksItem.getStatus().getCompleted() == 0) {
                    completed = 1;
                } else if (TextUtils.equals(tasksItem.getTaskName(), StringDecryptor.decrypt("")) && tasksItem.getStatus().getCompleted() == 0) {
                    completed2 = 1;
                } else if (TextUtils.equals(tasksItem.getTaskName(), AppSdk.getContext().getString(R.string.sign_task_name))) {
                    done = tasksItem.getStatus().getDone();
                    if (tasksItem.getStatus().getCompleted() == 0) {
                        completed3 = 1;
                    }
                }
            }
        }
        return new int[]{completed, completed2, completed3, done};
    }
}
