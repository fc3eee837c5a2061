/*
 * Shows a dialog for the secondary counter kept by StepCounterState: today's count and, while the
 * one-hour cooldown since the last recorded time is running, a countdown that updates each second.
 * show() fills the views and starts a ResetCountdown held in countdownTimer. The confirm button
 * records one more completion only when the cooldown is over and the daily limit is not reached.
 * Each dismissal cancels and drops the timer. The count text and the countdown text are written
 * both from the dialog and from the timer.
 */
package app.steps.dialog;

import app.core.StringDecryptor;
import app.main.tabs.LayoutIds;
import app.main.tabs.ResourceIds;
import app.steps.util.StepCounterState;
import app.core.ui.widget.dialog.base.BaseDialog;
import app.util.ToastUtils;
import app.sdk.AppSdk;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.DecimalFormat;

public final class LimitDialog extends BaseDialog {

    /**
     * The running timer, or null before show() and after dismissal; onDismissed uses it to stop
     * the ticks.
     */
    public CountDownTimer countdownTimer;

    public LimitDialog(Context context) {
        super(context, createView(context), -1, 0, 0, 24, null);
    }

    private static View createView(Context context) {
        // With a non-null root, View.inflate attaches the layout to the new FrameLayout and
        // returns that FrameLayout, so the dialog gets a wrapper holding the inflated layout.
        View view = View.inflate(context, LayoutIds.dialogLimit, new FrameLayout(context));
        return view;
    }

    /**
     * Three outcomes, checked in this order. If the daily limit is reached, the limit toast shows
     * and nothing is counted. If the cooldown is still running, the dialog closes with no toast.
     * Otherwise the count is raised and stored, the shown count is refreshed and the done toast
     * appears. The limit check comes first so a full day never increments. Example: count 2 with
     * the last time two hours ago passes both checks (2 < 3, hour over), so the count becomes 3
     * and the next click takes the limit branch.
     */
    public static final void onConfirmClicked(LimitDialog dialog, View view) {
        if (StepCounterState.instance.isSecondaryLimitReached()) {
            Context context = AppSdk.getContext();
            ToastUtils.showToast(context, context.getString(R.string.step_limit_reached), 0);
            dialog.dismiss();
            return;
        }
        if (!StepCounterState.instance.isSecondaryExpired()) {
            dialog.dismiss();
            return;
        }
        // incrementSecondary also stores the current time, which starts a new one-hour cooldown;
        // the returned value is the count after the increment.
        int countAfterIncrement = StepCounterState.instance.incrementSecondary();
        TextView countText = dialog.findViewById(ResourceIds.countText);
        if (countText != null) {
            countText.setText(StringDecryptor.decrypt("") + countAfterIncrement + StringDecryptor.decrypt(""));
        }
        Context context = AppSdk.getContext();
        ToastUtils.showToast(context, context.getString(R.string.step_task_done), 0);
        dialog.dismiss();
    }

    /**
     * Ticks once per 1000 ms and, as an inner class, writes to this dialog's countdown text
     * through LimitDialog.this.
     */
    public final class ResetCountdown extends CountDownTimer {
        public ResetCountdown(long time) {
            super(time, 1000L);
        }

        @Override // android.os.CountDownTimer
        public void onFinish() {
            // When the time runs out, a fixed text replaces the countdown; no new timer is
            // started.
            TextView countdownText = LimitDialog.this.findViewById(ResourceIds.countdownText);
            if (countdownText != null) {
                countdownText.setText(StringDecryptor.decrypt(""));
            }
        }

        @Override // android.os.CountDownTimer
        public void onTick(long rem) {
            DecimalFormat format = new DecimalFormat(StringDecryptor.decrypt(""));
            // Seconds within the current minute and minutes within the current hour; hours drop
            // out, which fits because startCountdown starts the timer from one hour minus the time
            // already passed. Example: rem 2,705,300 gives minutes 45 and seconds 5.
            long seconds = (rem % 60000) / 1000;
            long minutes = (rem % 3600000) / 60000;
            // Under one minute only the seconds are shown; otherwise minutes and seconds are
            // joined by a colon.
            if (minutes == 0) {
                TextView countdownText = LimitDialog.this.findViewById(ResourceIds.countdownText);
                if (countdownText != null) {
                    countdownText.setText(format.format(seconds) + StringDecryptor.decrypt(""));
                }
            } else {
                TextView countdownText = LimitDialog.this.findViewById(ResourceIds.countdownText);
                if (countdownText != null) {
                    countdownText.setText(format.format(minutes) + ':' + format.format(seconds) + StringDecryptor.decrypt(""));
                }
            }
        }
    }

    /**
     * Each widget is looked up and skipped if the layout lacks it, so a missing widget is left
     * without a listener rather than causing a failure.
     */
    public final void bindClickListeners() {
        ImageView closeIcon = (ImageView) findViewById(ResourceIds.closeIcon);
        if (closeIcon != null) {
            closeIcon.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public final void onClick(View view) {
                    LimitDialog.onCloseClicked(LimitDialog.this, view);
                }
            });
        }
        FrameLayout confirmButton = (FrameLayout) findViewById(ResourceIds.confirmButton);
        if (confirmButton != null) {
            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public final void onClick(View view) {
                    LimitDialog.onConfirmClicked(LimitDialog.this, view);
                }
            });
        }
    }

    /**
     * Only closes; the dismiss listener set in onCreate then stops the timer.
     */
    public static final void onCloseClicked(LimitDialog dialog, View view) {
        dialog.dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindClickListeners();
        // Every dismissal, by the close icon, the confirm button or otherwise, goes through
        // onDismissed, so the timer is cancelled each time the dialog closes.
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override // android.content.DialogInterface.OnDismissListener
            public final void onDismiss(DialogInterface dialogInterface) {
                LimitDialog.onDismissed(LimitDialog.this, dialogInterface);
            }
        });
    }

    /**
     * Fills the count text with today's secondary count. It then either shows a fixed countdown
     * text when no wait applies, or starts a timer for the rest of the hour. Example: a last time
     * 15 minutes ago gives 3,600,000 − 900,000 = 2,700,000 ms, so the display counts down from 45
     * minutes.
     */
    public final void startCountdown() {
        int secondaryCount = StepCounterState.instance.getSecondaryCount();
        TextView countText = (TextView) findViewById(ResourceIds.countText);
        if (countText != null) {
            countText.setText(StringDecryptor.decrypt("") + secondaryCount + StringDecryptor.decrypt(""));
        }
        // No countdown is shown when the hour is over (confirm will count) or the day's limit of 3
        // is reached (nothing can count today).
        if (StepCounterState.instance.isSecondaryExpired() || StepCounterState.instance.isSecondaryLimitReached()) {
            TextView countdownText = (TextView) findViewById(ResourceIds.countdownText);
            if (countdownText != null) {
                countdownText.setText(StringDecryptor.decrypt(""));
                return;
            }
            return;
        }
        // Time left until the one-hour cooldown ends.
        long remainingTime = 3600000 - (System.currentTimeMillis() - StepCounterState.instance.getSecondaryTime());
        this.countdownTimer = new ResetCountdown(remainingTime);
        CountDownTimer countDownTimer = this.countdownTimer;
        if (countDownTimer != null) {
            countDownTimer.start();
        }
    }

    @Override
    public void show() {
        // super.show() creates the dialog on its first display, so the views that startCountdown
        // looks up exist by then.
        super.show();
        startCountdown();
    }

    /**
     * Cancelling stops ticks from writing to a dismissed dialog; clearing the field lets the next
     * show() start a fresh timer.
     */
    public static final void onDismissed(LimitDialog dialog, DialogInterface dialogInterface) {
        CountDownTimer countDownTimer = dialog.countdownTimer;
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        dialog.countdownTimer = null;
    }
}
