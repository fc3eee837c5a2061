/*
 * Runs a non-cancelable reward-ad dialog. On show it logs an analytics event and starts a
 * countdown; when the countdown finishes, or the close button is tapped, requestAd runs. requestAd
 * stops the countdown, checks task permission through the home channel, asks the ads channel to
 * play the reward step and opens a confirm prompt whose callback reveals the skip button. The
 * dialog ends through dismissWithResult, which dismisses first and then calls onCloseCallback for
 * a skip, or resultCallback with the ad's amount and text. dismiss releases the banner, step and
 * footer ads and cancels the shared countdownTimer.
 */
package ads.reward.dialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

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
import analytics.events.AnalyticsEvents;
import analytics.events.ChannelHub;
import app.core.activity.callback.ActivityCallbacks;
import app.task.schedule.WithdrawState;

import app.sdk.AppSdk;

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

/**
 * RewardAdDialog2 - 激励视频对话框
 * 
 * 功能说明：
 * - 显示后开始 6 秒倒计时，倒计时结束后请求激励视频
 * - 显示进度（80%-100%）
 * - 点击跳过按钮时关闭并回调 onCloseCallback
 * - 激励视频返回结果时关闭并回调 resultCallback
 */
public final class RewardAdDialog2 extends BaseDialog {
    /**
     * Used as-is for the Activity checks, the choice dialog, the confirm prompt and the window
     * banner.
     */
    public final Context context;
    public final Function0<Unit> onCloseCallback;
    public final Function2<Double, String, Unit> resultCallback;
    /**
     * Set only by loadAdView when context is an Activity and stays null otherwise; showAdView
     * passes it on under the same Activity check.
     */
    public View adView;
    /**
     * Shared by startCountdown, requestAd and dismiss; each stopping path cancels it and sets it
     * to null, so a stopped countdown cannot fire requestAd again.
     */
    public CallbackCountDownTimer countDownTimer;
    
    /**
     * 构造函数
     * 
     * @param context 上下文
     * @param theme 未使用
     * @param onCloseCallback 关闭回调函数
     * @param resultCallback 结果回调函数
     */
    public RewardAdDialog2(
            Context context,
            int theme,
            Function0<Unit> onCloseCallback,
            Function2<? super Double, ? super String, Unit> resultCallback) {
        // View.inflate with a non-null root adds the layout to the new FrameLayout and returns
        // that FrameLayout, so BaseDialog receives the wrapper; the theme argument is not passed
        // on.
        super(
                context,
                View.inflate(context, AdLayouts.rewardAd, new FrameLayout(context)),
                -1,
                0,
                0,
                24,
                null
        );
        this.context = context;
        this.onCloseCallback = onCloseCallback;
        // The unchecked cast holds at run time: generics are erased, and a callback accepting
        // supertypes of Double and String accepts Double and String arguments.
        this.resultCallback = (Function2<Double, String, Unit>) resultCallback;
    }

    /**
     * 显示对话框
     * 启动倒计时
     */
    @Override
    public void show() {
        // Dialog.show runs onCreate on the first show, so setupListeners has wired the views
        // before the countdown starts below.
        super.show();
        // 记录埋点事件
        AnalyticsEvents.logEventWithOptionsDefaults(getContext().getString(R.string.stats_event_reward_ad_lite_dialog_show), null, null, null, null, null, null, null, null, null, null, 2046, null);
        startCountdown();
    }

    /**
     * 创建对话框时调用
     * 初始化监听器
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupListeners();
    }

    /**
     * 设置监听器
     * 包括：按钮点击、横幅广告、进度条等
     */
    public final void setupListeners() {
        // 设置不可取消
        setCanceledOnTouchOutside(false);
        // With both flags off, back presses and outside taps do nothing; within this class the
        // dialog closes only through dismissWithResult.
        setCancelable(false);
        
        // 显示横幅广告
        attachBanner();
        
        // 设置关闭按钮（点击请求激励视频）
        ImageView closeButton = (ImageView) findViewById(AdViewIds.closeButton);
        if (closeButton != null) {
            // Tapping close does not close the dialog; it jumps straight to requestAd, which
            // cancels the countdown so its finish cannot request the ad a second time.
            closeButton.setOnClickListener(v -> requestAd());
        }
        
        // 设置跳过按钮
        ImageView skipButton = (ImageView) findViewById(AdViewIds.skipButton);
        if (skipButton != null) {
            // Skip reports completion with a zero amount and empty text, which routes to
            // onCloseCallback rather than resultCallback.
            skipButton.setOnClickListener(v -> dismissWithResult(true, 0.0, ""));
        }
        
        // 设置观看按钮（可用时显示选择对话框，否则提示）
        ImageView watchButton = (ImageView) findViewById(AdViewIds.watchButton);
        if (watchButton != null) {
            watchButton.setOnClickListener(v -> {
                // The choice dialog opens only when the home channel reports the red packet as
                // shown; its callback re-runs refreshProgress.
                if (ChannelHub.getHomeChannel().isRedPacketShown()) {
                    ChoiceDialogLauncher.INSTANCE.show(context, () -> {
                        refreshProgress();
                        return Unit.INSTANCE;
                    });
                } else {
                    Context appContext = AppSdk.getContext();
                    // The toast uses the SDK's context rather than this dialog's context.
                    ToastUtils.showToast(appContext, StringDecryptor.decrypt(""), 0, 4, null);
                }
            });
        }
        
        // 刷新进度显示
        refreshProgress();
    }

    /**
     * 显示横幅广告
     * 将广告放入 adContainer
     */
    public final void attachBanner() {
        // 设置广告容器
        ChannelHub.getAdsChannel().showBanner((ConstraintLayout) findViewById(AdViewIds.adContainer), null);
    }

    /**
     * 开始倒计时
     * 倒计时6秒，结束后请求激励视频
     */
    public final void startCountdown() {
        // 倒计时6秒，每秒回调一次
        countDownTimer = new CallbackCountDownTimer(
                6000L, // 总时长6000毫秒（6秒）
                1000L, // 每秒回调一次
                new Function1<Long, Unit>() {
                    @Override
                    public Unit invoke(Long l) {
                        // 更新倒计时显示
                        TextView countdownText = (TextView) findViewById(AdViewIds.countdownText);
                        if (countdownText != null) {
                            // Each tick writes the timer's value followed by a decrypted suffix;
                            // the view is looked up again on every tick.
                            countdownText.setText(l + StringDecryptor.decrypt(""));
                        }
                        return Unit.INSTANCE;
                    }
                },
                new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        // 倒计时结束，请求激励视频
                        requestAd();
                        // Reaching the end of the countdown has the same effect as tapping the
                        // close button.
                        return Unit.INSTANCE;
                    }
                }
        );
        if (countDownTimer != null) {
            countDownTimer.start();
        }
    }

    /**
     * 显示广告视图
     * 仅当 context 是 Activity 时显示
     */
    public final void showAdView() {
        // 如果当前 context 是 Activity，显示广告视图
        if (context instanceof Activity) {
            // Mirrors the Activity check in loadAdView, so removal is attempted only when a window
            // view could have been added; it runs after the result callback.
            ChannelHub.getAdsChannel().removeWindowView((Activity) context, (View) adView);
        }
    }

    /**
     * 创建并加载广告视图
     * 仅当 context 是 Activity 时执行
     */
    public final void loadAdView() {
        if (context instanceof Activity) {
            // Runs from the reward callbacks' onStart: a banner view is created and handed to the
            // ads channel as a window view over the Activity.
            adView = ChannelHub.getAdsChannel().createBannerView(context);
            ChannelHub.getAdsChannel().showWindowView(context, (Activity) context, adView);
        }
    }

    /**
     * 请求激励视频广告（核心方法）
     * 流程：
     * 1. 隐藏倒计时文本
     * 2. 取消倒计时
     * 3. 检查是否就绪
     * 4. 加载激励视频广告，收到结果时关闭并回调
     * 5. 显示确认对话框
     */
    public final void requestAd() {
        // 隐藏倒计时文本
        TextView countdownText = (TextView) findViewById(AdViewIds.countdownText);
        if (countdownText != null) {
            countdownText.setVisibility(View.GONE);
        }
        
        // 取消倒计时
        if (countDownTimer != null) {
            ((CountDownTimer) countDownTimer).cancel();
        }
        // Nulling the field lets dismiss skip a second cancel, and makes the timer steps harmless
        // when requestAd runs again from the close button.
        countDownTimer = null;
        
        // 未就绪时直接返回
        if (!ChannelHub.getHomeChannel().checkTaskPermission(context)) {
            // Without task permission the countdown is already stopped and hidden, but no ad or
            // prompt follows and the dialog stays open.
            return;
        }
        
        // 加载激励视频广告
        loadRewardAd(new Function2<Double, String, Unit>() {
            @Override
            public Unit invoke(Double d, String s) {
                // Ad results arrive here with isCompleted false, so they reach resultCallback with
                // the parsed amount and message.
                dismissWithResult(false, d.doubleValue(), s);
                return Unit.INSTANCE;
            }
        });
        
        // 显示确认对话框
        showPromptDialog(new Function0<Unit>() {
            // The prompt opens right after the ad step is requested, not after its result arrives.
            @Override
            public Unit invoke() {
                // 记录埋点并显示跳过按钮
                AnalyticsEvents.logEventWithOptionsDefaults(getContext().getString(R.string.stats_event_reward_ad_lite_dialog_prompt_close), null, null, null, null, null, null, null, null, null, null, 2046, null);

                ImageView skipButton = (ImageView) findViewById(AdViewIds.skipButton);
                if (skipButton != null) {
                    skipButton.setVisibility(View.VISIBLE);
                }
                return Unit.INSTANCE;
            }
        });
    }

    /**
     * 显示确认对话框，回调时调用 callback
     */
    public final void showPromptDialog(Function0<Unit> callback) {
        // The callback passed in runs only from the ConfirmDialog's action.
        new ConfirmDialog(context, StringDecryptor.decrypt(""), () -> {
            callback.invoke();
            return Unit.INSTANCE;
        }).show();
    }

    /**
     * 加载激励视频广告
     */
    public final void loadRewardAd(Function2<? super Double, ? super String, Unit> callback) {
        // 创建 ActivityCallbacks 回调
        ActivityCallbacks callbacks = new ActivityCallbacks() {
            // 收到结果：第一个参数按数值解析
            @Override
            public void onEvent(String error, String message) {
                super.onEvent(error, message);
                // A null first argument becomes 0.0 and a null message becomes "". Any other first
                // argument must be numeric, since Double.parseDouble throws NumberFormatException
                // otherwise; for example "12.5" gives 12.5. The callback dismisses this dialog
                // before showAdView runs.
                callback.invoke(error != null ? Double.parseDouble(error) : 0.0d, message != null ? message : "");
                showAdView();
            }

            @Override
            public void onStart() {
                super.onStart();
                // showStep receives null instead of an Activity when context is not one; on start,
                // preloadReward is called and the window banner is added.
                ChannelHub.getAdsChannel().preloadReward();
                loadAdView();
            }

            @Override
            public void onStop() { super.onStop(); }

            @Override
            public void onPause() { super.onPause(); }

            @Override
            public void onResume() { super.onResume(); }

        };
        
        // 显示激励视频
        ChannelHub.getAdsChannel().showStep(context instanceof Activity ? (Activity) context : null, callbacks);
    }

    /**
     * 关闭对话框并回调结果
     * 
     * @param isCompleted true 时回调 onCloseCallback，否则回调 resultCallback
     * @param amount 数值
     * @param rewardType 文本
     */
    public final void dismissWithResult(boolean isCompleted, double amount, String rewardType) {
        // 关闭对话框
        dismiss();
        
        // dismiss runs before either callback, so callbacks see a dismissed dialog with ads closed
        // and the timer cancelled; a null callback is skipped.
        if (isCompleted) {
            // 调用 onCloseCallback
            Function0<Unit> callback = onCloseCallback;
            if (callback != null) {
                callback.invoke();
            }
        } else {
            // 调用 resultCallback
            Function2<Double, String, Unit> callback = resultCallback;
            if (callback != null) {
                callback.invoke(amount, rewardType);
            }
        }
    }

    /**
     * 关闭对话框
     * 释放广告并取消倒计时
     */
    @Override
    public void dismiss() {
        super.dismiss();
        // All three ads-channel closes run on every dismiss, whether the dialog ended by skip or
        // by an ad result.
        ChannelHub.getAdsChannel().closeBanner();
        ChannelHub.getAdsChannel().closeStep();
        ChannelHub.getAdsChannel().closeFooter();
        // Cancelling here stops a dismissed dialog's countdown from calling requestAd later.
        if (countDownTimer != null) {
            ((CountDownTimer) countDownTimer).cancel();
        }
        countDownTimer = null;
    }

    /**
     * 刷新进度显示
     * 设置进度条和进度文本（基于剩余次数计算）
     */
    public final void refreshProgress() {
        // 计算剩余次数，限制在 0 到 5 之间
        int remainingCount = AppSettings.store.getTotalCount() - WithdrawState.instance.getLeftCount();
        // The value is the store's total count minus the withdraw state's left count, clamped to
        // 0..5. For example, total 10 with 7 left gives 3, while 10 with 2 left gives 8, clamped
        // to 5.
        if (remainingCount > 5) {
            remainingCount = 5;
        } else if (remainingCount < 0) {
            remainingCount = 0;
        }
        
        // 计算进度百分比（80%-100%，剩余越多进度越高）
        int progress = 80 + (20 * remainingCount / 5);
        
        // 设置进度条
        ProgressBar progressBar = (ProgressBar) findViewById(AdViewIds.progressBar);
        // Multiplying before dividing keeps the integer result in exact steps of 4: 0 gives 80, 3
        // gives 80 + 60/5 = 92, and 5 gives 100; the text shows the same number with a percent
        // sign.
        if (progressBar != null) {
            progressBar.setProgress(progress);
        }
        
        // 设置进度文本
        TextView progressText = (TextView) findViewById(AdViewIds.progressText);
        if (progressText != null) {
            progressText.setText(progress + "%");
        }
    }
}
