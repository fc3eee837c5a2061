/*
 * Withdraw tab fragment: it loads wallet data through WalletViewModel, lists daily withdraw
 * levels, and routes a tapped level either to a not-enough-balance confirm dialog or to a
 * reward-ad flow run by the ChannelHub channels. Wallet outcomes flow through onTaskResult into
 * withdrawEntity and bindWithdrawEntity, while WithdrawState posts on EventBus refresh the balance
 * texts. First-run guidance chains a tip popup on the panel view to a guide popup on the first
 * list row, gated by FlagStoreHolder flags. The requesting and dialogShowing flags drop repeated
 * ad and reward requests, and view lookups go through a cache cleared in onDestroyView.
 */
package app.promotion.ui;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.StringCompanionObject;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cdandroid.hzshorcts.R;
import app.di.FactoryProvider;
import live.events.LiveDataUtilsKt;
import analytics.events.AnalyticsEvents;
import analytics.events.ChannelHub;
import app.core.activity.ActivityManager2;
import app.core.activity.callback.ActivityCallbacks;
import app.task.schedule.WithdrawState;
import app.ad.AdPlacement;
import app.core.StringDecryptor;
import app.sdk.AppSdk;
import app.util.ToastUtils;
import app.ui.animation.ViewAnimations;
import app.ui.fragment.LazyFragment;
import app.core.ui.widget.dialog.base.BaseDialog;
import app.core.ui.widget.dialog.base.ConfirmDialog;
import com.app.feature.widget.popup.Popup;
import com.app.feature.widget.popup.PopupBuilder;
import app.resources2.FlagStoreHolder;
import app.resources2.ResourceIdBlockC;
import app.resources2.ResourceIdBlockD;
import app.resources2.ResourceIdBlockE;
import app.ui.dialog.fragment.PromptDialogFragment;
import app.withdraw.DailyWithdrawMapper;
import app.withdraw.Outcome;
import app.withdraw.WithdrawItem;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.weldeza.bridge.coin.ICoinChannel;
import com.weldeza.bridge.home.IHomeChannel;
import com.weldeza.stepcount.mine.bean.WithdrawEntity;
import com.weldeza.stepcount.mine.bean.WithdrawStatus;
import com.weldeza.stepcount.tools.HandlerUtilsKt;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class WithdrawFragment extends LazyFragment {
    /**
     * Views found by id under getView(). findCachedView fills this cache, and clearViewCache
     * empties it in onDestroyView so a recreated view does not hit stale entries.
     */
    public Map<Integer, View> viewCache4 = new LinkedHashMap<>();
    /**
     * Set while a reward amount dialog is pending; requestRewardAd ignores taps until
     * AdFinishedCallback clears it.
     */
    public boolean requesting;
    /**
     * True from a reward submission until its result arrives, so showRewardDialog drops a second
     * submission in between.
     */
    public boolean dialogShowing;
    /**
     * Written by the list adapter's check callback. When true, closing shows the pause ad, and the
     * value is also handed to the home task dialog.
     */
    public boolean needsRedirect;
    /**
     * Set in onViewCreated when the guide flag is set but the popup flag is not. While it holds,
     * each bindWithdrawEntity schedules the guide popup.
     */
    public boolean pendingRefresh;
    /**
     * Run by the close button after any redirect ad; the host sets it through setOnCloseCallback.
     */
    public Function0<Unit> onCloseCallback;
    /**
     * Banner view added to the window when an ad starts; launchWithdrawPage removes this same
     * reference.
     */
    public View loadingView;
    /**
     * Resolves the WalletViewModel on first getViewModel call. The fragment must be attached by
     * then, because the factory producer calls requireContext.
     */
    public final Lazy viewModelLazy$delegate;
    /**
     * Null until onViewCreated finds the list view; popups and the row click handler read it
     * through a static bridge.
     */
    public TaskListAdapter adapter;
    /**
     * Last entity taken from the wallet state; handleTaskItem does nothing while it is null.
     */
    public WithdrawEntity withdrawEntity;
    /**
     * Progress dialog reused by showRewardSheet; created on first use and dismissed when the
     * profile ad starts.
     */
    public ConfirmDialog guideDialog;
    /**
     * Progress dialog reused by showWithdrawDialog; WithdrawDialogListener.onStart dismisses it.
     */
    public ConfirmDialog loadingDialog;

    public WithdrawFragment() {
        // The factory is built only when the lazy resolves, so requireContext runs then and throws
        // if the fragment is detached at that moment.
        final class FactoryProducer extends Lambda<ViewModelProvider.Factory>
                implements Function0<ViewModelProvider.Factory> {
            public FactoryProducer() {
                super(0);
            }

            @Override
            public final ViewModelProvider.Factory invoke() {
                FactoryProvider provider = FactoryProvider.INSTANCE;
                Context context = WithdrawFragment.this.requireContext();
                return provider.createViewModelFactory(context);
            }
        }
        FactoryProducer factoryProducer = new FactoryProducer();
        // The store comes from this fragment itself, so the WalletViewModel is scoped to this
        // fragment rather than its activity.
        FragmentSupplier fragmentSupplier = new FragmentSupplier(this);
        this.viewModelLazy$delegate = FragmentViewModelLazyKt.createViewModelLazy(this,
                Reflection.getOrCreateKotlinClass(WalletViewModel.class),
                new ViewModelStoreProvider(fragmentSupplier), factoryProducer);
    }

    public final WalletViewModel getViewModel() {
        return (WalletViewModel) this.viewModelLazy$delegate.getValue();
    }

    /**
     * Removes the banner loading view added by createLoadingView from the activity window. Both ad
     * event handlers call this after dispatching the coin reward.
     */
    public final void launchWithdrawPage() {
        ChannelHub.getAdsChannel().removeWindowView(this.getActivity(), this.loadingView);
    }

    /**
     * Returns early when the home channel denies task permission. Otherwise it shows the reusable
     * progress dialog and starts the lottery ad. That ad's listener dismisses the progress dialog
     * when the ad starts, and dismisses the passed dialog on event, stop, destroy or low memory.
     */
    public final void showWithdrawDialog(Dialog dialog) {
        if (!ChannelHub.getHomeChannel().checkTaskPermission(this.getContext())) {
            return;
        }
        FragmentActivity activity = this.getActivity();
        if (activity != null) {
            ConfirmDialog progressDialog = this.loadingDialog;
            if (progressDialog == null) {
                progressDialog = new ConfirmDialog(activity, null, null, 6, null);
            }
            // Stored so later calls reuse the same dialog and WithdrawDialogListener can reach it
            // through the static getter.
            this.loadingDialog = progressDialog;
            if (progressDialog != null) {
                progressDialog.show();
            }
            ChannelHub.getAdsChannel().showLottery(activity, new WithdrawDialogListener(dialog, this));
        }
    }

    /**
     * Opens the coin channel's task countdown dialog for the given placement. Its CoinSendRunnable
     * later sends title as the amount, parsed as a double, and content as the label. Both ad event
     * handlers call this with the ad's placement and value strings.
     */
    public final void sendCoinReward(Context context, String title, String content, AdPlacement placement) {
        ICoinChannel.DefaultImpls.showTaskCountdownDialog$default(ChannelHub.getCoinChannel(), context, placement, null,
                new CoinSendRunnable(title, content), null, 20, null);
    }

    public final void onTaskProgress(int taskId, int position, double rate) {
    }

    /**
     * Submits a reward for the task through the mine channel. dialogShowing blocks another
     * submission until the result arrives, and a successful result reloads the red package data so
     * the list is refreshed.
     */
    public final void showRewardDialog(int taskId, int position, double rate, String taskName) {
        if (this.dialogShowing) {
            return;
        }
        this.dialogShowing = true;
        final class WithdrawResultCallback extends Lambda implements Function1 {
            public WithdrawResultCallback() {
                super(1);
            }

            public final void onResult(boolean success) {
                // The flag is cleared on both outcomes, so a failed submission can be tried again.
                WithdrawFragment.access$setDialogShowing$p(WithdrawFragment.this, false);
                if (success) {
                    WithdrawFragment.access$getViewModel(WithdrawFragment.this).loadRedPackageData();
                }
            }

            @Override
            public Object invoke(Object o) {
                onResult((Boolean) o);
                return Unit.INSTANCE;
            }
        }
        ChannelHub.getMineChannel().submitReward(this.getContext(), taskId, position, rate, taskName,
                new WithdrawResultCallback());
    }

    /**
     * Shows the coin channel's amount dialog for the chosen withdraw level. When that dialog hands
     * back a Dialog, DialogReadyCallback continues to requestWithdrawLogin with the same task id,
     * position and rate.
     */
    public final void requestRewardAd(int taskId, int position, double rate) {
        Context context = this.getContext();
        // The context check comes before the flag is set, so an early return here never leaves
        // requesting stuck at true.
        if (context == null) {
            return;
        }
        if (this.requesting) {
            return;
        }
        this.requesting = true;
        final class DialogReadyCallback extends Lambda implements Function1 {
            public DialogReadyCallback() {
                super(1);
            }

            public final void onDialogReady(Dialog dialog) {
                WithdrawFragment.access$dispatchWithdrawLogin(WithdrawFragment.this, dialog, taskId, position, rate);
            }

            @Override
            public Object invoke(Object o) {
                onDialogReady((Dialog) o);
                return Unit.INSTANCE;
            }
        }
        final class AdFinishedCallback extends Lambda implements Function0 {
            public AdFinishedCallback() {
                super(0);
            }

            @Override
            public Object invoke() {
                execute();
                return Unit.INSTANCE;
            }

            public final void execute() {
                // This is the only place requesting is reset to false.
                WithdrawFragment.access$notifyTaskProgress(WithdrawFragment.this, taskId, position, rate);
                WithdrawFragment.access$setRequesting$p(WithdrawFragment.this, false);
            }
        }
        ChannelHub.getCoinChannel().showAmountDialog(context, rate, new DialogReadyCallback(), new AdFinishedCallback());
    }

    /**
     * Starts the step ad for the pending withdraw. The ad's event value is used as the task name
     * for showRewardDialog, and the passed amount dialog is dismissed when the ad is destroyed.
     * Nothing happens when the fragment has no activity.
     */
    public final void requestWithdrawLogin(final Dialog dialog, final int taskId, final int position, final double rate) {
        FragmentActivity activity = this.getActivity();
        if (activity != null) {
            ChannelHub.getAdsChannel().showStep(activity, new ActivityCallbacks() {
                @Override
                public void onEvent(String placement, String value) {
                    super.onEvent(placement, value);
                    WithdrawFragment.access$requestShowRewardDialog(WithdrawFragment.this, taskId, position, rate, value);
                }

                @Override
                public void onDestroy() {
                    super.onDestroy();
                    dialog.dismiss();
                }
            });
        }
    }

    /**
     * Fills the page from a withdraw entity: the remaining-count hint, the progress value, the
     * daily item list built from its status, and the withdraw amount text. A null entity leaves
     * every view unchanged. A null status passes null to the adapter's setList.
     */
    public final void bindWithdrawEntity(WithdrawEntity value) {
        if (value == null) {
            return;
        }
        TextView sheetView = (TextView) this.findCachedView(ResourceIdBlockD.viewSheetId);
        if (sheetView != null) {
            StringCompanionObject companion = StringCompanionObject.INSTANCE;
            String template = this.getString(ResourceIdBlockE.stringHintId);
            // The template gets one argument, the left count as a string, e.g. a left count of 3
            // becomes "3".
            String text = String.format(template,
                    Arrays.copyOf(new Object[]{String.valueOf(WithdrawState.instance.getLeftCount())}, 1));
            sheetView.setText(text);
        }
        String progressValue = WithdrawState.instance.getProgressOrUserValue();
        WithdrawStatus status = value.getStatus();
        List items = status != null ? DailyWithdrawMapper.buildDailyItems(status) : null;
        TaskListAdapter listAdapter = this.adapter;
        if (listAdapter != null) {
            listAdapter.setList(items);
        }
        // The guide popup is scheduled after setList, so its delayed task can anchor on the first
        // row of the new items.
        if (this.pendingRefresh) {
            this.showGuidePopup();
        }
        TextView switchView = (TextView) this.findCachedView(ResourceIdBlockD.viewSwitchId);
        if (switchView != null) {
            switchView.setText(progressValue);
        }
        TextView overlayView = (TextView) this.findCachedView(ResourceIdBlockD.viewOverlayId);
        if (overlayView != null) {
            StringCompanionObject companion = StringCompanionObject.INSTANCE;
            String template = this.getString(ResourceIdBlockE.stringEmptyId);
            String text = String.format(template,
                    Arrays.copyOf(new Object[]{WithdrawState.instance.getWithdrawAmount()}, 1));
            overlayView.setText(text);
        }
    }

    public final void onTaskResult(Outcome outcome) {
        // Only an Outcome.Value changes anything; Empty, Placeholder, Flag and any other outcome
        // are ignored.
        if (!(outcome instanceof Outcome.Empty) && !(outcome instanceof Outcome.Placeholder)
                && !(outcome instanceof Outcome.Flag) && outcome instanceof Outcome.Value) {
            Object result = ((Outcome.Value) outcome).getValue();
            WithdrawEntity entity;
            if (result instanceof WithdrawEntity) {
                entity = (WithdrawEntity) result;
            } else {
                // A value that is not a WithdrawEntity clears withdrawEntity to null, and
                // bindWithdrawEntity then returns at once.
                entity = null;
            }
            this.withdrawEntity = entity;
            this.bindWithdrawEntity(entity);
        }
    }

    /**
     * Chooses the flow for a tapped withdraw level by comparing a balance with the level over 100.
     * Example: a value of "250" and a divisor of 100 give a balance of 2.5. Level 300 (rate 3.0)
     * then takes the not-enough path, while level 200 (rate 2.0) goes to requestRewardAd.
     */
    public final void handleTaskItem(WithdrawItem value) {
        if (this.withdrawEntity != null) {
            int progress = WithdrawState.instance.getProgress();
            // parseDouble throws NumberFormatException if the state's string is not numeric. A
            // divisor of 0 yields Infinity or NaN, and then the not-enough branch is never taken.
            double balance = Double.parseDouble(WithdrawState.instance.getProgressOrUserValue()) / progress;
            double rate = value.getLevel() / 100.0;
            Context context = this.getContext();
            if (context != null) {
                if (balance < rate) {
                    // Not enough balance: ads are preloaded, the shortfall is logged, and the
                    // confirm dialog gets two callbacks. ReloadFunctionRef opens the reward center
                    // interstitial, and WithdrawDialogRef starts showWithdrawDialog with the
                    // dialog the channel provides.
                    ChannelHub.getAdsChannel().preloadFullVideo();
                    ChannelHub.getAdsChannel().preloadBonus();
                    AnalyticsEvents.logEventWithOptionsDefaults(getString(R.string.stats_event_withdraw_not_enough), null, null, null, null,
                            null, null, null, null, null, null, 2046, null);
                    ChannelHub.getCoinChannel().showConfirmDialog(context, new ReloadFunctionRef(this),
                            new WithdrawDialogRef(this));
                } else {
                    ChannelHub.getAdsChannel().preloadOnce();
                    // Enough balance: the level id becomes the task id, and the raw level becomes
                    // the position.
                    this.requestRewardAd(value.getLevelId(), value.getLevel(), rate);
                }
            }
        }
    }

    /**
     * Rewrites the three balance texts from WithdrawState alone, without needing withdrawEntity.
     * It runs on every WithdrawState posted on EventBus. Unlike bindWithdrawEntity, the overlay
     * shows the computed balance instead of the withdraw amount.
     */
    public final void refreshBalanceText() {
        TextView sheetView = (TextView) this.findCachedView(ResourceIdBlockD.viewSheetId);
        if (sheetView != null) {
            StringCompanionObject companion = StringCompanionObject.INSTANCE;
            String template = this.getString(ResourceIdBlockE.stringHintId);
            String text = String.format(template,
                    Arrays.copyOf(new Object[]{String.valueOf(WithdrawState.instance.getLeftCount())}, 1));
            sheetView.setText(text);
        }
        TextView switchView = (TextView) this.findCachedView(ResourceIdBlockD.viewSwitchId);
        if (switchView != null) {
            switchView.setText(WithdrawState.instance.getProgressOrUserValue());
        }
        TextView overlayView = (TextView) this.findCachedView(ResourceIdBlockD.viewOverlayId);
        if (overlayView != null) {
            StringCompanionObject companion = StringCompanionObject.INSTANCE;
            String template = this.getString(ResourceIdBlockE.stringEmptyId);
            // The argument is the progress-or-user value divided by the progress divisor, e.g.
            // "250" over 100 gives 2.5. That number is formatted by whatever specifier the
            // template holds.
            String text = String.format(template, Arrays.copyOf(new Object[]{Double.valueOf(
                    Double.parseDouble(WithdrawState.instance.getProgressOrUserValue())
                            / WithdrawState.instance.getProgress())}, 1));
            overlayView.setText(text);
        }
    }

    /**
     * Creates a banner through the ads channel and shows it in the activity window. The reference
     * is kept so launchWithdrawPage removes the same view.
     */
    public final void createLoadingView() {
        this.loadingView = ChannelHub.getAdsChannel().createBannerView(this.getContext());
        ChannelHub.getAdsChannel().showWindowView(this.getContext(), this.getActivity(), this.loadingView);
    }

    /**
     * Closes the ad surfaces tied to this page; onDestroyView calls it first.
     */
    public final void releaseAds() {
        ChannelHub.getAdsChannel().closeWithdraw();
        ChannelHub.getAdsChannel().closeMedal();
        ChannelHub.getAdsChannel().closeWithdraw();
        ChannelHub.getAdsChannel().closeRanking();
        ChannelHub.getAdsChannel().closeOverlays();
    }

    /**
     * Opens the home channel's task dialog with three callbacks that share a rate ref and a label
     * ref. ValueSelectCallback writes the selection into the refs, and SignTaskRunnable reads them
     * to request the sign relation. RedPacketCheck shows the home reward dialog on the host
     * activity when the home channel reports the red packet as shown. needsRedirect is passed
     * along too.
     */
    public final void openHomeChannel() {
        Context context = this.getContext();
        if (context != null) {
            Ref.DoubleRef rate = new Ref.DoubleRef();
            Ref.ObjectRef<String> label = new Ref.ObjectRef<>();
            // The label starts as a non-null string, so SignTaskRunnable never reads null before a
            // selection is made.
            label.element = "";
            final class RedPacketCheck extends Lambda implements Function0 {
                public RedPacketCheck() {
                    super(0);
                }

                @Override
                public Object invoke() {
                    execute();
                    return Unit.INSTANCE;
                }

                public final void execute() {
                    if (ChannelHub.getHomeChannel().isRedPacketShown()) {
                        IHomeChannel.DefaultImpls.showRewardDialog$default(ChannelHub.getHomeChannel(),
                                WithdrawFragment.access$activityOf(WithdrawFragment.this), null, 2, null);
                    }
                }
            }
            IHomeChannel.DefaultImpls.showTaskDialog$default(ChannelHub.getHomeChannel(), context,
                    AdPlacement.TASK_DIALOG, new RedPacketCheck(), new ValueSelectCallback(rate, label),
                    new SignTaskRunnable(rate, label), null, this.needsRedirect, 32, null);
        }
    }

    /**
     * Requests an interstitial on the host activity. With checkAdFree true, the request is skipped
     * once WithdrawState reports a withdrawal; ReloadFunctionRef passes false, so that check does
     * not apply there.
     */
    public final void openRewardCenter(boolean checkAdFree) {
        if (checkAdFree && WithdrawState.instance.isWithdrawed()) {
            return;
        }
        FragmentActivity activity = this.getActivity();
        if (activity != null) {
            ChannelHub.getAdsChannel().showInterstitial(activity, null);
        }
    }

    public final void setOnCloseCallback(Function0<Unit> callback) {
        this.onCloseCallback = callback;
    }

    /**
     * Follows the pattern of showWithdrawDialog, but for the profile ad. It checks task permission
     * and shows the reusable guideDialog as a progress indicator. When the ad starts, that dialog
     * gives way to the banner loading view. On an ad event, a coin reward is sent with the
     * REWARD_VIDEO placement and the banner is removed.
     */
    public final void showRewardSheet() {
        if (!ChannelHub.getHomeChannel().checkTaskPermission(this.getContext())) {
            return;
        }
        Context context = this.getContext();
        if (context != null) {
            ConfirmDialog progressDialog = this.guideDialog;
            if (progressDialog == null) {
                progressDialog = new ConfirmDialog(context, null, null, 6, null);
            }
            this.guideDialog = progressDialog;
            if (progressDialog != null) {
                progressDialog.show();
            }
        }
        ChannelHub.getAdsChannel().showProfile(this.getActivity(), new ActivityCallbacks() {
            @Override
            public void onLowMemory() {
                super.onLowMemory();
            }

            @Override
            public void onCreate() {
                super.onCreate();
            }

            @Override
            public void onEvent(String placement, String value) {
                super.onEvent(placement, value);
                Context hostContext = WithdrawFragment.this.getContext();
                if (hostContext != null) {
                    WithdrawFragment.access$dispatchCoinReward(WithdrawFragment.this, hostContext, placement, value,
                            AdPlacement.REWARD_VIDEO);
                }
                WithdrawFragment.access$launchWithdrawPage(WithdrawFragment.this);
            }

            @Override
            public void onStart() {
                super.onStart();
                BaseDialog dialog = WithdrawFragment.access$getGuideDialog$p(WithdrawFragment.this);
                if (dialog != null) {
                    dialog.dismiss();
                }
                WithdrawFragment.access$createLoadingView(WithdrawFragment.this);
            }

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
            public void onDestroy() {
                super.onDestroy();
            }

            @Override
            public void onSaveState() {
                super.onSaveState();
            }

            @Override
            public void onRestart() {
                super.onRestart();
            }
        });
    }

    /**
     * Wires the page once its view exists: it logs the page-show event, attaches click handlers,
     * creates the list adapter, picks the first-run guidance, registers on EventBus, observes the
     * wallet state, and requests the first data. It also posts a delayed scale animation on the
     * reward button.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        AnalyticsEvents.logEventWithOptionsDefaults(getString(R.string.stats_event_withdraw_page_show), null, null, null, null, null, null,
                null, null, null, null, 2046, null);
        // Each handler goes through a static bridge. A view missing from the layout is skipped and
        // simply gets no handler.
        ImageView closeView = (ImageView) this.findCachedView(ResourceIdBlockD.viewInputId);
        if (closeView != null) {
            closeView.setOnClickListener(clicked -> access$onCloseClick(this, clicked));
        }
        TextView panelView = (TextView) this.findCachedView(ResourceIdBlockD.viewPanelId);
        if (panelView != null) {
            panelView.setOnClickListener(clicked -> access$onHomeClick(this, clicked));
        }
        TextView containerView = (TextView) this.findCachedView(ResourceIdBlockD.viewContainerId);
        if (containerView != null) {
            containerView.setOnClickListener(clicked -> access$onRewardClick(this, clicked));
        }
        TextView badgeView = (TextView) this.findCachedView(ResourceIdBlockD.viewBadgeId);
        if (badgeView != null) {
            badgeView.setOnClickListener(clicked -> access$onInfoClick(this, clicked));
        }
        TextView footerView = (TextView) this.findCachedView(ResourceIdBlockD.viewFooterId);
        if (footerView != null) {
            footerView.setOnClickListener(WithdrawFragment::onFooterClick);
        }
        RecyclerView listView = (RecyclerView) this.findCachedView(ResourceIdBlockD.viewTitleId);
        if (listView != null) {
            // The adapter reports a checked state through this callback, and the state becomes
            // needsRedirect for the close button and the home task dialog.
            final class RedirectFlagSetter extends Lambda implements Function1 {
                public RedirectFlagSetter() {
                    super(1);
                }

                public final void onChecked(boolean checked) {
                    WithdrawFragment.access$setNeedsRedirect$p(WithdrawFragment.this, checked);
                }

                @Override
                public Object invoke(Object o) {
                    onChecked((Boolean) o);
                    return Unit.INSTANCE;
                }
            }
            // The adapter is stored before any data arrives, so bindWithdrawEntity and the popups
            // can reach it once the wallet state is delivered.
            TaskListAdapter listAdapter = new TaskListAdapter(new RedirectFlagSetter());
            this.adapter = listAdapter;
            listAdapter.setOnItemChildClickListener(
                    (quickAdapter, child, position) -> access$onItemChildClick(this, quickAdapter, child, position));
            listView.setAdapter(listAdapter);
            listView.addItemDecoration(new SpacingItemDecoration());
        }
        // First run: the tip popup is shown, and it later chains into the guide popup. If the
        // guide flag is set but the popup flag is not, the guide popup waits for data through
        // pendingRefresh. When both flags are set, no guidance runs.
        if (!FlagStoreHolder.instance.isGuideShown()) {
            this.showGuideTip();
        } else if (!FlagStoreHolder.instance.isPopupShown()) {
            this.pendingRefresh = true;
        }
        // Registered here and unregistered in onDestroyView, so onUserDataUpdate only receives
        // WithdrawState posts while the view exists.
        EventBus.getDefault().register(this);
        final class TaskResultObserver extends Lambda implements Function1 {
            public TaskResultObserver() {
                super(1);
            }

            public final void onChanged(Outcome outcome) {
                WithdrawFragment.access$dispatchTaskResult(WithdrawFragment.this, outcome);
            }

            @Override
            public Object invoke(Object o) {
                onChanged((Outcome) o);
                return Unit.INSTANCE;
            }
        }
        // Each wallet outcome goes to onTaskResult, which updates withdrawEntity and the views;
        // loadRedPackageData then requests the first data.
        LiveDataUtilsKt.observeEvent(this, this.getViewModel().getWalletState(), new TaskResultObserver());
        this.getViewModel().loadRedPackageData();
        final class ContainerAnimationTask extends Lambda implements Function0 {
            public ContainerAnimationTask() {
                super(0);
            }

            @Override
            public Object invoke() {
                execute();
                return Unit.INSTANCE;
            }

            public final void execute() {
                TextView animatedView = (TextView) WithdrawFragment.this.findCachedView(ResourceIdBlockD.viewContainerId);
                if (animatedView != null) {
                    ViewAnimations.scaleViewDefaults(animatedView, 0L, null, 3, null);
                }
            }
        }
        // The animation runs 300 ms later and looks the view up again at that point, so nothing
        // happens if the view is gone by then.
        HandlerUtilsKt.postDelayedDefaults(this, 300L, null, new ContainerAnimationTask(), 2, null);
    }

    /**
     * Posts to the panel view so the tip popup is built on a later main-thread turn with the panel
     * as its anchor. Nothing is shown if the panel view is missing.
     */
    public final void showGuideTip() {
        TextView panelView = (TextView) this.findCachedView(ResourceIdBlockD.viewPanelId);
        if (panelView != null) {
            panelView.post(() -> access$showTipPopup(panelView, this));
        }
    }

    /**
     * Shows the guide popup 200 ms later, anchored on the first list row; if the adapter or that
     * row view is missing at that time, nothing is shown. The confirm action logs a click and
     * hands the first list item to handleTaskItem, as a tap on it would. The close action logs the
     * click and dismisses the popup.
     */
    public final void showGuidePopup() {
        final class GuidePopupTask extends Lambda implements Function0 {
            public GuidePopupTask() {
                super(0);
            }

            public static final void onPopupDismiss() {
                AnalyticsEvents.logNonBlankEventDefaults(AppSdk.getContext().getString(R.string.stats_event_withdraw_guide_dismiss), null, null, null, null, null,
                        null, null, null, null, null, null, null, null, null, null, null, 131070, null);
            }

            public static final void onPopupAction(WithdrawFragment fragment, Popup popup, View topView, View bottomView) {
                if (topView != null) {
                    AnalyticsEvents.logNonBlankEventDefaults(fragment.getString(R.string.stats_event_withdraw_guide_confirm_click), null, null, null, null, null,
                            null, null, null, null, null, null, null, null, null, null, null, 131070, null);
                    TaskListAdapter listAdapter = WithdrawFragment.access$getAdapter$p(fragment);
                    List data;
                    boolean empty;
                    // The first item is dispatched unless the adapter exists and holds zero items;
                    // e.g. with three items, item 0 goes to handleTaskItem.
                    if (listAdapter != null && (data = listAdapter.getData()) != null && data.size() == 0) {
                        empty = true;
                    } else {
                        empty = false;
                    }
                    if (!empty) {
                        TaskListAdapter firstAdapter = WithdrawFragment.access$getAdapter$p(fragment);
                        WithdrawFragment.access$dispatchTaskItem(fragment, (WithdrawItem) firstAdapter.getData().get(0));
                    }
                } else {
                    // An action with neither view returns before dismiss, so the popup stays open.
                    if (bottomView == null) {
                        return;
                    }
                    AnalyticsEvents.logNonBlankEventDefaults(fragment.getString(R.string.stats_event_withdraw_guide_close_click), null, null, null, null, null,
                            null, null, null, null, null, null, null, null, null, null, null, 131070, null);
                }
                popup.dismiss();
            }

            @Override
            public Object invoke() {
                execute();
                return Unit.INSTANCE;
            }

            public final void execute() {
                TaskListAdapter listAdapter = WithdrawFragment.access$getAdapter$p(WithdrawFragment.this);
                if (listAdapter != null) {
                    View anchor = listAdapter.getFirstItemView();
                    if (anchor != null) {
                        WithdrawFragment fragment = WithdrawFragment.this;
                        PopupBuilder builder = new PopupBuilder();
                        builder.setAnchor(anchor);
                        builder.setDuration(200);
                        builder.setOffset(20);
                        builder.setCancelable(false);
                        builder.setDismissListener(new GuidePopupDismissListener());
                        builder.setAdapter(new TaskFooterAdapter());
                        Popup popup = builder.build();
                        popup.setOnAction((topView, bottomView) -> onPopupAction(fragment, popup, topView, bottomView));
                        popup.setOnDismiss(GuidePopupTask::onPopupDismiss);
                        FragmentActivity activity = fragment.getActivity();
                        if (activity != null) {
                            popup.show(activity);
                        }
                    }
                }
            }
        }
        HandlerUtilsKt.postDelayedDefaults(this, 200L, null, new GuidePopupTask(), 2, null);
    }

    /**
     * Tears down what onViewCreated set up: it closes ads, cancels the reward button animation,
     * stops EventBus delivery and drops cached views. The container is looked up before
     * clearViewCache, so the cached reference is still found.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.releaseAds();
        TextView containerView = (TextView) this.findCachedView(ResourceIdBlockD.viewContainerId);
        if (containerView != null) {
            ViewAnimations.cancelAnimation(containerView);
        }
        EventBus.getDefault().unregister(this);
        this.clearViewCache();
    }

    /**
     * EventBus delivers each posted WithdrawState here on the main thread. The posted object
     * itself is ignored, and the texts are reread from WithdrawState.instance.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onUserDataUpdate(WithdrawState state) {
        this.refreshBalanceText();
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
    }

    @Override
    public int getLayoutId() {
        return ResourceIdBlockC.layoutTabId;
    }

    /**
     * Returns the cached view for id, or else looks it up under getView() and caches it. It
     * returns null when there is no root view or no such id. Misses are not cached, so a view that
     * appears later is still found.
     */
    public View findCachedView(int id) {
        Map<Integer, View> cache = this.viewCache4;
        View view = cache.get(id);
        if (view == null) {
            View root = this.getView();
            if (root != null) {
                view = root.findViewById(id);
                if (view != null) {
                    cache.put(id, view);
                    return view;
                }
            }
            view = null;
        }
        return view;
    }

    @Override
    public void clearViewCache() {
        this.viewCache4.clear();
    }

    /**
     * The static access$ methods below let nested classes, anonymous callbacks and lambdas call
     * this fragment's members and read or write its fields.
     */
    public static final Activity access$activityOf(WithdrawFragment fragment) {
        return fragment.getHostActivity();
    }

    public static final WalletViewModel access$getViewModel(WithdrawFragment fragment) {
        return fragment.getViewModel();
    }

    public static final void access$dispatchWithdrawDialog(WithdrawFragment fragment, Dialog dialog) {
        fragment.showWithdrawDialog(dialog);
    }

    public static final ConfirmDialog access$getGuideDialog$p(WithdrawFragment fragment) {
        return fragment.guideDialog;
    }

    public static final void access$setDialogShowing$p(WithdrawFragment fragment, boolean showing) {
        fragment.dialogShowing = showing;
    }

    public static final void access$launchWithdrawPage(WithdrawFragment fragment) {
        fragment.launchWithdrawPage();
    }

    public static final ConfirmDialog access$getLoadingDialog$p(WithdrawFragment fragment) {
        return fragment.loadingDialog;
    }

    public static final void access$createLoadingView(WithdrawFragment fragment) {
        fragment.createLoadingView();
    }

    public static final void access$setNeedsRedirect$p(WithdrawFragment fragment, boolean redirect) {
        fragment.needsRedirect = redirect;
    }

    // Bridge for openRewardCenter with its default argument
    public static void openRewardCenter$default(WithdrawFragment fragment, boolean checkAdFree, int mask, Object marker) {
        // Example: mask 1 forces checkAdFree to false whatever was passed, while mask 0 keeps the
        // passed value.
        fragment.openRewardCenter((mask & 1) != 0 ? false : checkAdFree);
    }

    public static final void access$dispatchTaskResult(WithdrawFragment fragment, Outcome outcome) {
        fragment.onTaskResult(outcome);
    }

    public static final void access$dispatchTaskItem(WithdrawFragment fragment, WithdrawItem item) {
        fragment.handleTaskItem(item);
    }

    /**
     * Handles a child-view click inside a list row. With a left count of 0 or below, it only shows
     * a toast. Otherwise the item at position goes to handleTaskItem when it is a WithdrawItem;
     * other item types are ignored.
     */
    public static final void access$onItemChildClick(WithdrawFragment fragment, BaseQuickAdapter quickAdapter,
            View view, int position) {
        if (WithdrawState.instance.getLeftCount() <= 0) {
            Context context = view.getContext();
            String message = fragment.getString(ResourceIdBlockE.stringAppNameId);
            ToastUtils.showToast(context, message, 0);
        } else {
            Object item = quickAdapter.getItem(position);
            WithdrawItem withdrawItem;
            if (item instanceof WithdrawItem) {
                withdrawItem = (WithdrawItem) item;
            } else {
                withdrawItem = null;
            }
            if (withdrawItem != null) {
                fragment.handleTaskItem(withdrawItem);
            }
        }
    }

    public static final void access$onHomeClick(WithdrawFragment fragment, View view) {
        fragment.openHomeChannel();
    }

    /**
     * With needsRedirect set, the pause ad is shown on the activity that ActivityManager2 holds
     * for the home channel's target class, before the host's close callback runs. Without a
     * callback, nothing else happens.
     */
    public static final void access$onCloseClick(WithdrawFragment fragment, View view) {
        if (fragment.needsRedirect) {
            ChannelHub.getAdsChannel().showPause(ActivityManager2.Companion.getInstance()
                    .getActivity(ChannelHub.getHomeChannel().getTargetClass()), null);
        }
        Function0<Unit> callback = fragment.onCloseCallback;
        if (callback != null) {
            callback.invoke();
        }
    }

    /**
     * Each tap creates and shows a new prompt dialog in the child fragment manager.
     */
    public static final void access$onInfoClick(WithdrawFragment fragment, View view) {
        PromptDialogFragment dialog = new PromptDialogFragment();
        FragmentManager childFragmentManager = fragment.getChildFragmentManager();
        dialog.show(childFragmentManager, StringDecryptor.decrypt(""));
    }

    /**
     * Navigates through ARouter to the path stored in the withdraw history route string resource.
     */
    public static final void onFooterClick(View view) {
        ARouter.getInstance().build(view.getContext().getString(R.string.withdraw_history_route)).navigation();
    }

    public static final TaskListAdapter access$getAdapter$p(WithdrawFragment fragment) {
        return fragment.adapter;
    }

    public static final void access$setRequesting$p(WithdrawFragment fragment, boolean value) {
        fragment.requesting = value;
    }

    /**
     * Builds the first-run tip popup anchored on the panel view and shows it only when the
     * fragment has an activity. When the popup appears, it logs the event, calls markShown on
     * FlagStoreHolder and preloads the corner ad.
     */
    public static final void access$showTipPopup(TextView view, WithdrawFragment fragment) {
        PopupBuilder builder = new PopupBuilder();
        builder.setAnchor(view);
        builder.setDuration(200);
        builder.setOffset(20);
        builder.setCancelable(false);
        builder.setDismissListener(new PopupBuilder.PopupListener() {
            @Override
            public void onShown() {
                AnalyticsEvents.logEventWithOptionsDefaults(fragment.getString(R.string.stats_event_withdraw_tip_show), null, null, null, null, null,
                        null, null, null, null, null, 2046, null);
                FlagStoreHolder.instance.markShown();
                ChannelHub.getAdsChannel().preloadCorner();
            }

            @Override
            public void onDismiss() {
            }
        });
        builder.setAdapter(new TaskHeaderAdapter());
        Popup popup = builder.build();
        popup.setOnAction((topView, bottomView) -> onTipPopupAction(popup, fragment, topView, bottomView));
        popup.setOnDismiss(WithdrawFragment::onTipPopupDismiss);
        FragmentActivity activity = fragment.getActivity();
        if (activity != null) {
            popup.show(activity);
        }
    }

    /**
     * Confirm logs the click, dismisses the tip, and then opens both the guide popup and the home
     * task dialog. Close logs the click, dismisses the tip, and shows the guide popup only while
     * the popup flag is unset. An action with neither view does nothing, so the tip stays open.
     */
    public static final void onTipPopupAction(Popup popup, WithdrawFragment fragment, View topView, View bottomView) {
        if (topView != null) {
            AnalyticsEvents.logNonBlankEventDefaults(fragment.getString(R.string.stats_event_withdraw_tip_confirm_click), null, null, null, null, null,
                    null, null, null, null, null, null, null, null, null, null, null, 131070, null);
            popup.dismiss();
            fragment.showGuidePopup();
            fragment.openHomeChannel();
        } else if (bottomView != null) {
            AnalyticsEvents.logNonBlankEventDefaults(fragment.getString(R.string.stats_event_withdraw_tip_close_click), null, null, null, null, null,
                    null, null, null, null, null, null, null, null, null, null, null, 131070, null);
            popup.dismiss();
            if (!FlagStoreHolder.instance.isPopupShown()) {
                fragment.showGuidePopup();
            }
        }
    }

    /**
     * Uses the context from AppSdk because this static method has no fragment in scope.
     */
    public static final void onTipPopupDismiss() {
        AnalyticsEvents.logNonBlankEventDefaults(AppSdk.getContext().getString(R.string.stats_event_withdraw_tip_dismiss), null, null, null, null, null,
                null, null, null, null, null, null, null, null, null, null, null, 131070, null);
    }

    public static final void access$notifyTaskProgress(WithdrawFragment fragment, int taskId, int position, double rate) {
        fragment.onTaskProgress(taskId, position, rate);
    }

    public static final void access$requestShowRewardDialog(WithdrawFragment fragment, int taskId, int position,
            double rate, String taskName) {
        fragment.showRewardDialog(taskId, position, rate, taskName);
    }

    public static final void access$onRewardClick(WithdrawFragment fragment, View view) {
        fragment.showRewardSheet();
    }

    public static final void access$dispatchCoinReward(WithdrawFragment fragment, Context context, String title,
            String content, AdPlacement placement) {
        fragment.sendCoinReward(context, title, content, placement);
    }

    public static final void access$dispatchWithdrawLogin(WithdrawFragment fragment, Dialog dialog, int taskId,
            int position, double rate) {
        fragment.requestWithdrawLogin(dialog, taskId, position, rate);
    }
}
