/*
 * Dialog driven by the shared StepCounterState singleton. show() writes the primary count. While
 * isPrimaryExpired() and isPrimaryLimitReached() are both false, it also ticks down what is left
 * of the hour since getPrimaryTime(). The confirm button adds one to the count only in the
 * remaining case and then closes. A timer started in show() lives until dismissal, where the
 * dismiss listener cancels it.
 */
package app.steps.dialog;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.core.ui.widget.dialog.base.BaseDialog;
import app.steps.util.StepCounterState;
import app.util.ToastUtils;

/** The drink-water tile: a cup an hour, eight a day (the primary counter); shows the cups and the time to the next. */
public final class CountdownDialog extends BaseDialog {
    private CountDownTimer timer;

    public CountdownDialog(Context context) {
        super(context, View.inflate(context, R.layout.dialog_step_water, new FrameLayout(context)), -1, 0, 0, 24, null);
        findViewById(R.id.closeIcon).setOnClickListener(v -> dismiss());
        findViewById(R.id.confirmButton).setOnClickListener(v -> onConfirm());
        setOnDismissListener(d -> {
            // Stops the countdown from writing to the closed dialog. timer stays null when show()
            // started none.
            if (timer != null) timer.cancel();
        });
    }

    @Override
    public void show() {
        super.show();
        StepCounterState state = StepCounterState.instance;
        ((TextView) findViewById(R.id.countText)).setText(getContext().getString(R.string.step_water_count, state.getPrimaryCount()));
        TextView countdown = findViewById(R.id.countdownText);
        if (!state.isPrimaryExpired() && !state.isPrimaryLimitReached()) {
            // Time left is one hour (3600000 ms) minus the time since getPrimaryTime(). For
            // example, 20 minutes after it the timer starts at 2400000 ms and ticks every second.
            timer = new CountDownTimer(3600000 - (System.currentTimeMillis() - state.getPrimaryTime()), 1000L) {
                @Override
                public void onTick(long rem) {
                    // formatElapsedTime takes whole seconds, so 2399500 ms left shows as 39:59.
                    countdown.setText(DateUtils.formatElapsedTime(rem / 1000));
                }

                @Override
                public void onFinish() {
                    countdown.setText("");
                }
            }.start();
        }
    }

    private void onConfirm() {
        StepCounterState state = StepCounterState.instance;
        int message;
        // The limit is checked first, so a full count gets the limit message even when the wait is
        // over. Only the last branch changes the state.
        if (state.isPrimaryLimitReached()) {
            message = R.string.step_limit_reached;
        } else if (!state.isPrimaryExpired()) {
            message = R.string.step_wait;
        } else {
            state.incrementPrimary();
            message = R.string.step_task_done;
        }
        ToastUtils.showToast(getContext(), getContext().getString(message), 0);
        // Every branch dismisses, which also cancels the countdown through the dismiss listener.
        dismiss();
    }
}
