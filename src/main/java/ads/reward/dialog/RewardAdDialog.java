/*
 * Shows a modal reward dialog that counts down, then asks for task permission and plays a rewarded
 * video through the ads channel; the watch button skips the wait. On first show, onCreate wires
 * the buttons, banner and progress bar, and show then logs an event and starts the timer. A video
 * reward ends the dialog through finishWithResult, which dismisses it and hands the amount and
 * message to resultCallback. The close button instead dismisses it and runs completionCallback.
 * dismiss closes the banner, footer and step ads and cancels the timer, so both exits release
 * them.
 */
package ads.reward.dialog;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import analytics.events.AnalyticsEvents;
import analytics.events.ChannelHub;
import app.core.activity.callback.ActivityCallbacks;
import app.task.schedule.WithdrawState;
import app.core.StringDecryptor;
import com.cdandroid.hzshorcts.R;
import app.coin.reward.ui.AdLayouts;
import app.coin.reward.ui.AdViewIds;
import app.coin.reward.ui.AppSettings;
import app.ui.choice.ChoiceDialogLauncher;
import app.timer.CallbackCountDownTimer;
import app.core.ui.widget.dialog.base.BaseDialog;
import app.core.ui.widget.dialog.base.ConfirmDialog;
import app.util.ToastUtils;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.weldeza.bridge.ads.IAdsChannel;

import app.sdk.AppSdk;

public final class RewardAdDialog extends BaseDialog {
    public final Function2<Double, String, Unit> resultCallback;
    /**
     * Runs in place of resultCallback when the dialog ends as closed; it may be null.
     */
    public final Function0<Unit> completionCallback;
    public final Context context;
    /**
     * Null when no countdown is running. loadRewardAd and dismiss cancel and clear it, so a watch
     * click followed by the timer's finish cannot start a second load.
     */
    public CallbackCountDownTimer countDownTimer;
    /**
     * The banner placed in the Activity window after the video closes; it stays null until
     * showAdView first runs.
     */
    public View adView;

    public RewardAdDialog(Context context, final int type, Function0<Unit> completionCallback, Function2<? super Double, ? super String, Unit> resultCallback) {
        // The content view comes from a static helper because Java allows no instance code before
        // super(...).
        super(context, inflateContent(context), -1, 0, 0, 24, null);
        this.context = context;
        this.completionCallback = completionCallback;
        this.resultCallback = (Function2<Double, String, Unit>) resultCallback;
    }

    // Checks the context and inflates the content view before the base dialog is built.
    private static View inflateContent(Context context) {
        Intrinsics.checkNotNullParameter(context, StringDecryptor.decrypt(""));
        // Because a fresh FrameLayout is passed as root, View.inflate attaches the layout to it
        // and returns that FrameLayout, not the layout's own root view.
        View view = View.inflate(context, AdLayouts.dialogLayout, new FrameLayout(context));
        Intrinsics.checkNotNullExpressionValue(view, StringDecryptor.decrypt(""));
        return view;
    }

    public static final void handleAdClosed(RewardAdDialog rewardAdDialog) {
        rewardAdDialog.showAdView();
    }

    public static final void handleResult(RewardAdDialog rewardAdDialog, boolean closed, double amount, String message) {
        rewardAdDialog.finishWithResult(closed, amount, message);
    }

    public static final void handleWatchClick(RewardAdDialog rewardAdDialog, View view) {
        Intrinsics.checkNotNullParameter(rewardAdDialog, StringDecryptor.decrypt(""));
        rewardAdDialog.loadRewardAd();
    }

    /**
     * The step count is total minus left, clamped to 0..5 and shown as a percentage of five steps.
     * For example, a total of 10 with 7 left gives 3, so the bar is set to 60 and the text shows 3
     * followed by a fixed suffix.
     */
    public final void updateProgress() {
        int count = AppSettings.store.getTotalCount() - WithdrawState.instance.getLeftCount();
        if (count > 5) {
            count = 5;
        } else if (count < 0) {
            count = 0;
        }
        // Multiplying before dividing keeps integer precision: 3 * 100 / 5 is 60, while 3 / 5 *
        // 100 would be 0.
        int i = (count * 100) / 5;
        ProgressBar progressBar = (ProgressBar) findViewById(AdViewIds.progressBar);
        if (progressBar != null) {
            progressBar.setProgress(i);
        }
        TextView textView = (TextView) findViewById(AdViewIds.progressText);
        if (textView != null) {
            textView.setText(count + StringDecryptor.decrypt(""));
        }
    }

    /**
     * The dialog is dismissed first, so the ads are torn down and the timer cancelled before
     * either callback runs. closed picks completionCallback; otherwise resultCallback receives the
     * amount and message. A null callback is skipped.
     */
    public final void finishWithResult(boolean closed, double amount, String message) {
        dismiss();
        if (closed) {
            Function0<Unit> callback = this.completionCallback;
            if (callback != null) {
                callback.invoke();
                return;
            }
            return;
        }
        Function2<Double, String, Unit> callback = this.resultCallback;
        if (callback != null) {
            callback.invoke(amount, message);
        }
    }

    /**
     * Default-argument bridge: mask bit 2 resets amount to 0.0, and mask bit 4 resets message to
     * the empty literal. With mask 6, as handleCloseClick passes, both defaults apply.
     */
    public static void onResultReceived$default(RewardAdDialog rewardAdDialog, boolean closed, double amount, String message, int mask, Object marker) {
        if ((mask & 2) != 0) {
            amount = 0.0d;
        }
        if ((mask & 4) != 0) {
            message = "";
        }
        rewardAdDialog.finishWithResult(closed, amount, message);
    }

    public final void showConfirmDialog(Function0<Unit> callback) {
        // The callback is wrapped so ConfirmDialog receives a plain Function0.
        new ConfirmDialog(this.context, StringDecryptor.decrypt(""), new RewardAdDialog$showConfirmDialog$1(callback)).show();
    }

    /**
     * The anonymous ActivityCallbacks turns the channel's string events into the typed onReward
     * call. onEvent parses the amount, using 0.0 for null, and replaces a null message with "".
     * onDestroy preloads the next reward ad and then puts the banner window up. An amount that is
     * not numeric makes parseDouble throw NumberFormatException.
     */
    public final void loadVideoAd(Function2<? super Double, ? super String, Unit> onReward) {
        ActivityCallbacks activityCallbacks = new ActivityCallbacks() {
            @Override
            public void onEvent(String amount, String message) {
                super.onEvent(amount, message);
                onReward.invoke(amount != null ? Double.parseDouble(amount) : 0.0, message == null ? "" : message);
                // onReward runs first. With loadRewardAd's ResultAction it dismisses this dialog
                // through finishWithResult, and only after that is the window banner removed.
                RewardAdDialog.handleAdRewarded(RewardAdDialog.this);
            }

            @Override
            public void onDestroy() {
                super.onDestroy();
                ChannelHub.getAdsChannel().preloadReward();
                RewardAdDialog.handleAdClosed(RewardAdDialog.this);
            }

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onCreate() {
                super.onCreate();
            }

            @Override
            public void onStop() {
                super.onStop();
            }
        };
        IAdsChannel adsChannel = ChannelHub.getAdsChannel();
        Context context2 = this.context;
        // The channel receives null instead of a context when this dialog was built with a
        // non-Activity context.
        adsChannel.showStep(context2 instanceof Activity ? (Activity) context2 : null, activityCallbacks);
    }

    /**
     * This only acts with an Activity context. Each call creates a fresh banner and overwrites
     * adView, so showAd can remove only the most recent one.
     */
    public final void showAdView() {
        if (this.context instanceof Activity) {
            this.adView = ChannelHub.getAdsChannel().createBannerView(this.context);
            IAdsChannel adsChannel = ChannelHub.getAdsChannel();
            Context context2 = this.context;
            adsChannel.showWindowView(context2, (Activity) context2, this.adView);
        }
    }

    /**
     * Removes adView from the Activity window instead of showing anything; adView is still null if
     * showAdView has not run yet.
     */
    public final void showAd() {
        if (this.context instanceof Activity) {
            ChannelHub.getAdsChannel().removeWindowView((Activity) this.context, this.adView);
        }
    }

    public static final void handleCloseClick(RewardAdDialog rewardAdDialog, View view) {
        Intrinsics.checkNotNullParameter(rewardAdDialog, StringDecryptor.decrypt(""));
        // Reports closed=true with default values, which sends the flow to completionCallback
        // rather than resultCallback.
        onResultReceived$default(rewardAdDialog, true, 0.0, null, 6, null);
    }

    public static final void handleAdRewarded(RewardAdDialog rewardAdDialog) {
        rewardAdDialog.showAd();
    }

    public static final void refreshProgress(RewardAdDialog rewardAdDialog) {
        rewardAdDialog.updateProgress();
    }

    public static final void handleHelpClick(RewardAdDialog rewardAdDialog, View view) {
        Intrinsics.checkNotNullParameter(rewardAdDialog, StringDecryptor.decrypt(""));
        // When the home channel reports the red packet as shown, the choice dialog opens and
        // refreshes the progress bar through its callback. Otherwise a short toast is shown using
        // the application context from AppSdk.
        if (ChannelHub.getHomeChannel().isRedPacketShown()) {
            final class RefreshProgressAction extends Lambda implements Function0 {
                public RefreshProgressAction() {
                    super(0);
                }

                @Override
                public Object invoke() {
                    perform();
                    return Unit.INSTANCE;
                }

                public final void perform() {
                    RewardAdDialog.refreshProgress(rewardAdDialog);
                }
            }
            ChoiceDialogLauncher.INSTANCE.show(rewardAdDialog.context, new RefreshProgressAction());
        } else {
            Context context2 = AppSdk.getContext();
            Intrinsics.checkNotNullExpressionValue(context2, StringDecryptor.decrypt(""));
            ToastUtils.showToast(context2, StringDecryptor.decrypt(""), 0, 4, null);
        }
    }

    public final void attachBannerContainer() {
        ChannelHub.getAdsChannel().showBanner((ConstraintLayout) findViewById(AdViewIds.bannerContainer), null);
    }

    /**
     * Each tick writes the remaining value into the countdown text. When the timer finishes it
     * calls loadRewardAd, the same path the watch button takes.
     */
    public final void startCountdown() {
        final class TickAction extends Lambda implements Function1 {
            public TickAction() {
                super(1);
            }

            public final void onTick(long remaining) {
                TextView textView = (TextView) RewardAdDialog.this.findViewById(AdViewIds.countdownText);
                if (textView != null) {
                    textView.setText(remaining + StringDecryptor.decrypt(""));
                }
            }

            @Override
            public Object invoke(Object o) {
                onTick(((Number) o).longValue());
                return Unit.INSTANCE;
            }
        }
        final class FinishAction extends Lambda implements Function0 {
            public FinishAction() {
                super(0);
            }

            @Override
            public Object invoke() {
                perform();
                return Unit.INSTANCE;
            }

            public final void perform() {
                RewardAdDialog.handleCountdownFinish(RewardAdDialog.this);
            }
        }
        // The timer is stored in the field before it starts, so dismiss and loadRewardAd can
        // cancel it.
        this.countDownTimer = new CallbackCountDownTimer(6000L, 1000L, new TickAction(), new FinishAction());
        CallbackCountDownTimer callbackCountDownTimer = this.countDownTimer;
        if (callbackCountDownTimer != null) {
            callbackCountDownTimer.start();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Dialog.show() triggers onCreate on the first show, so views are wired before show() logs
        // its event and starts the countdown.
        setupViews();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        ChannelHub.getAdsChannel().closeBanner();
        ChannelHub.getAdsChannel().closeFooter();
        // The timer is cancelled and cleared as well, so a pending finish cannot call loadRewardAd
        // on a dismissed dialog.
        ChannelHub.getAdsChannel().closeStep();
        CountDownTimer countDownTimer2 = this.countDownTimer;
        if (countDownTimer2 != null) {
            countDownTimer2.cancel();
        }
        this.countDownTimer = null;
    }

    /**
     * The countdown text is hidden (8 is View.GONE) and the timer stopped before anything else, so
     * a watch click and the timer's finish cannot both load. Without task permission the method
     * stops there. With permission, the video starts, its reward is forwarded as a result that is
     * not closed, and a confirm dialog appears.
     */
    public final void loadRewardAd() {
        TextView textView = (TextView) findViewById(AdViewIds.countdownText);
        if (textView != null) {
            textView.setVisibility(8);
        }
        CountDownTimer countDownTimer2 = this.countDownTimer;
        if (countDownTimer2 != null) {
            countDownTimer2.cancel();
        }
        this.countDownTimer = null;
        if (ChannelHub.getHomeChannel().checkTaskPermission(this.context)) {
            final class ResultAction extends Lambda implements Function2 {
                public ResultAction() {
                    super(2);
                }

                public final void onResult(double amount, String message) {
                    Intrinsics.checkNotNullParameter(message, StringDecryptor.decrypt(""));
                    RewardAdDialog.handleResult(RewardAdDialog.this, false, amount, message);
                }

                @Override
                public Object invoke(Object o, Object o1) {
                    onResult(((Number) o).doubleValue(), (String) o1);
                    return Unit.INSTANCE;
                }
            }
            loadVideoAd(new ResultAction());
            final class ConfirmAction extends Lambda implements Function0 {
                public ConfirmAction() {
                    super(0);
                }

                @Override
                public Object invoke() {
                    perform();
                    return Unit.INSTANCE;
                }

                /**
                 * Confirming logs the prompt-close event and reveals the close button (0 is
                 * View.VISIBLE). Until then the user can leave only through a reward.
                 */
                public final void perform() {
                    AnalyticsEvents.logEventWithOptionsDefaults(getContext().getString(R.string.stats_event_reward_ad_dialog_prompt_close), null, null, null, null, null, null, null, null, null, null, 2046, null);
                    ImageView imageView = (ImageView) RewardAdDialog.this.findViewById(AdViewIds.closeButton);
                    if (imageView != null) {
                        imageView.setVisibility(0);
                    }
                }
            }
            showConfirmDialog(new ConfirmAction());
        }
    }

    @Override
    public void show() {
        super.show();
        AnalyticsEvents.logEventWithOptionsDefaults(getContext().getString(R.string.stats_event_reward_ad_dialog_show), null, null, null, null, null, null, null, null, null, null, 2046, null);
        startCountdown();
    }

    public static final void handleCountdownFinish(RewardAdDialog rewardAdDialog) {
        rewardAdDialog.loadRewardAd();
    }

    public final void setupViews() {
        // Back presses and outside touches cannot cancel the dialog, so the close button and a
        // reward result are the exits this class provides.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        attachBannerContainer();
        ImageView imageView = (ImageView) findViewById(AdViewIds.watchButton);
        if (imageView != null) {
            imageView.setOnClickListener(view -> handleWatchClick(this, view));
        }
        ImageView imageView2 = (ImageView) findViewById(AdViewIds.closeButton);
        if (imageView2 != null) {
            imageView2.setOnClickListener(view -> handleCloseClick(this, view));
        }
        ImageView imageView3 = (ImageView) findViewById(AdViewIds.helpButton);
        if (imageView3 != null) {
            imageView3.setOnClickListener(view -> handleHelpClick(this, view));
        }
        // The progress is filled from stored counts before the dialog first appears;
        // handleHelpClick refreshes it later through the choice dialog.
        updateProgress();
    }
}
