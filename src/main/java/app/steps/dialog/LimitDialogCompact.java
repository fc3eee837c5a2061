/*
 * Follows the same flow as LimitDialog, but for the tertiary counter of StepCounterState and with
 * its own compact layout. show() fills the count and starts a ResetCountdownCompact while the
 * one-hour cooldown runs. Confirm records a completion only after the cooldown and below the daily
 * limit, and each dismissal cancels the timer. Toast texts come from the clicked view's context.
 * The countdown text and the confirm button are used without null checks, so the layout must
 * contain both.
 */
package app.steps.dialog;

import app.core.StringDecryptor;
import app.main.tabs.LayoutIds;
import app.main.tabs.ResourceIds;
import app.steps.util.StepCounterState;
import app.core.ui.widget.dialog.base.BaseDialog;
import app.util.ToastUtils;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.DecimalFormat;

public final class LimitDialogCompact extends BaseDialog {

    /**
     * The running timer, null before show() and after dismissal.
     */
    public CountDownTimer countdownTimer;

    public LimitDialogCompact(Context context) {
        super(context, createView(context), -1, 0, 0, 24, null);
    }

    private static View createView(Context context) {
        // The returned view is the new FrameLayout, with the inflated layout attached as its
        // child.
        View view = View.inflate(context, LayoutIds.dialogLimitCompact, new FrameLayout(context));
        return view;
    }

    /**
     * The limit branch and the success branch each pick a context and a message, then share the
     * single toast-and-dismiss at the end; only a running cooldown dismisses with no toast.
     * Example: a tertiary count of 3 means the limit is reached, so the limit message shows and
     * nothing is stored.
     */
    public static final void onConfirmClicked(LimitDialogCompact dialog, View view) {
        Context context;
        String message;
        if (StepCounterState.instance.isTertiaryLimitReached()) {
            context = view.getContext();
            message = context.getString(R.string.step_limit_reached);
        } else {
            if (!StepCounterState.instance.isTertiaryExpired()) {
                dialog.dismiss();
                return;
            }
            // Stores the new count and the current time, starting a fresh one-hour cooldown; the
            // returned value is the count after the increment.
            int countAfterIncrement = StepCounterState.instance.incrementTertiary();
            TextView countText = dialog.findViewById(ResourceIds.countText);
            if (countText != null) {
                countText.setText(StringDecryptor.decrypt("") + countAfterIncrement + StringDecryptor.decrypt(""));
            }
            context = view.getContext();
            message = context.getString(R.string.step_task_done);
        }
        ToastUtils.showToast(context, message, 0);
        dialog.dismiss();
    }

    /**
     * One tick per second; reaches the dialog's countdown text through LimitDialogCompact.this.
     */
    public final class ResetCountdownCompact extends CountDownTimer {
        public ResetCountdownCompact(long time) {
            super(time, 1000L);
        }

        @Override // android.os.CountDownTimer
        public void onFinish() {
            // On finish, a fixed text replaces the countdown.
            TextView countdownText = LimitDialogCompact.this.findViewById(ResourceIds.countdownText);
            countdownText.setText(StringDecryptor.decrypt(""));
        }

        @Override // android.os.CountDownTimer
        public void onTick(long rem) {
            DecimalFormat format = new DecimalFormat(StringDecryptor.decrypt(""));
            // Minutes use modulo one hour because the timer starts from at most the rest of one
            // hour. Example: rem 59,400 gives minutes 0 and seconds 59, so only the seconds branch
            // runs; rem 125,000 gives 2 and 5 and takes the colon form.
            long seconds = (rem % 60000) / 1000;
            long minutes = (rem % 3600000) / 60000;
            if (minutes == 0) {
                TextView countdownText = LimitDialogCompact.this.findViewById(ResourceIds.countdownText);
                countdownText.setText(format.format(seconds) + StringDecryptor.decrypt(""));
            } else {
                TextView countdownText = LimitDialogCompact.this.findViewById(ResourceIds.countdownText);
                countdownText.setText(format.format(minutes) + ':' + format.format(seconds) + StringDecryptor.decrypt(""));
            }
        }
    }

    /**
     * The close icon is optional and skipped when absent; the confirm button is required.
     */
    public final void bindClickListeners() {
        ImageView closeIcon = (ImageView) findViewById(ResourceIds.closeIcon);
        if (closeIcon != null) {
            closeIcon.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public final void onClick(View view) {
                    LimitDialogCompact.onCloseClicked(LimitDialogCompact.this, view);
                }
            });
        }
        FrameLayout confirmButton = (FrameLayout) findViewById(ResourceIds.confirmButton);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                LimitDialogCompact.onConfirmClicked(LimitDialogCompact.this, view);
            }
        });
    }

    /**
     * Dismisses only; the dismiss listener handles the timer.
     */
    public static final void onCloseClicked(LimitDialogCompact dialog, View view) {
        dialog.dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindClickListeners();
        // Routes every dismissal through onDismissed, so the timer is cancelled however the dialog
        // closes.
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override // android.content.DialogInterface.OnDismissListener
            public final void onDismiss(DialogInterface dialogInterface) {
                LimitDialogCompact.onDismissed(LimitDialogCompact.this, dialogInterface);
            }
        });
    }

    /**
     * Shows today's tertiary count, which reads as 0 once the stored day is no longer today, then
     * decides whether a countdown is needed. Example: a last time 50 minutes ago gives 3,600,000 −
     * 3,000,000 = 600,000 ms, a ten-minute countdown.
     */
    public final void startCountdown() {
        int tertiaryCount = StepCounterState.instance.getTertiaryCount();
        TextView countText = (TextView) findViewById(ResourceIds.countText);
        if (countText != null) {
            countText.setText(StringDecryptor.decrypt("") + tertiaryCount + StringDecryptor.decrypt(""));
        }
        // When the hour is over or the limit of 3 is reached there is nothing to wait for, so a
        // fixed text is shown and no timer starts.
        if (StepCounterState.instance.isTertiaryExpired() || StepCounterState.instance.isTertiaryLimitReached()) {
            ((TextView) findViewById(ResourceIds.countdownText)).setText(StringDecryptor.decrypt(""));
            return;
        }
        // Time left until the one-hour cooldown ends.
        long remainingTime = 3600000 - (System.currentTimeMillis() - StepCounterState.instance.getTertiaryTime());
        this.countdownTimer = new ResetCountdownCompact(remainingTime);
        CountDownTimer countDownTimer = this.countdownTimer;
        if (countDownTimer != null) {
            countDownTimer.start();
        }
    }

    @Override
    public void show() {
        // The countdown starts after super.show() so that it runs against the shown dialog's
        // views.
        super.show();
        startCountdown();
    }

    /**
     * Stops pending ticks and clears the field so a later show() creates a new timer.
     */
    public static final void onDismissed(LimitDialogCompact dialog, DialogInterface dialogInterface) {
        CountDownTimer countDownTimer = dialog.countdownTimer;
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        dialog.countdownTimer = null;
    }
}
