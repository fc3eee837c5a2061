/*
 * Shows a dialog that cannot be cancelled, with a banner and a six-second countdown, and turns a
 * skip or a timeout into a reward-ad flow whose outcome goes to one of two callbacks. show() logs
 * an event and starts the timer. Each tick writes the remaining value into the countdown text, and
 * the end of the timer calls setupContent(), the same step a tap on the root layout takes.
 * setupContent() asks the ads channel for a reward step whose event reports a value through
 * finish(false, ...) to onResult, while the watch button ends with finish(true) and onFinished.
 * dismiss() closes the ad step and the banner and stops the timer, and finish() calls it before
 * either callback.
 */
package app.ad.dialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import analytics.events.AnalyticsEvents;
import analytics.events.ChannelHub;
import app.core.activity.callback.ActivityCallbacks;
import app.coin.reward.ui.AdLayouts;
import app.coin.reward.ui.AdViewIds;
import app.timer.CallbackCountDownTimer;
import app.core.StringDecryptor;
import com.cdandroid.hzshorcts.R;
import app.core.ui.widget.dialog.base.BaseDialog;
import app.core.ui.widget.dialog.base.ConfirmDialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class CountdownAdDialog extends BaseDialog {
    /**
     * The ad flows in loadRewardAd, loadAd and showAd run only when this context is an Activity.
     */
    public final Context context;
    /**
     * Runs with no arguments when finish gets finished=true, which is the watch-button path. A
     * null value is skipped.
     */
    public final Function0<Unit> onFinished;
    /**
     * Receives the reward value and text when finish gets finished=false. A null value is skipped.
     */
    public final Function2<Double, String, Unit> onResult;

    /**
     * Null before show(). setupContent() and dismiss() cancel it and set it back to null.
     */
    public CallbackCountDownTimer countdownTimer;
    /**
     * Created by loadAd() and handed to removeWindowView in showAd(). It stays null unless loadAd
     * ran with an Activity context.
     */
    public View adView;

    /**
     * The content view is inflated before super runs because the base dialog takes it as a
     * constructor argument. The wildcard callback is cast so it can be stored in the exact-typed
     * field.
     */
    public CountdownAdDialog(final Context context, final Function0<Unit> onFinished, final Function2<? super Double, ? super String, Unit> onResult) {
        super(context, inflateContent(context), -1, 0, 0, 24, null);
        this.context = context;
        this.onFinished = onFinished;
        this.onResult = (Function2<Double, String, Unit>) onResult;
    }

    private static View inflateContent(Context context) {
        Intrinsics.checkNotNullParameter(context, StringDecryptor.decrypt(""));
        // A non-null parent is passed, so View.inflate attaches the layout to the new FrameLayout
        // and returns that FrameLayout, which becomes the dialog content.
        View view = View.inflate(context, AdLayouts.countdownAdLayout, new FrameLayout(context));
        Intrinsics.checkNotNullExpressionValue(view, StringDecryptor.decrypt(""));
        return view;
    }

    /**
     * Bound to the whole root layout, so any tap on the dialog body logs the skip event, stops the
     * countdown early and takes the same reward path as a timeout. setupContent then cancels the
     * timer again and clears the field.
     */
    public static final void onSkipClick(CountdownAdDialog countdownAdDialog, View view) {
        Intrinsics.checkNotNullParameter(countdownAdDialog, StringDecryptor.decrypt(""));
        AnalyticsEvents.logNonBlankEventDefaults(countdownAdDialog.getContext().getString(R.string.stats_event_exit_dialog_skip_click), null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, 131070, null);
        CountDownTimer countDownTimer = countdownAdDialog.countdownTimer;
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countdownAdDialog.setupContent();
    }

    public static final void onWatchClick(CountdownAdDialog countdownAdDialog, View view) {
        Intrinsics.checkNotNullParameter(countdownAdDialog, StringDecryptor.decrypt(""));
        AnalyticsEvents.logNonBlankEventDefaults(countdownAdDialog.getContext().getString(R.string.stats_event_exit_dialog_watch_click), null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, 131070, null);
        // Mask 6 sets bits 2 and 4, so value defaults to 0.0 and text to "". With finished=true,
        // only onFinished is called.
        finishFromCallback$default(countdownAdDialog, true, 0.0d, null, 6, null);
    }

    /**
     * Static forwarders that the anonymous callbacks below use to reach the instance. Each one
     * calls a single instance method.
     */
    public static final void finishFor(CountdownAdDialog countdownAdDialog, boolean finished, double value, String text) {
        countdownAdDialog.finish(finished, value, text);
    }

    public static final void loadAdFor(CountdownAdDialog countdownAdDialog) {
        countdownAdDialog.loadAd();
    }

    public static final boolean isAdReadyFor(CountdownAdDialog countdownAdDialog) {
        return countdownAdDialog.isAdReady();
    }

    public static final void showAdFor(CountdownAdDialog countdownAdDialog) {
        countdownAdDialog.showAd();
    }

    /**
     * Runs setupContent() and does not dismiss anything. The countdown's end uses it to enter the
     * reward step.
     */
    public static final void closeDialog(CountdownAdDialog countdownAdDialog) {
        countdownAdDialog.setupContent();
    }

    public final void startCountdown() {
        // Runs for 6000 ms with a tick every 1000 ms. The tick value is whatever
        // CallbackCountDownTimer passes to the first function.
        this.countdownTimer = new CallbackCountDownTimer(6000, 1000, new Function1() {
            @Override
            public Object invoke(Object obj) {
                onTick(((Number) obj).longValue());
                return Unit.INSTANCE;
            }

            public final void onTick(long remaining) {
                // The view is looked up again on every tick, and the update is skipped if it is
                // missing.
                TextView textView = (TextView) CountdownAdDialog.this.findViewById(AdViewIds.countdownTextId);
                if (textView != null) {
                    textView.setText(remaining + StringDecryptor.decrypt(""));
                }
            }
        }, new Function0() {
            @Override
            public Object invoke() {
                onFinish();
                return Unit.INSTANCE;
            }

            public final void onFinish() {
                CountdownAdDialog.closeDialog(CountdownAdDialog.this);
            }
        });
        CountDownTimer countDownTimer = this.countdownTimer;
        if (countDownTimer != null) {
            countDownTimer.start();
        }
    }

    /**
     * ConfirmDialog is given a DismissCallback wrapping onClosed, so closing the notice runs that
     * action. The message comes from StringDecryptor.
     */
    public final void showNotice(Function0<Unit> onClosed) {
        new ConfirmDialog(this.context, StringDecryptor.decrypt(""), new DismissCallback(onClosed)).show();
    }

    /**
     * Does nothing unless the context is an Activity. When the step starts, it preloads a reward
     * ad and puts a window banner up through loadAd(). When the step reports an event, it converts
     * the value and text, passes them to the callback, and then removes the window view through
     * showAd().
     */
    public final void loadRewardAd(final Function2<? super Double, ? super String, Unit> function2) {
        Context context = this.context;
        if (context instanceof Activity) {
            ChannelHub.getAdsChannel().showStep((Activity) context, new ActivityCallbacks() {
                @Override
                public void onStop() {
                    super.onStop();
                }

                @Override
                public void onPause() {
                    super.onPause();
                }

                @Override
                public void onResume() {
                    super.onResume();
                }

                @Override
                public void onStart() {
                    super.onStart();
                    ChannelHub.getAdsChannel().preloadReward();
                    CountdownAdDialog.loadAdFor(CountdownAdDialog.this);
                }

                @Override
                public void onEvent(String value, String text) {
                    super.onEvent(value, text);
                    Function2 callback = function2;
                    String resultText = "";
                    // A null value becomes 0.0, and "12.5" becomes 12.5. A non-numeric string such
                    // as "abc" makes Double.parseDouble throw NumberFormatException before the
                    // callback runs.
                    Double resultValue = value != null ? Double.valueOf(Double.parseDouble(value)) : Double.valueOf(0.0d);
                    if (text != null) {
                        resultText = text;
                    }
                    callback.invoke(resultValue, resultText);
                    // This runs after the callback, so the window view is removed even when the
                    // callback has already dismissed this dialog through finishFor.
                    CountdownAdDialog.showAdFor(CountdownAdDialog.this);
                }
            });
        }
    }

    /**
     * Default-argument bridge. Bit 2 of the mask resets value to 0.0 and bit 4 resets text to "".
     * For example, mask 6 from onWatchClick resets both.
     */
    public static void finishFromCallback$default(CountdownAdDialog countdownAdDialog, boolean finished, double value, String text, int mask, Object marker) {
        if ((mask & 2) != 0) {
            value = 0.0d;
        }
        if ((mask & 4) != 0) {
            text = "";
        }
        countdownAdDialog.finish(finished, value, text);
    }

    /**
     * Dismisses first, so the callbacks run after the ad step, banner and timer are closed. Only
     * one callback runs: onFinished when finished is true, otherwise onResult with the value boxed
     * as a Double.
     */
    public final void finish(boolean finished, double value, String text) {
        dismiss();
        if (finished) {
            Function0<Unit> function0 = this.onFinished;
            if (function0 != null) {
                function0.invoke();
                // The early return keeps onResult from running on the finished path.
                return;
            }
            return;
        }
        Function2<Double, String, Unit> function2 = this.onResult;
        if (function2 != null) {
            function2.invoke(Double.valueOf(value), text);
        }
    }

    /**
     * Asks the ads channel whether a reward ad is ready. This method keeps no state of its own.
     */
    public final boolean isAdReady() {
        return ChannelHub.getAdsChannel().isRewardReady();
    }

    /**
     * Removes the window view that loadAd() added to the Activity. It shows nothing itself.
     */
    public final void showAd() {
        Context context = this.context;
        if (context instanceof Activity) {
            ChannelHub.getAdsChannel().removeWindowView((Activity) context, this.adView);
        }
    }

    /**
     * If the home channel denies task permission, this returns after hiding and stopping the
     * countdown, and the dialog stays open with no timer. Otherwise it starts the reward step,
     * whose event ends the dialog with finished=false.
     */
    public final void setupContent() {
        TextView textView = (TextView) findViewById(AdViewIds.countdownTextId);
        if (textView != null) {
            // 8 is View.GONE, so the countdown text also stops taking up layout space.
            textView.setVisibility(8);
        }
        CountDownTimer countDownTimer = this.countdownTimer;
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        this.countdownTimer = null;
        if (!ChannelHub.getHomeChannel().checkTaskPermission(this.context)) {
            return;
        }
        Function2<Double, String, Unit> function2 = new Function2() {
            public final void onResult(double value, String text) {
                // The step's onEvent replaces a null text with "", so text arrives non-null on
                // that path.
                Intrinsics.checkNotNullParameter(text, StringDecryptor.decrypt(""));
                CountdownAdDialog.finishFor(CountdownAdDialog.this, false, value, text);
            }

            @Override
            public Object invoke(Object obj, Object obj2) {
                onResult(((Number) obj).doubleValue(), (String) obj2);
                return Unit.INSTANCE;
            }
        };
        loadRewardAd(function2);
        // Checked right after the step is requested. If no reward ad is ready, a notice is shown
        // first.
        if (!isAdReady()) {
            showNotice(new Function0() {
                @Override
                public Object invoke() {
                    onNoticeClosed();
                    return Unit.INSTANCE;
                }

                public final void onNoticeClosed() {
                    // Checked again when the notice closes, because an ad may have become ready
                    // while the notice was open.
                    if (!CountdownAdDialog.isAdReadyFor(CountdownAdDialog.this)) {
                        AnalyticsEvents.logEventWithOptionsDefaults(getContext().getString(R.string.stats_event_exit_dialog_notice_close), null, null, null, null, null, null, null, null, null, null, 2046, null);
                        ImageView imageView = (ImageView) CountdownAdDialog.this.findViewById(AdViewIds.watchButtonId);
                        if (imageView != null) {
                            // 0 is View.VISIBLE. This reveals the watch button, whose click ends
                            // the dialog through onFinished.
                            imageView.setVisibility(0);
                        }
                    }
                }
            });
        }
    }

    @Override
    public void dismiss() {
        // Every finish path passes through here, so ad step, banner and timer teardown happen once
        // in one place.
        super.dismiss();
        ChannelHub.getAdsChannel().closeStep();
        ChannelHub.getAdsChannel().closeBanner();
        CountDownTimer countDownTimer = this.countdownTimer;
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        this.countdownTimer = null;
    }

    public final void bindViews() {
        // The back key and outside taps cannot close the dialog, so it ends through the skip,
        // watch or finish paths.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        attachBanner();
        ConstraintLayout constraintLayout = (ConstraintLayout) findViewById(AdViewIds.adRootId);
        if (constraintLayout != null) {
            constraintLayout.setOnClickListener((View.OnClickListener) (view) -> {
                onSkipClick(this, view);
            });
        }
        ImageView imageView = (ImageView) findViewById(AdViewIds.watchButtonId);
        if (imageView != null) {
            imageView.setOnClickListener((View.OnClickListener) (view) -> {
                onWatchClick(this, view);
            });
        }
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Runs after super.onCreate so the content view exists for the findViewById lookups.
        bindViews();
    }

    @Override
    public void show() {
        super.show();
        AnalyticsEvents.logEventWithOptionsDefaults(getContext().getString(R.string.stats_event_exit_dialog_show), null, null, null, null, null, null, null, null, null, null, 2046, null);
        // The timer starts after super.show(), and a new timer is created on each show() call.
        startCountdown();
    }

    public final void loadAd() {
        Context context = this.context;
        if (context instanceof Activity) {
            // The reference is kept in adView so showAd() can later remove the same view from the
            // window.
            this.adView = ChannelHub.getAdsChannel().createBannerView(this.context);
            ChannelHub.getAdsChannel().showWindowView(this.context, (Activity) this.context, this.adView);
        }
    }

    public final void attachBanner() {
        FrameLayout frameLayout = (FrameLayout) findViewById(AdViewIds.bannerContainerId);
        if (frameLayout != null) {
            // Skipped if the container is missing. The banner gets a CountdownDismissListener as
            // its callbacks object.
            ChannelHub.getAdsChannel().showBanner(frameLayout, new CountdownDismissListener());
        }
    }
}
