/*
 * Shows a dialog that cannot be cancelled by back press or outside tap, fills an ad container
 * according to its AdPlacement mode, runs a six-second countdown and then reveals the confirm and
 * cancel buttons. show() starts a TickCountdownTimer whose ticks write the seconds into the wait
 * label and whose finish calls showActions. Separately, 200 ms later, a ValueAnimator pulses the
 * lock label and then replaces it with 0. Both buttons end in dismissAndReport, which dismisses
 * the dialog, closes the ad matching mode, invokes onDismiss and posts a NoopFlag event; before
 * that, the click is logged for some modes.
 */
package app.ui.countdown;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import analytics.events.AnalyticsEvents;
import analytics.events.ChannelHub;
import app.ad.AdPlacement;
import app.task.flag.NoopFlag;
import app.core.ui.widget.dialog.base.BaseDialog;
import app.res.AdDisplayManager;
import app.res.IdResIds;
import app.res.LayoutResIds;
import VU.wUwLVURll.lFwwtl.UR.VtlRV.timer.TickCountdownTimer;
import app.core.StringDecryptor;
import com.cdandroid.hzshorcts.R;

import org.greenrobot.eventbus.EventBus;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.CycleInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

public final class CountdownDialog extends BaseDialog {
    public final Function0<Unit> onShow;
    public final Function0<Unit> onConfirm;
    public final Function0<Unit> onDismiss;
    /**
     * Read by applyStyle, reportConfirm, reportCancel and logMode; it is not final, so changing it
     * while showing makes logMode close a different ad than the one applyStyle loaded.
     */
    public AdPlacement mode;
    /**
     * Set by animateText and cleared by dismiss; animateText overwrites it, so only the latest
     * animator can be cancelled from here.
     */
    public ValueAnimator animator;
    public TickCountdownTimer countdownTimer;

    public CountdownDialog(
            Context context,
            AdPlacement mode,
            Function0<Unit> onDismiss,
            Function0<Unit> onShow,
            Function0<Unit> onConfirm
    ) {
        // Passing a fresh FrameLayout as root attaches the inflated layout to it, so View.inflate
        // returns that FrameLayout, which becomes the dialog content.
        super(context, View.inflate(context, LayoutResIds.dialog_countdown,  new FrameLayout(context)),-1,0,0,24,null);
        this.mode = mode;
        this.onDismiss = onDismiss;
        this.onShow = onShow;
        this.onConfirm = onConfirm;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupViews();
    }

    public final void setupViews() {
        // With both off, the two buttons are the only way out, and showActions makes them visible
        // only after the countdown finishes.
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        // Runs from onCreate, which the platform calls once per dialog instance, so onShow fires
        // on first display rather than on every show() call.
        if (onShow != null) onShow.invoke();

        applyStyle();

        ImageView btnCancel = (ImageView) findViewById(IdResIds.iv_cancel);
        if (btnCancel != null) {
            btnCancel.setOnClickListener(v -> handleCancelClick(this, v));
        }

        TextView btnConfirm = (TextView) findViewById(IdResIds.tv_confirm);
        if (btnConfirm != null) {
            btnConfirm.setOnClickListener(v -> handleConfirmClick(this, v));
        }
    }

    @Override
    public void show() {
        super.show();
        // Started after super.show() so the views exist; when the timer finishes, handleShowDone
        // makes the buttons visible.
        startCountdown(() -> {
            handleShowDone(this);
            return Unit.INSTANCE;
        });

        ImageView btnCancel = (ImageView) findViewById(IdResIds.iv_cancel);
        if (btnCancel != null) {
            // The pulse is posted through the cancel button's queue; startPulse skips it if the
            // lock label has already been hidden.
            btnCancel.postDelayed(() -> startPulse(this), 200L);
        }

    }

    @Override
    public void dismiss() {
        // Cancelling a ValueAnimator still delivers onAnimationEnd, so the end listener from
        // animateText also runs here; dismiss alone never closes the ad or calls onDismiss, which
        // only dismissAndReport does.
        super.dismiss();
        if (animator != null) animator.cancel();
        animator = null;
        CountDownTimer timer = countdownTimer;
        if (timer != null) timer.cancel();
        countdownTimer = null;
    }

    /**
     * Switches tv_time to wrap its content, stops the pulse and hides the lock label before
     * writing the number; startPulse passes 0 here when its animation ends.
     */
    public final void showCountdownNumber(int number) {
        TextView time = (TextView) findViewById(IdResIds.tv_time);
        ViewGroup.LayoutParams params = time != null ? time.getLayoutParams() : null;
        if(params != null) params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        if(animator != null) animator.cancel();
        TextView tvTimerLock = (TextView) findViewById(IdResIds.tv_timer_lock);
        if(tvTimerLock != null) tvTimerLock.setVisibility(View.GONE);
        if(time != null) time.setText(String.valueOf(number));
    }

    public final void showActions() {
        TextView timerText = (TextView) findViewById(IdResIds.tv_timer_wait);
        // INVISIBLE rather than GONE keeps the label's space, so the layout around it does not
        // move when the buttons appear.
        if (timerText != null) timerText.setVisibility(View.INVISIBLE);

        TextView btnConfirm = (TextView) findViewById(IdResIds.tv_confirm);
        if (btnConfirm != null) btnConfirm.setVisibility(View.VISIBLE);

        ImageView btnCancel = (ImageView) findViewById(IdResIds.iv_cancel);
        if (btnCancel != null) btnCancel.setVisibility(View.VISIBLE);
    }

    public final void applyStyle() {
        // Every listed placement fills the same fl_ad_container through its own method; SHORTCUT
        // uses AdDisplayManager's banner instead, and any other value leaves the container empty.
        // logMode mirrors this mapping case by case.
        switch (mode) {
            case HOME -> ChannelHub.getAdsChannel().showHome((FrameLayout) findViewById(IdResIds.fl_ad_container),null);
            case TOOLS -> ChannelHub.getAdsChannel().showCard((FrameLayout) findViewById(IdResIds.fl_ad_container),null);
            case RESULT -> ChannelHub.getAdsChannel().showList((FrameLayout) findViewById(IdResIds.fl_ad_container),null);
            case SHORTCUT -> AdDisplayManager.INSTANCE.showBanner((FrameLayout) findViewById(IdResIds.fl_ad_container));
            case HISTORY -> ChannelHub.getAdsChannel().showLevel((FrameLayout) findViewById(IdResIds.fl_ad_container),null);
            case SETTINGS -> ChannelHub.getAdsChannel().showProfile((FrameLayout) findViewById(IdResIds.fl_ad_container),null);
            case DETAIL -> ChannelHub.getAdsChannel().showDetail((FrameLayout) findViewById(IdResIds.fl_ad_container),null);
            case SEARCH -> ChannelHub.getAdsChannel().showInvite((FrameLayout) findViewById(IdResIds.fl_ad_container),null);
            case SHARE -> ChannelHub.getAdsChannel().showClean((FrameLayout) findViewById(IdResIds.fl_ad_container),null);
            case EXIT -> ChannelHub.getAdsChannel().showResume((FrameLayout) findViewById(IdResIds.fl_ad_container),null);
            case GUIDE -> ChannelHub.getAdsChannel().showWelcome((FrameLayout) findViewById(IdResIds.fl_ad_container),null);
            default -> {
            }
        }
    }

    public final void startCountdown(Function0<Unit> onDone) {


            // 6000 ms at 1000 ms intervals, so the buttons appear about six seconds after show().
            countdownTimer = new TickCountdownTimer(
                    6000L,
                    1000L,
                    seconds -> {
                        TextView tvTimerWait = (TextView) findViewById(IdResIds.tv_timer_wait);
                        // Each tick rewrites tv_timer_wait as a fixed decrypted prefix followed by
                        // the seconds value the timer passes in.
                        if (tvTimerWait != null) tvTimerWait.setText(StringDecryptor.decrypt("") + seconds + "");
                        return Unit.INSTANCE;
                    },
                    () -> {
                        onDone.invoke();
                        return Unit.INSTANCE;
                    });
            if (countdownTimer != null) {
                countdownTimer.start();
            }

    }

    /**
     * Runs a 12000 ms animation on tv_timer_lock from 100 towards 999, then shows 0 through
     * showCountdownNumber.
     */
    public static final void startPulse(CountdownDialog dialog) {
        TextView tvTimerLock = (TextView) dialog.findViewById(IdResIds.tv_timer_lock);
        // the amount already shown (showCountdownNumber hides this text) is kept
        if (tvTimerLock != null && tvTimerLock.getVisibility() != View.GONE) {
            dialog.animateText(tvTimerLock, 999, 12000L, () -> {
                dialog.showCountdownNumber(0);
                return Unit.INSTANCE;
            });
        }
    }

    public static final void handleShowDone(CountdownDialog dialog) {
        dialog.showActions();
    }

    /**
     * Logs the click first (HOME and TOOLS only), then dismisses, closes the ad and notifies.
     */
    public static final void handleCancelClick(CountdownDialog dialog, View v) {
        dialog.reportCancel();
        dialog.dismissAndReport();
    }

    /**
     * onConfirm runs while the dialog is still showing and before onDismiss, so a caller receives
     * confirm first, then dismiss.
     */
    public static final void handleConfirmClick(CountdownDialog dialog, View v) {
        dialog.reportConfirm();
        Function0<Unit> callback = dialog.onConfirm;
        if (callback != null) callback.invoke();
        dialog.dismissAndReport();
    }

    public final void animateText(TextView textView, Number endValue, long durationMs, Function0<Unit> onEnd) {
        // Replaces the field without cancelling any earlier animator.
        animator = ValueAnimator.ofFloat(100.0f, endValue.floatValue()).setDuration(durationMs);
        // The pattern ends in 'f' and is used by String.format with a float; the middle part
        // depends on whether endValue is a Float, and startPulse passes 999 as a boxed Integer.
        String format = StringDecryptor.decrypt("") + StringDecryptor.decrypt(endValue instanceof Float ? "" : "") + 'f';

        if (animator != null) {
            // The fraction becomes a sine wave repeated 100 times, about 120 ms per cycle over
            // 12000 ms, so the value swings between 100 - 899 = -799 and 999 instead of rising.
            animator.setInterpolator(new CycleInterpolator(100.0f));
        }

        if (animator != null) {
            animator.addUpdateListener(value -> updateCountdownText(textView, format, value));
        }

        if (animator != null) {
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // onEnd from startPulse hides this label at once through showCountdownNumber,
                    // so this text is replaced almost immediately.
                    textView.setText(StringDecryptor.decrypt("Ug=="));
                    if (onEnd != null) onEnd.invoke();
                }
            });
        }

        if (animator != null) {
            animator.start();
        }
    }

    public static final void updateCountdownText(TextView textView, String format, ValueAnimator valueAnimator) {
        Object value = valueAnimator.getAnimatedValue();
        // Any update whose animated value is not a Float is ignored.
        if (!(value instanceof Float)) return;
        // Values below the start of the range are shown as 112
        Object clamped = ((Number) value).floatValue() < 100.0f ? 112.0f : value;
        textView.setText(String.format(format, Math.abs(((Number) clamped).floatValue())));
    }

    /**
     * Order matters: timers stop first, then the mode's ad is closed, then the caller's onDismiss
     * runs, and finally the NoopFlag goes to the default EventBus.
     */
    public final void dismissAndReport() {
        dismiss();
        logMode();
        if (onDismiss != null) onDismiss.invoke();
        EventBus.getDefault().post(new NoopFlag());
    }

    public final void reportConfirm() {
        String event;
        // Only HOME, TOOLS and RESULT have confirm events; other modes return without logging.
        switch (mode) {
            case HOME -> event = getContext().getString(R.string.stats_event_countdown_home_confirm_click);
            case TOOLS -> event = getContext().getString(R.string.stats_event_countdown_tools_confirm_click);
            case RESULT -> event = getContext().getString(R.string.stats_event_countdown_result_confirm_click);
            default -> {
                return;
            }
        }
        // 131070 keeps the defaults of all optional parameters
        AnalyticsEvents.logNonBlankEventDefaults(event, null, null, null, null, null, null,
                null, null, null, null, null, null, null, null, null, null, 131070, null);
    }

    public final void reportCancel() {
        String event;
        // Only HOME and TOOLS have cancel events; other modes return without logging.
        switch (mode) {
            case HOME -> event = getContext().getString(R.string.stats_event_countdown_home_cancel_click);
            case TOOLS -> event = getContext().getString(R.string.stats_event_countdown_tools_cancel_click);
            default -> {
                return;
            }
        }
        AnalyticsEvents.logNonBlankEventDefaults(event, null, null, null, null, null, null,
                null, null, null, null, null, null, null, null, null, null, 131070, null);
    }

    /**
     * Closes the ad that applyStyle loaded for the same mode; SHORTCUT goes through
     * AdDisplayManager, and other values close nothing.
     */
    public final void logMode() {
        switch (mode) {
            case HOME -> ChannelHub.getAdsChannel().closeHeader();
            case TOOLS -> ChannelHub.getAdsChannel().closeToast();
            case RESULT -> ChannelHub.getAdsChannel().closeResult();
            case SHORTCUT -> AdDisplayManager.INSTANCE.dismiss();
            case HISTORY -> ChannelHub.getAdsChannel().closeCalendar();
            case SETTINGS -> ChannelHub.getAdsChannel().closeSettings();
            case DETAIL -> ChannelHub.getAdsChannel().closeDetail();
            case SEARCH -> ChannelHub.getAdsChannel().closeNotice();
            case SHARE -> ChannelHub.getAdsChannel().closeShare();
            case EXIT -> ChannelHub.getAdsChannel().closeExit();
            case GUIDE -> ChannelHub.getAdsChannel().closeGuide();
            default -> {
            }
        }
    }
}
