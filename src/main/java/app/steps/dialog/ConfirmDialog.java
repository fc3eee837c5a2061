/*
 * A dialog with a close icon and a confirm button. Confirming checks the current hour and records
 * it through StepCounterState when allowed. Every confirm path shows one toast and dismisses.
 */
package app.steps.dialog;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import java.util.Calendar;

import app.core.ui.widget.dialog.base.BaseDialog;
import app.steps.util.StepCounterState;
import app.util.ToastUtils;

/** The morning/evening sign-in tile: one sign-in in each window (6–9 h, 20–23 h) of a day. */
public final class ConfirmDialog extends BaseDialog {

    public ConfirmDialog(Context context) {
        super(context, View.inflate(context, R.layout.dialog_step_sign, new FrameLayout(context)), -1, 0, 0, 24, null);
        findViewById(R.id.closeIcon).setOnClickListener(v -> dismiss());
        findViewById(R.id.confirmButton).setOnClickListener(v -> onConfirm());
    }

    private void onConfirm() {
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        int message;
        // Only hours 6, 7, 8, 20, 21 and 22 pass, since both ends exclude 9 and 23. At 8:59 the
        // hour is 8 and passes, while at 9:00 it is 9 and the sign-in is closed.
        if (!(hour >= 6 && hour < 9) && !(hour >= 20 && hour < 23)) {
            message = R.string.step_sign_closed;
        } else if (StepCounterState.instance.isPeakHour()) {
            message = R.string.step_sign_done;
        } else {
            StepCounterState.instance.recordCurrentHour();
            message = R.string.step_task_done;
        }
        ToastUtils.showToast(getContext(), getContext().getString(message), 0);
        dismiss();
    }
}
