/*
 * Shows a reward-ad dialog for one of two ad placements and turns the reward ad's result or the
 * close button into one of two caller callbacks. The constructor maps SIGN and TASK_DIALOG onto
 * PRIMARY and SECONDARY, and every later switch (banner, show event, reward ad, cleanup) acts only
 * on those two values. show() logs the show event, onCreate wires the buttons, and dismiss tears
 * down the animation, the ads and the timer. The watch button opens the reward ad, whose amount
 * and message reach onResult through dismissWithResult, while the close button ends in onSuccess.
 */
package ads.reward.dialog2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import app.coin.reward.ui.AdLayouts;
import app.coin.reward.ui.AdViewIds;
import app.coin.reward.ui.AppSettings;
import app.ui.choice.ChoiceDialogLauncher;
import app.timer.CallbackCountDownTimer;
import app.core.StringDecryptor;
import com.cdandroid.hzshorcts.R;
import app.util.MainHandler;
import app.util.ToastUtils;
import app.ui.animation.ViewAnimations;
import app.core.ui.widget.dialog.base.BaseDialog;
import app.core.ui.widget.dialog.base.ConfirmDialog;
import analytics.events.AnalyticsEvents;
import analytics.events.ChannelHub;
import app.core.activity.callback.ActivityCallbacks;
import app.task.schedule.WithdrawState;
import app.ad.AdPlacement;
import app.sdk.AppSdk;

import com.weldeza.bridge.ads.IAdsChannel;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 广告弹窗：根据 platform 展示对应广告位，并处理领取逻辑。
 * - onSuccess：点击关闭按钮后触发
 * - onResult：激励广告返回结果后触发
 */
public final class AdDialog extends BaseDialog implements DialogInterface.OnDismissListener {

    /**
     * Kept so the confirm dialog, the choice dialog and the ad channel calls get this context,
     * which is cast to Activity where an ad needs one.
     */
    public final Context context;

    /**
     * Holds the placement after the constructor's mapping, so only PRIMARY and SECONDARY lead to
     * any ad or event work.
     */
    public AdPlacement platform;

    public final Function0<Unit> onSuccess;

    public final Function2<Double, String, Unit> onResult;

    /**
     * Read only by dismiss for SECONDARY: when false, dismiss returns before showing the
     * interstitial, hiding the ads or cancelling the timer.
     */
    public final boolean releaseOnDismiss;

    public View adView;

    /**
     * Blocks a second reward ad while one is in flight; the ad callback's onStop or onResume
     * clears it, and requestReward skips the confirm dialog while it is set.
     */
    public boolean loading;

    /**
     * requestReward and dismiss both cancel this timer and set it to null.
     */
    public CallbackCountDownTimer timer;

    public boolean timedOut;

    /**
     * The layout is inflated by a static helper because the base dialog needs the view before any
     * field of this object exists.
     */
    public AdDialog(Context context, AdPlacement platform, Function0<Unit> onSuccess, Function2<? super Double, ? super String, Unit> onResult, boolean releaseOnDismiss) {
        super(context, inflateAdView(context), -1, 0, 0, 24, null);
        this.context = context;
        // The coin tab's sign-in opens the primary dialog, the wallet's task the secondary one.
        this.platform = platform == AdPlacement.SIGN ? AdPlacement.PRIMARY
                : platform == AdPlacement.TASK_DIALOG ? AdPlacement.SECONDARY : platform;
        this.onSuccess = onSuccess;
        // Unchecked cast that narrows the wildcard callback type so it fits the field; the
        // callback is later invoked with a Double and a String.
        this.onResult = (Function2<Double, String, Unit>) onResult;
        this.releaseOnDismiss = releaseOnDismiss;
        // Created here because the inner class needs the enclosing instance.
        timeoutAction = new AdDialog.TimeoutAction();
    }

    // 调用父类构造前先加载弹窗布局
    private static View inflateAdView(Context context) {
        // With a non-null root, View.inflate attaches the layout to the new FrameLayout and
        // returns that FrameLayout, so the base dialog gets the wrapper.
        return View.inflate(context, AdLayouts.dialog_reward_ad, new FrameLayout(context));
    }

    @Override
    public void show() {
        super.show();
        // Runs after the base show so the analytics event is logged only once the dialog is on
        // screen.
        requestAd();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Must follow super.onCreate, since findViewById only finds the buttons once the content
        // is in place.
        setupViews();
    }

    public final void setupViews() {
        // Neither outside taps nor the back key close the dialog, so it ends only through
        // dismissWithResult or another dismiss call.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        loadBanner();

        ImageView tvGoAd = (ImageView) findViewById(AdViewIds.tv_go_ad);
        if (tvGoAd != null) {
            tvGoAd.setOnClickListener(view -> onWatchAdClick(this, view));
        }

        ImageView forceTv = (ImageView) findViewById(AdViewIds.force_tv);
        if (forceTv != null) {
            forceTv.setOnClickListener(view -> onCloseClick(this, view));
        }

        ImageView tvGo = (ImageView) findViewById(AdViewIds.tv_go);
        if (tvGo != null) {
            tvGo.setOnClickListener(view -> onClaimClick(this, view));
        }

        // The same watch button is looked up again to start its scale animation; dismiss cancels
        // it.
        ImageView animatedView = (ImageView) findViewById(AdViewIds.tv_go_ad);
        if (animatedView != null) {
            ViewAnimations.scaleViewDefaults(animatedView, 0L, null, 3, null);
        }

        updateProgress();
    }

    /**
     * PRIMARY fills ad_container with the sign-in banner and SECONDARY with the bottom banner; any
     * other placement leaves the container empty.
     */
    public final void loadBanner() {
        switch (platform) {
            case PRIMARY: {
                ChannelHub.getAdsChannel().showSignIn(
                        (FrameLayout) findViewById(AdViewIds.ad_container),
                        null);
                break;
            }
            case SECONDARY: {
                ChannelHub.getAdsChannel().showBottom(
                        (FrameLayout) findViewById(AdViewIds.ad_container),
                        null);
                break;
            }
            default: {
                break;
            }
        }
    }

    /**
     * Picks the show-event name from the placement; any other placement returns before anything is
     * logged.
     */
    public final void requestAd() {
        String eventName;

        switch (platform) {
            case PRIMARY: {
                eventName = getContext().getString(R.string.stats_event_ad_dialog_sign_show);
                break;
            }
            case SECONDARY: {
                eventName = getContext().getString(R.string.stats_event_ad_dialog_task_show);
                break;
            }
            default: {
                return;
            }
        }
        AnalyticsEvents.logEventWithOptionsDefaults(eventName, null, null, null, null, null, null, null, null, null, null, 2046, null);
    }

    /**
     * The confirm action is optional; a null onConfirm just closes the confirm dialog without a
     * callback.
     */
    public final void showConfirmDialog(Function0<Unit> onConfirm) {
        new ConfirmDialog(context, StringDecryptor.decrypt(""), () -> {
            if (onConfirm != null) {
                onConfirm.invoke();
            }
            return Unit.INSTANCE;
        }).show();
    }

    /**
     * Stops any countdown and hides the time view (8 is View.GONE) before the permission check, so
     * both happen even when the check fails and no ad opens.
     */
    public final void requestReward() {
        CountDownTimer countDownTimer = timer;
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        timer = null;

        TextView timeView = (TextView) findViewById(AdViewIds.time);
        if (timeView != null) {
            timeView.setVisibility(8);
        }

        if (!ChannelHub.getHomeChannel().checkTaskPermission(context)) {
            return;
        }

        if (!loading) {
            // Mask bit 1 sets onConfirm to null, so this confirm dialog has no confirm action.
            showConfirmDialogDefaults(this, null, 1, null);
        }

        // A reward result closes this dialog with z false, so it reaches onResult rather than
        // onSuccess.
        showRewardAd((amount, message) -> {
            deliverResult(this, false, amount, message);
            return Unit.INSTANCE;
        });
    }

    /**
     * The loading flag makes a repeated tap a no-op until the ad reports onStop or onResume.
     */
    public final void showRewardAd(Function2<? super Double, ? super String, Unit> resultCallback) {
        if (loading) {
            return;
        }
        loading = true;

        ActivityCallbacks adCallback = new ActivityCallbacks() {
            @Override
            public void onEvent(String str, String str2) {
                super.onEvent(str, str2);

                // The reward amount arrives as text: "12.5" becomes 12.5 and null becomes 0.0; a
                // non-numeric string makes Double.parseDouble throw NumberFormatException.
                double value = str != null ? Double.parseDouble(str) : 0.0;
                String safeMsg = str2 == null ? "" : str2;
                resultCallback.invoke(value, safeMsg);
            }

            @Override
            public void onStart() {
                super.onStart();
                // When the ad starts, the next reward ad is preloaded and the banner window view
                // is attached.
                ChannelHub.getAdsChannel().preloadReward();
                bindAdView(AdDialog.this);
            }

            @Override
            public void onStop() {
                super.onStop();
                setLoading(AdDialog.this, false);
            }

            @Override
            public void onPause() {
                super.onPause();
            }

            @Override
            public void onResume() {
                super.onResume();
                setLoading(AdDialog.this, false);
            }
        };

        // SECONDARY opens the reward ad through showLevel and PRIMARY through showStep; a
        // non-Activity context is passed on as null.
        switch (platform) {
            case SECONDARY: {
                IAdsChannel channel = ChannelHub.getAdsChannel();
                Context context = this.context;
                Activity activity = context instanceof Activity ? (Activity) context : null;
                channel.showLevel(activity, adCallback);
                break;
            }
            case PRIMARY: {
                IAdsChannel channel = ChannelHub.getAdsChannel();
                Context context = this.context;
                Activity activity = context instanceof Activity ? (Activity) context : null;
                channel.showStep(activity, adCallback);
                break;
            }
            default: {
                break;
            }
        }
    }

    /**
     * The banner view is created and shown only when the context is an Activity; otherwise adView
     * keeps its earlier value.
     */
    public final void attachAdView() {
        if (context instanceof Activity) {
            adView = ChannelHub.getAdsChannel().createBannerView(context);

            ChannelHub.getAdsChannel().showWindowView(context, (Activity) context, adView);
        }
    }

    /**
     * The progress is total minus remaining, clamped to 0..5 and scaled by 20: total 10 and left 7
     * give 3, so 60 percent; total 3 and left 5 give -2, clamped to 0.
     */
    public final void updateProgress() {
        int max = AppSettings.store.getTotalCount();
        int current = WithdrawState.instance.getLeftCount();
        int count = max - current;
        if (count > 5) {
            count = 5;
        } else if (count < 0) {
            count = 0;
        }

        int percentNumber = count * 100 / 5;
        ProgressBar progressBar = (ProgressBar) findViewById(AdViewIds.progress);
        if (progressBar != null) {
            progressBar.setProgress(percentNumber);
        }

        TextView countText = (TextView) findViewById(AdViewIds.count_text);
        if (countText != null) {
            // The label is the clamped count followed by the decrypted suffix.
            String decrypt = StringDecryptor.decrypt("");

            countText.setText(
                    count
                            +
                            decrypt
            );
        }
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
    }

    @Override
    public void dismiss() {
        // The pulse animation is cancelled after the base dismiss.
        super.dismiss();
        ImageView tvGoAd = (ImageView) findViewById(AdViewIds.tv_go_ad);
        if (tvGoAd != null) {
            ViewAnimations.cancelAnimation(tvGoAd);
        }
        // Only SECONDARY with releaseOnDismiss set shows an interstitial; PRIMARY and other
        // placements go straight to hideAd and the timer cancel.
        if (platform == AdPlacement.SECONDARY) {
            if (!releaseOnDismiss) {
                return;
            }
            IAdsChannel channel = ChannelHub.getAdsChannel();
            Context context = this.context;
            channel.showInterstitial(context instanceof Activity ? (Activity) context : null, null);
        }
        hideAd();
        CountDownTimer countDownTimer = timer;
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        timer = null;
    }

    /**
     * Closes the two ad views of the current placement; other placements close nothing.
     */
    public final void hideAd() {
        switch (platform) {
            case PRIMARY: {
                ChannelHub.getAdsChannel().closeTask();
                ChannelHub.getAdsChannel().closeWheel();
                break;
            }
            case SECONDARY: {
                ChannelHub.getAdsChannel().closeDouble();
                ChannelHub.getAdsChannel().closeGift();
                break;
            }
            default: {
                break;
            }
        }
    }

    /**
     * Defaults helper: bit 1 of the mask replaces onConfirm with null.
     */
    public static void showConfirmDialogDefaults(AdDialog adDialog, Function0 onConfirm, int i, Object obj) {
        if ((i & 1) != 0) {
            onConfirm = null;
        }
        adDialog.showConfirmDialog(onConfirm);
    }

    public static final void onWatchAdClick(AdDialog dialog, View view) {
        dialog.requestReward();
    }

    public static final void setTimedOut(AdDialog dialog, boolean timedOut) {
        dialog.timedOut = timedOut;
    }

    public static final void deliverResult(AdDialog dialog, boolean z, double d, String str) {
        dialog.dismissWithResult(z, d, str);
    }

    /**
     * Defaults helper: bit 2 resets the amount to 0.0 and bit 4 resets the message to an empty
     * string.
     */
    public static void dismissWithResultDefaults(AdDialog adDialog, boolean z, double d, String str, int i, Object obj) {
        if ((i & 2) != 0) {
            d = 0.0;
        }
        if ((i & 4) != 0) {
            str = "";
        }
        adDialog.dismissWithResult(z, d, str);
    }

    public static final boolean isAdReady(AdDialog dialog) {
        return dialog.checkAdLoaded();
    }

    public static final void invokeAction(Function0 action) {
        action.invoke();
    }

    public static final void refreshProgress(AdDialog dialog) {
        dialog.updateProgress();
    }

    public static final void onCloseClick(AdDialog dialog, View view) {
        // Mask 6 sets both defaults and z is true, so closing calls onSuccess and never onResult.
        dismissWithResultDefaults(dialog, true, 0.0, null, 6, null);
    }

    public static final void setLoading(AdDialog dialog, boolean loading) {
        dialog.loading = loading;
    }

    public static final void bindAdView(AdDialog dialog) {
        dialog.attachAdView();
    }

    /**
     * When the red packet is shown, opens the choice dialog and refreshes the progress bar after
     * it; otherwise only shows a short toast.
     */
    public static final void onClaimClick(AdDialog dialog, View view) {
        if (ChannelHub.getHomeChannel().isRedPacketShown()) {
            ChoiceDialogLauncher.INSTANCE.show(
                    dialog.context, () -> {
                        refreshProgress(dialog);
                        return Unit.INSTANCE;
                    });
        } else {
            Context context = AppSdk.getContext();
            ToastUtils.showToast(context, StringDecryptor.decrypt(""), 0, 4, null);
        }
    }

    /**
     * Reports whether the ads channel has a reward ad ready; the timeout action uses it to decide
     * whether to warn the user.
     */
    public final boolean checkAdLoaded() {
        return ChannelHub.getAdsChannel().isRewardReady();
    }

    public final void dismissWithResult(boolean z, double d, String str) {
        MainHandler.getMainHandler().removeCallbacks(() -> invokeAction(timeoutAction));
        // The dialog is dismissed before any callback runs, so a callback that opens another
        // dialog doesn't overlap this one.
        dismiss();
        // z picks the path: false passes the amount and message to onResult, true calls onSuccess;
        // a null callback is skipped.
        if (!z) {
            Function2<Double, String, Unit> resultCallback = onResult;
            if (resultCallback != null) {
                resultCallback.invoke(d, str);
                return;
            }
            return;
        }
        Function0<Unit> successCallback = onSuccess;
        if (successCallback != null) {
            successCallback.invoke();
        }
    }

    /**
     * Set in the constructor and run through invokeAction as a no-argument Kotlin function.
     */
    public final Function0<Unit> timeoutAction;

    /**
     * Zero-arity Kotlin lambda that clears timedOut and shows a toast when no reward ad is ready.
     */
    private final class TimeoutAction extends Lambda<Unit> implements Function0<Unit> {
        TimeoutAction() {
            super(0);
        }

        @Override
        public Unit invoke() {
            onTimeout();
            return Unit.INSTANCE;
        }

        public void onTimeout() {
            setTimedOut(AdDialog.this, false);
            if (!isAdReady(AdDialog.this)) {
                Context context = AppSdk.getContext();
                ToastUtils.showToast(context, StringDecryptor.decrypt(""), 0);
            }
        }
    }
}
