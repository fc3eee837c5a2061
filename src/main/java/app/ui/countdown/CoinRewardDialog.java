/*
 * Shows a coin reward dialog that cannot be cancelled, where both buttons lead to an ad. The close
 * button hands the activity to AdDisplayManager, whose lifecycle callbacks attach a window ad
 * view, remove it and dismiss the dialog. The reward button first opens an amount confirmation for
 * 0.3. Confirming runs an ad step whose event callback starts the reward flow, which observes
 * progress on the mine channel and submits the reward. The loading flag blocks that flow from
 * starting twice, and the dismissals on these paths go through dismissAndComplete, which runs
 * onCompleted.
 */
package app.ui.countdown;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import analytics.events.AnalyticsEvents;
import analytics.events.ChannelHub;
import app.core.activity.callback.ActivityCallbacks;
import app.task.schedule.WithdrawState;
import app.core.StringDecryptor;
import com.cdandroid.hzshorcts.R;
import app.res.AdDisplayManager;
import app.res.IdResIds;
import app.res.LayoutResIds;
import app.core.ui.widget.dialog.base.BaseDialog;
import app.core.ui.widget.dialog.base.ConfirmDialog;
import app.util.ToastUtils;
import app.sdk.AppSdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/** 金币奖励弹窗：关闭时展示广告，领取时弹出确认框，确认后播放激励视频并请求奖励。 */
public final class CoinRewardDialog extends BaseDialog {
    /**
     * Also used as the Activity for ad display; ad views are attached or removed only when it is
     * an Activity.
     */
    public final Context context;
    public final Function0<Unit> onCompleted;
    /**
     * Window ad view created by attachAdView and handed to removeWindowView by releaseAdView; it
     * stays null until attachAdView runs with an Activity context.
     */
    public View adView;
    /**
     * Set when startRewardFlow begins and cleared only by the reward result callback, so further
     * progress reports while a submission is pending are ignored.
     */
    public boolean loading;

    public CoinRewardDialog(Context context, Function0<Unit> onCompleted) {
        super(context, inflateView(context), -1, 0, 0, 24, null);
        this.context = context;
        this.onCompleted = onCompleted;
    }

    private static View inflateView(Context context) {
        // With a non-null root, View.inflate attaches the layout to the new FrameLayout and
        // returns that wrapper, so the dialog content is the wrapper rather than the layout's own
        // root.
        View inflate = View.inflate(context, LayoutResIds.dialog_coin_reward, new FrameLayout(context));
        return inflate;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With both flags off, back and outside touches do nothing, so the dialog only leaves
        // through the close or reward paths.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        bindClickListeners();
        // Pushes the remaining withdraw count from WithdrawState into the home channel each time
        // the dialog is created.
        ChannelHub.getHomeChannel().setTabIndex(WithdrawState.instance.getLeftCount());
        AnalyticsEvents.logEventWithOptionsDefaults(getContext().getString(R.string.stats_event_coin_reward_dialog_show), null, null, null, null, null, null, null, null, null, null, 2046, null);
    }

    public final void bindClickListeners() {
        // The close button is null-checked, but the reward frame and title below are used
        // directly, so the layout must contain both.
        ImageView imageView = (ImageView) findViewById(IdResIds.iv_close);
        if (imageView != null) {
            imageView.setOnClickListener(view -> CoinRewardDialog.onCloseClick(this, view));
        }
        FrameLayout frameLayout = (FrameLayout) findViewById(IdResIds.fl_get_reward);
        frameLayout.setOnClickListener(view -> CoinRewardDialog.onRewardClick(this, view));
        ((TextView) findViewById(IdResIds.tv_title)).setTypeface(Typeface.DEFAULT_BOLD);
    }

    /**
     * Closing does not dismiss directly; the dialog stays up until an ad callback in showAdFlow
     * calls closeDialog.
     */
    public static final void onCloseClick(CoinRewardDialog this$0, View view) {
        AnalyticsEvents.logNonBlankEventDefaults(this$0.getContext().getString(R.string.stats_event_coin_reward_dialog_close_click), null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, 131070, null);
        this$0.showAdFlow();
    }

    public static final void onRewardClick(final CoinRewardDialog this$0, View view) {
        AnalyticsEvents.logNonBlankEventDefaults(this$0.getContext().getString(R.string.stats_event_coin_reward_dialog_get_click), null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, 131070, null);
        final class ConfirmAction extends Lambda implements Function1 {
            ConfirmAction() {
                super(1);
            }

            @Override
            public Object invoke(Object p1) {
                // The 0.3 here matches the amount shown in the confirmation and is carried through
                // startAdTimer to the reward request.
                CoinRewardDialog.loadAdAfterDelay(this$0, 0.3d);
                return Unit.INSTANCE;
            }
        }
        // NoOpAction fills the second action slot; invoking it does nothing, so only ConfirmAction
        // moves the flow forward.
        ChannelHub.getCoinChannel().showAmountDialog(this$0.context, 0.3d, new ConfirmAction(), NoOpAction.INSTANCE);
    }

    public final void showAdFlow() {
        // Disabling and unclicking the close button keeps a second click from starting another ad
        // display while this one runs.
        ImageView imageView = (ImageView) findViewById(IdResIds.iv_close);
        if (imageView != null) {
            imageView.setEnabled(false);
        }
        ImageView imageView2 = (ImageView) findViewById(IdResIds.iv_close);
        if (imageView2 != null) {
            imageView2.setClickable(false);
        }
        new ConfirmDialog(this.context, null, null, 6, null).show();
        // onLowMemory, onStart and onStop each dismiss, and every dismissal runs onCompleted;
        // onStart also attaches the window ad view and onEvent removes it.
        ActivityCallbacks activityCallbacks = new ActivityCallbacks() {
            @Override
            public void onLowMemory() {
                super.onLowMemory();
                CoinRewardDialog.closeDialog(CoinRewardDialog.this);
            }

            @Override
            public void onEvent(String name, String bundle) {
                super.onEvent(name, bundle);
                CoinRewardDialog.releaseAdFromDialog(CoinRewardDialog.this);
            }

            @Override
            public void onStart() {
                super.onStart();
                CoinRewardDialog.closeDialog(CoinRewardDialog.this);
                CoinRewardDialog.attachAdFromDialog(CoinRewardDialog.this);
            }

            @Override
            public void onStop() {
                super.onStop();
                CoinRewardDialog.closeDialog(CoinRewardDialog.this);
            }
        };
        AdDisplayManager manager = AdDisplayManager.INSTANCE;
        Context context = this.context;
        // A context that is not an Activity reaches AdDisplayManager as null.
        manager.show(context instanceof Activity ? (Activity) context : null, activityCallbacks);
    }

    public static final void releaseAdFromDialog(CoinRewardDialog coinRewardDialog) {
        coinRewardDialog.releaseAdView();
    }

    public static final void closeDialog(CoinRewardDialog coinRewardDialog) {
        coinRewardDialog.dismissAndComplete();
    }

    public static final void attachAdFromDialog(CoinRewardDialog coinRewardDialog) {
        coinRewardDialog.attachAdView();
    }

    public final void startAdTimer(final double d) {
        Context context = this.context;
        // This path requires an Activity context; any other Context throws ClassCastException
        // here.
        Activity activity = (Activity) context;
        ActivityCallbacks activityCallbacks = new ActivityCallbacks() {
            @Override
            public void onLowMemory() {
                super.onLowMemory();
                ToastUtils.showToast(AppSdk.getContext(), StringDecryptor.decrypt(""), 0);
            }

            @Override
            public void onEvent(String name, String bundle) {
                super.onEvent(name, bundle);
                // The event's bundle string becomes the note for submitRewardWithNote, and d
                // remains the 0.3 amount.
                CoinRewardDialog.runRewardFlow(CoinRewardDialog.this, d, bundle);
                CoinRewardDialog.releaseAdFromDialog(CoinRewardDialog.this);
            }

            @Override
            public void onStart() {
                super.onStart();
                CoinRewardDialog.attachAdFromDialog(CoinRewardDialog.this);
            }

            @Override
            public void onStop() {
                super.onStop();
                ToastUtils.showToast(AppSdk.getContext(), StringDecryptor.decrypt(""), 0);
            }

            @Override
            public void onResume() {
                super.onResume();
            }

            @Override
            public void onDestroy() {
                super.onDestroy();
                // Here the dialog is dismissed only on onDestroy or after the reward result;
                // onLowMemory and onStop just show a toast.
                CoinRewardDialog.closeDialog(CoinRewardDialog.this);
            }
        };
        ChannelHub.getAdsChannel().showStep(activity, activityCallbacks);
    }

    public static final void loadAdAfterDelay(CoinRewardDialog coinRewardDialog, double d) {
        coinRewardDialog.startAdTimer(d);
    }

    /**
     * Registers a progress observer on the mine channel; each report of two ints triggers a reward
     * submission for amount d and note str.
     */
    public final void startRewardFlow(final double d, final String str) {
        // Returns at once while a previous submission has not reported back.
        if (this.loading) {
            return;
        }
        this.loading = true;
        final class ProgressCallback extends Lambda implements Function2 {
            ProgressCallback() {
                super(2);
            }

            @Override
            public Object invoke(Object p1, Object p2) {
                int intValue = ((Number) p1).intValue();
                int intValue2 = ((Number) p2).intValue();
                CoinRewardDialog.runRewardStep(CoinRewardDialog.this, intValue, intValue2, d, str);
                return Unit.INSTANCE;
            }
        }
        ChannelHub.getMineChannel().observeProgress(StringDecryptor.decrypt(""), new ProgressCallback());
    }

    public static final void runRewardFlow(CoinRewardDialog coinRewardDialog, double d, String str) {
        coinRewardDialog.startRewardFlow(d, str);
    }

    public static final void runRewardStep(CoinRewardDialog coinRewardDialog, int i, int i2, double d, String str) {
        coinRewardDialog.forwardReward(i, i2, d, str);
    }

    public final void forwardReward(int i, int i2, double d, String str) {
        requestCoinReward(i, i2, d, str);
    }

    /**
     * The result callback runs on success and failure alike: success also stamps the home channel
     * with the current time, and both cases clear loading and dismiss.
     */
    public final void requestCoinReward(int i, int i2, double d, String str) {
        final class RewardResultCallback extends Lambda implements Function1 {
            RewardResultCallback() {
                super(1);
            }

            @Override
            public Object invoke(Object p1) {
                if (((Boolean) p1).booleanValue()) {
                    // Only a true result stores System.currentTimeMillis() through setUserId.
                    ChannelHub.getHomeChannel().setUserId(System.currentTimeMillis());
                }
                CoinRewardDialog.setLoading(CoinRewardDialog.this, false);
                CoinRewardDialog.closeDialog(CoinRewardDialog.this);
                return Unit.INSTANCE;
            }
        }
        ChannelHub.getMineChannel().submitRewardWithNote(this.context, i, i2, d, str, StringDecryptor.decrypt(""), new RewardResultCallback());
    }

    public static final void setLoading(CoinRewardDialog coinRewardDialog, boolean z) {
        coinRewardDialog.loading = z;
    }

    public final void attachAdView() {
        Context context = this.context;
        if (context instanceof Activity) {
            this.adView = ChannelHub.getAdsChannel().createBannerView(this.context);
            ChannelHub.getAdsChannel().showWindowView(this.context, (Activity) this.context, this.adView);
        }
    }

    /**
     * Dismisses first, then runs onCompleted if one was given; nothing records an earlier call, so
     * each call runs the callback again.
     */
    public final void dismissAndComplete() {
        dismiss();
        Function0<Unit> callback = this.onCompleted;
        if (callback != null) {
            callback.invoke();
        }
    }

    /**
     * Passes whatever adView holds, which is null if attachAdView has not run.
     */
    public final void releaseAdView() {
        Context context = this.context;
        if (context instanceof Activity) {
            ChannelHub.getAdsChannel().removeWindowView((Activity) this.context, this.adView);
        }
    }

    /**
     * Singleton empty action given to the amount dialog as its second action.
     */
    public static final class NoOpAction extends Lambda implements Function0 {
        public static final NoOpAction INSTANCE = new NoOpAction();

        public NoOpAction() {
            super(0);
        }

        @Override
        public Object invoke() {
            invokeAction();
            return Unit.INSTANCE;
        }

        public final void invokeAction() {
        }
    }
}
