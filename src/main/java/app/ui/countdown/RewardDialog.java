/*
 * Shows a reward dialog that cannot be cancelled, whose close and watch buttons both display an ad
 * through AdDisplayManager.showAdChoice. The two paths differ by the z flag: the close path
 * dismisses when the ad starts, while the watch path waits for the ad event and then opens a sign
 * reward countdown dialog whose action reports the reward. RewardReportAction turns the event name
 * and bundle into a sign relation request, and RewardValueCallback feeds the first incentive value
 * from the reply into the task countdown. The dismissals go through dismissAndComplete, which also
 * calls closeCoin on the ads channel and runs onCompleted.
 */
package app.ui.countdown;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import com.weldeza.bridge.coin.ICoinChannel;
import com.weldeza.bridge.coin.IncentContentsItemBean;
import com.weldeza.bridge.coin.SignPromotionBean;
import com.weldeza.bridge.coin.SignRelationTaskBean;

import analytics.events.AnalyticsEvents;
import analytics.events.ChannelHub;
import app.core.activity.callback.ActivityCallbacks;
import app.task.schedule.WithdrawState;
import app.ad.AdPlacement;
import app.core.StringDecryptor;
import com.cdandroid.hzshorcts.R;
import app.res.AdDisplayManager;
import app.res.IdResIds;
import app.res.LayoutResIds;
import app.core.ui.widget.dialog.base.BaseDialog;
import app.core.ui.widget.dialog.base.ConfirmDialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;

/** 奖励弹窗：关闭或领取时展示广告，领取时在广告回调后上报奖励金额。 */
public final class RewardDialog extends BaseDialog {
    /**
     * Also used as the Activity for ad display and for the countdown dialog; ad views are handled
     * only when it is an Activity.
     */
    public final Context context;
    public final Function0<Unit> onCompleted;
    /**
     * Set by attachAdView and passed to removeWindowView; null until attachAdView has run with an
     * Activity context.
     */
    public View adView;

    public RewardDialog(Context context, Function0<Unit> onCompleted) {
        super(context, inflateView(context), -1, 0, 0, 24, null);
        this.context = context;
        this.onCompleted = onCompleted;
    }

    private static View inflateView(Context context) {
        View inflate = View.inflate(context, LayoutResIds.dialog_reward, new FrameLayout(context));
        return inflate;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With both flags off, the dialog only leaves through the close or watch paths.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        bindClickListeners();
        AnalyticsEvents.logEventWithOptionsDefaults(getContext().getString(R.string.stats_event_reward_dialog_show), null, null, null, null, null, null, null, null, null, null, 2046, null);
        ChannelHub.getHomeChannel().setTabIndex(WithdrawState.instance.getLeftCount());
    }

    public final void bindClickListeners() {
        ImageView imageView = (ImageView) findViewById(IdResIds.iv_close);
        if (imageView != null) {
            imageView.setOnClickListener(view -> RewardDialog.onCloseClick(this, view));
        }
        // Unlike the close button, the watch frame is not null-checked, so the layout must contain
        // it.
        FrameLayout frameLayout = (FrameLayout) findViewById(IdResIds.fl_watch_ad);
        frameLayout.setOnClickListener(view -> RewardDialog.onRewardClick(this, view));
    }

    /**
     * Both buttons disable themselves before showing the ad, so a second click cannot start
     * another display.
     */
    public static final void onCloseClick(RewardDialog this$0, View view) {
        ((ImageView) this$0.findViewById(IdResIds.iv_close)).setEnabled(false);
        ((ImageView) this$0.findViewById(IdResIds.iv_close)).setClickable(false);
        AnalyticsEvents.logNonBlankEventDefaults(this$0.getContext().getString(R.string.stats_event_reward_dialog_close_click), null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, 131070, null);
        // Mask 1 forces z to false and leaves z2 true, giving showRewardAd(false, true): no
        // countdown dialog, dismissal when the ad starts.
        showRewardAdDefaults(this$0, false, true, 1, null);
    }

    public static final void onRewardClick(RewardDialog this$0, View view) {
        ((FrameLayout) this$0.findViewById(IdResIds.fl_watch_ad)).setEnabled(false);
        ((FrameLayout) this$0.findViewById(IdResIds.fl_watch_ad)).setClickable(false);
        AnalyticsEvents.logNonBlankEventDefaults(this$0.getContext().getString(R.string.stats_event_reward_dialog_watch_click), null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, 131070, null);
        // Mask 2 forces z2 to false and leaves z true, giving showRewardAd(true, false): the ad
        // event opens the countdown dialog.
        showRewardAdDefaults(this$0, true, false, 2, null);
    }

    // 掩码中置位的参数改用默认值 false
    public static void showRewardAdDefaults(RewardDialog rewardDialog, boolean z, boolean z2, int i, Object obj) {
        if ((i & 1) != 0) {
            z = false;
        }
        if ((i & 2) != 0) {
            z2 = false;
        }
        rewardDialog.showRewardAd(z, z2);
    }

    /**
     * z selects the reward path handled in the callbacks; z2 is only passed on to showAdChoice.
     */
    public final void showRewardAd(final boolean z, boolean z2) {
        new ConfirmDialog(this.context, null, null, 6, null).show();
        AdDisplayManager manager = AdDisplayManager.INSTANCE;
        Context context = this.context;
        manager.showAdChoice(z2, context instanceof Activity ? (Activity) context : null, new ActivityCallbacks() {
            @Override
            public void onLowMemory() {
                super.onLowMemory();
                RewardDialog.closeDialog(RewardDialog.this);
            }

            @Override
            public void onEvent(String name, String bundle) {
                super.onEvent(name, bundle);
                // The countdown dialog opens only on the reward path and only while the context is
                // an Activity that is neither destroyed nor finishing; otherwise no reward is
                // reported.
                if (z && RewardDialog.contextOf(RewardDialog.this) instanceof Activity
                        && !((Activity) RewardDialog.contextOf(RewardDialog.this)).isDestroyed()
                        && !((Activity) RewardDialog.contextOf(RewardDialog.this)).isFinishing()) {
                    // RewardReportAction receives the event name as its amount and the bundle as
                    // its extra.
                    ICoinChannel.DefaultImpls.showTaskCountdownDialog$default(ChannelHub.getCoinChannel(), RewardDialog.contextOf(RewardDialog.this),
                            AdPlacement.SIGN_REWARD, null, new RewardReportAction(RewardDialog.this, name, bundle), null, 20,
                            null);
                }
                // Runs on both paths, after the countdown dialog has been requested.
                RewardDialog.removeAdFromDialog(RewardDialog.this);
            }

            @Override
            public void onStart() {
                super.onStart();
                // On the close path the dialog is dismissed as soon as the ad starts; on the
                // reward path it stays until onStop, onLowMemory or the report action.
                if (!z) {
                    RewardDialog.closeDialog(RewardDialog.this);
                }
                RewardDialog.attachAdFromDialog(RewardDialog.this);
            }

            @Override
            public void onStop() {
                super.onStop();
                RewardDialog.closeDialog(RewardDialog.this);
            }

            @Override
            public void onResume() {
                super.onResume();
            }
        });
    }

    public static final void removeAdFromDialog(RewardDialog rewardDialog) {
        rewardDialog.removeAdView();
    }

    public static final void attachAdFromDialog(RewardDialog rewardDialog) {
        rewardDialog.attachAdView();
    }

    public static final Context contextOf(RewardDialog rewardDialog) {
        return rewardDialog.context;
    }

    public static final void closeDialog(RewardDialog rewardDialog) {
        rewardDialog.dismissAndComplete();
    }

    public final void dismissAndComplete() {
        dismiss();
        // Unlike the coin dialog, dismissal here also calls closeCoin on the ads channel before
        // onCompleted.
        ChannelHub.getAdsChannel().closeCoin();
        Function0<Unit> callback = this.onCompleted;
        if (callback != null) {
            callback.invoke();
        }
    }

    public final void attachAdView() {
        Context context = this.context;
        if (context instanceof Activity) {
            this.adView = ChannelHub.getAdsChannel().createBannerView(this.context);
            ChannelHub.getAdsChannel().showWindowView(this.context, (Activity) this.context, this.adView);
        }
    }

    public final void removeAdView() {
        Context context = this.context;
        if (context instanceof Activity) {
            ChannelHub.getAdsChannel().removeWindowView((Activity) this.context, this.adView);
        }
    }

    public static final class RewardReportAction extends Lambda implements Function0 {
        public final RewardDialog dialog;
        public final String amount;
        public final String extra;

        public RewardReportAction(RewardDialog dialog, String amount, String extra) {
            super(0);
            this.dialog = dialog;
            this.amount = amount;
            this.extra = extra;
        }

        @Override
        public Object invoke() {
            invokeAction();
            return Unit.INSTANCE;
        }

        public final void invokeAction() {
            // Dismisses before sending the request, so the request goes out after the dialog is
            // gone.
            RewardDialog.closeDialog(this.dialog);
            ICoinChannel coin = ChannelHub.getCoinChannel();
            String key = StringDecryptor.decrypt("");
            // A null amount becomes 0.0 and "1.5" becomes 1.5; a non-numeric amount makes
            // Double.parseDouble throw NumberFormatException before any request is sent.
            double parseDouble = this.amount != null ? Double.parseDouble(this.amount) : 0.0d;
            String str = this.extra;
            if (str == null) {
                str = "";
            }
            coin.requestSignRelation(key, parseDouble, str, RewardValueCallback.INSTANCE);
        }

        public static final class RewardValueCallback extends Lambda implements Function1 {
            public static final RewardValueCallback INSTANCE = new RewardValueCallback();

            public RewardValueCallback() {
                super(1);
            }

            /**
             * Walks promotion, incentive list and first item, falling back to 0 when any link is
             * null or the list is empty; for contents with values 50 and 20 the countdown gets 50.
             */
            public final void updateReward(SignRelationTaskBean it) {
                int i = 0;
                if (it != null) {
                    SignPromotionBean promotion = it.getPromotion();
                    if (promotion != null) {
                        ArrayList<IncentContentsItemBean> incentContents = promotion.getIncentContents();
                        if (incentContents != null) {
                            IncentContentsItemBean firstContent = CollectionsKt.getOrNull(incentContents, 0);
                            if (firstContent != null) {
                                i = firstContent.getValue();
                            }
                        }
                    }
                }
                ICoinChannel common = ChannelHub.getCoinChannel();
                common.updateTaskCountdown(i);
            }

            @Override
            public Object invoke(Object value) {
                updateReward((SignRelationTaskBean) value);
                return Unit.INSTANCE;
            }
        }
    }
}
