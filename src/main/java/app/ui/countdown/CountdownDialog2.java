/*
 * Shows a non-cancelable countdown dialog that loads a mode-specific ad and, after a four-second
 * progress bar, shows a close button and an action button. onCreate wires the buttons, starts
 * progressAnimator, requests the ad and immediately calls onFinished. show() then posts a pulse
 * animation onto the value text 200 ms later. Both buttons log an event and end in
 * cancelAndDismiss, which stops progress, dismisses, calls onCancelled and posts a NoopFlag.
 * dismiss cancels and nulls both animators, closes the mode's ad slot and empties the ad
 * container.
 */
package app.ui.countdown;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import analytics.events.AnalyticsEvents;
import analytics.events.ChannelHub;
import app.task.flag.NoopFlag;
import app.ad.AdPlacement;
import app.core.ui.widget.dialog.base.BaseDialog;
import app.res.IdResIds;
import app.res.LayoutResIds;
import app.core.StringDecryptor;
import com.cdandroid.hzshorcts.R;

import org.greenrobot.eventbus.EventBus;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.CycleInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.Arrays;

public final class CountdownDialog2 extends BaseDialog {
   public final Function0<Unit> onCancelled;
   public final Function0<Unit> onFinished;
   /**
    * Chooses which ad slot is loaded and closed and which analytics names are logged; each switch
    * on it throws NullPointerException if it is null.
    */
   public AdPlacement mode;
   /**
    * Set by startProgress; cancelAndDismiss and dismiss cancel it and null it, so a later dismiss
    * finds nothing to cancel.
    */
   public ValueAnimator progressAnimator;
   /**
    * Created by startPulseAnimation after the delayed post in show(); setCountdownValue and
    * dismiss cancel it.
    */
   public ValueAnimator pulseAnimator;

   public CountdownDialog2(Context context, AdPlacement mode, Function0<Unit> onFinished, Function0<Unit> onCancelled) {
          // With a non-null root, View.inflate attaches the countdown layout to the new
          // FrameLayout and returns that FrameLayout as the dialog content.
          super(context, View.inflate(context, LayoutResIds.dialogCountdown, new FrameLayout(context)), -1, 0, 0, 24, null);
          this.mode = mode;
          this.onFinished = onFinished;
          this.onCancelled = onCancelled;
   }


   /**
    * Starts a 12-second pulse on the value text running from 100 toward 999; skipped if the layout
    * has no such view.
    */
   public static final void show$lambda$1(CountdownDialog2 dialog) {
          TextView valueText = dialog.findViewById(IdResIds.valueText);
          if (valueText != null) {
                 dialog.startPulseAnimation(valueText, 999, 12000L);
          }
   }

   @Override
   public void dismiss() {
          // Cancelling a running pulse also delivers onAnimationEnd, so ClearTextListener resets
          // the value text as part of teardown.
          super.dismiss();
          ValueAnimator anim = this.pulseAnimator;
          if (anim != null) {
                 anim.cancel();
          }
          this.pulseAnimator = null;
          this.notifyModeDismissed();
          FrameLayout mediaLayout = findViewById(IdResIds.adContainer);
          if (mediaLayout != null) {
                 mediaLayout.removeAllViews();
          }
          ValueAnimator progress = this.progressAnimator;
          if (progress != null) {
                 progress.cancel();
          }
          this.progressAnimator = null;
   }

   /**
    * SECONDARY and PRIMARY each have their own close call; every other mode, STANDARD and BASIC
    * included, ends in closePopup.
    */
   public final void notifyModeDismissed() {
          switch ( this.mode) {
           case SECONDARY:
                  ChannelHub.getAdsChannel().closeDouble();
                  break;
           case PRIMARY:
                  ChannelHub.getAdsChannel().closeTask();
                  break;
           default:
                  ChannelHub.getAdsChannel().closePopup();
          }
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
          super.onCreate(savedInstanceState);
          // Android calls onCreate once, on the first show or create, so views, progress and ad
          // loading are set up a single time.
          this.setupViews();
   }

   @Override
   public void show() {
          super.show();
          ImageView timerClose = findViewById(IdResIds.closeButton);
          if (timerClose != null) {
                 // Posting on the close button delays the pulse 200 ms and runs it on the UI
                 // thread; without that view no pulse starts.
                 timerClose.postDelayed(() -> show$lambda$1(this), 200L);
          }
   }

   public static final void showTextPrompt(CountdownDialog2 dialog) {
          dialog.showPromptView();
   }


   /**
    * Close button handler: logs the mode's close event, then tears down; this path, like the
    * action button's, ends in onCancelled.
    */
   public static final void setupViews$lambda$2(CountdownDialog2 dialog, View it) {
          dialog.reportNegativeEvent();
          dialog.cancelAndDismiss();
   }

   public static final void setupViews$lambda$3(CountdownDialog2 dialog, View it) {
          dialog.reportPositiveEvent();
          dialog.cancelAndDismiss();
   }

   /**
    * The pulse is cancelled first so its end callback clears the text before the new value is
    * written; STANDARD mode with 0 shows a decrypted constant instead.
    */
   public final void setCountdownValue(int value) {
          ValueAnimator anim = this.pulseAnimator;
          if (anim != null) {
                 anim.cancel();
          }
          TextView valueText = findViewById(IdResIds.valueText);
          ViewGroup.LayoutParams layoutParams;
          if (valueText != null) {
                 layoutParams = valueText.getLayoutParams();
          } else {
                 layoutParams = null;
          }
          if (layoutParams != null) {
                 // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, letting the view size to the new
                 // text.
                 layoutParams.width = -2;
          }
          if (this.mode == AdPlacement.STANDARD && value == 0) {
                 TextView zeroText = findViewById(IdResIds.valueText);
                 if (zeroText != null) {
                        zeroText.setText(StringDecryptor.decrypt(""));
                 }
          } else {
                 TextView numberText = findViewById(IdResIds.valueText);
                 if (numberText != null) {
                        numberText.setText(String.valueOf(value));
                 }
          }
   }

   public final void setupViews() {
          // With both flags off, the back key and outside taps leave the dialog open, so the
          // buttons wired below are how it closes.
          this.setCanceledOnTouchOutside(false);
          this.setCancelable(false);
          ImageView timerClose = findViewById(IdResIds.closeButton);
          if (timerClose != null) {
                 timerClose.setOnClickListener((v) -> setupViews$lambda$2(this, v));
          }
          TextView negativeButton = findViewById(IdResIds.actionButton);
          if (negativeButton != null) {
                 negativeButton.setOnClickListener((v) -> setupViews$lambda$3(this, v));
          }
          // The callback runs only when progress reaches 100, replacing the bar with the close and
          // action buttons.
          this.startProgress(() -> {
              CountdownDialog2.showTextPrompt(this);
              return Unit.INSTANCE;
          });
          this.loadAdForMode();
          Function0<Unit> finishedCallback = this.onFinished;
          if (finishedCallback != null) {
                 finishedCallback.invoke();
          }
   }

   public final void loadAdForMode() {
          // The ad container is passed as found, even when null; unlisted modes go to showLottery.
          switch (this.mode) {
           case SECONDARY:
                  ChannelHub.getAdsChannel().showBottom(findViewById(IdResIds.adContainer), null);
                  break;
           case PRIMARY:
                  ChannelHub.getAdsChannel().showSignIn(findViewById(IdResIds.adContainer), null);
                  break;
           default:
                  ChannelHub.getAdsChannel().showLottery(findViewById(IdResIds.adContainer), null);
          }
   }

   public final void startProgress(Function0<Unit> onFinished) {
          // A single value is the end point, so the animator counts 0 to 100; the default
          // accelerate-decelerate interpolator makes it move slower near both ends.
          ValueAnimator anim = ValueAnimator.ofInt(100);
          this.progressAnimator = anim;
          if (anim != null) {
                 anim.setDuration(4000L);
          }
          ValueAnimator listenedAnimator = this.progressAnimator;
          if (listenedAnimator != null) {
                 listenedAnimator.addUpdateListener((animation) -> {
                     CountdownDialog2.startProgress$lambda$6(this, onFinished, animation);
                 });
          }
          ValueAnimator startedAnimator = this.progressAnimator;
          if (startedAnimator != null) {
                 startedAnimator.start();
          }
   }

   /**
    * Per frame the bar gets the value; below 100 the countdown reads 4 minus value/25 in integer
    * division, so 60 gives 2 and 99 gives 1.
    */
   public static final void startProgress$lambda$6(CountdownDialog2 dialog, Function0<Unit> onFinished, ValueAnimator animation) {
          Object progress = animation.getAnimatedValue();
          if (progress instanceof Integer) {
                 ProgressBar progressBar = (ProgressBar) dialog.findViewById(IdResIds.progressBar);
                 if (progressBar != null) {
                        progressBar.setProgress(((Number) progress).intValue());
                 }

                 // IntEvaluator truncates, so 100 appears only on the last frame and onFinished
                 // runs once; a cancel before then means the prompt never appears.
                 if (progress.equals(100)) {
                        TextView hiddenText = (TextView) dialog.findViewById(IdResIds.countdownText);
                        if (hiddenText != null) {
                               hiddenText.setVisibility(8);
                        }
                        onFinished.invoke();
                 } else {
                        TextView shownText = (TextView) dialog.findViewById(IdResIds.countdownText);
                        if (shownText != null) {
                               shownText.setVisibility(0);
                        }
                        TextView secondsText = (TextView) dialog.findViewById(IdResIds.countdownText);
                        if (secondsText != null) {
                               // seconds left: 4, 3, 2, 1 over the 0..100 progress
                               secondsText.setText(String.valueOf(4 - ((Number) progress).intValue() / 25));
                        }
                 }
          }
   }

   /**
    * Each frame formats the animated float with a string built from decrypted pieces plus a
    * trailing 'f'; the text is cleared when the animator ends or is cancelled.
    */
   public final void startPulseAnimation(TextView view, Number end, long duration) {
          this.pulseAnimator = ValueAnimator.ofFloat(100.0F, end.floatValue()).setDuration(duration);
          String format = StringDecryptor.decrypt("") + StringDecryptor.decrypt((end instanceof Float ? "" : "")) + 'f';
          ValueAnimator animator = this.pulseAnimator;
          if (animator != null) {
                 // CycleInterpolator(100) outputs sin(2π·100·t), so over 12 s the value swings a
                 // hundred times, once per 120 ms, between 999 and 100 - 899 = -799.
                 animator.setInterpolator(new CycleInterpolator(100.0F));
          }

          animator = this.pulseAnimator;
          if (animator != null) {
                 animator.addUpdateListener((animation) -> {
                      CountdownDialog2.startPulseAnimation$lambda$9(view, format, animation);
                 });
          }

          animator = this.pulseAnimator;
          if (animator != null) {
                 animator.addListener(new ClearTextListener(view));
          }

          animator = this.pulseAnimator;
          if (animator != null) {
                 animator.start();
          }

   }

   /**
    * Values under 100 are shown as 112, so with end 999 a frame at sine -0.5, value 100 - 449.5 =
    * -349.5, displays 112.
    */
   public static final void startPulseAnimation$lambda$9(TextView view, String format, ValueAnimator animation) {
          Object animatedValue = animation.getAnimatedValue();
          if (animatedValue instanceof Float) {
                 Object num = (Number)animatedValue;
                 if (((Number) num).floatValue() < 100.0F) {
                        num = 112.0F;
                 }

                 Object[] formatArgs = new Object[]{Math.abs(((Number)num).floatValue())};
                 String result = String.format(format, Arrays.copyOf(formatArgs, formatArgs.length));
                 view.setText(result);
          }

   }

   public final void showPromptView() {
          ImageView closeButton = findViewById(IdResIds.closeButton);
          if (closeButton != null) {
                 closeButton.setVisibility(0);
          }

          ConstraintLayout progressLayout = findViewById(IdResIds.progressLayout);
          if (progressLayout != null) {
                 progressLayout.setVisibility(8);
          }

          TextView actionButton = findViewById(IdResIds.actionButton);
          if (actionButton != null) {
                 actionButton.setVisibility(0);
          }

   }

   public final void cancelAndDismiss() {
          // Progress is cancelled before dismiss so no later frame can reach 100 and call
          // showPromptView on a dismissed dialog.
          ValueAnimator progress = this.progressAnimator;
          if (progress != null) {
                 progress.cancel();
          }

          this.progressAnimator = null;
          this.dismiss();
          Function0<Unit> cancelledCallback = this.onCancelled;
          if (cancelledCallback != null) {
                 cancelledCallback.invoke();
          }

          EventBus.getDefault().post(new NoopFlag());
   }

   public final void reportPositiveEvent() {
          String eventName;
          // PRIMARY, STANDARD and BASIC each log an action-click name; any other mode returns
          // without logging.
          switch (this.mode) {
           case PRIMARY:
                  eventName = getContext().getString(R.string.stats_event_popup_countdown_primary_action_click);
                  break;
           case STANDARD:
                  eventName = getContext().getString(R.string.stats_event_popup_countdown_standard_action_click);
                  break;
           case BASIC:
                 eventName = getContext().getString(R.string.stats_event_popup_countdown_basic_action_click);
                  break;
           default:
                  return;
          }

          AnalyticsEvents.logNonBlankEventDefaults(eventName, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, 131070, null);
   }

   public final void reportNegativeEvent() {
          String eventName;
          // Only STANDARD and PRIMARY log a close click; BASIC and every other mode return without
          // logging.
          switch (this.mode) {
           case STANDARD:
                  eventName = getContext().getString(R.string.stats_event_popup_countdown_standard_close_click);
                  break;
           case PRIMARY:
                  eventName = getContext().getString(R.string.stats_event_popup_countdown_primary_close_click);
                  break;
           default:
                  return;
          }

          AnalyticsEvents.logNonBlankEventDefaults(eventName, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, 131070, null);
   }

}
