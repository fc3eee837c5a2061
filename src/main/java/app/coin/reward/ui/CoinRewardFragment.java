/*
 * Drives a reward screen with a balance that counts up while the device charges, sign-in and
 * double-reward ad flows, and small reward icons that fly along a curve to the title.
 * onViewCreated calls startCountdown and then bindClickListeners: they bind the six day texts,
 * start the bounce animators, add the flying icons, start an hourly countdown, register the charge
 * receiver, subscribe to EventBus and observe task info from the view model. Charging broadcasts
 * reach updateWithdrawMode, which switches the visible groups and either runs the shared
 * balanceAnimator toward 200 or stops it and saves the balance to AppSettings.store. The reward
 * flows hand onSignTaskResult to the coin channel as their callback, and it starts startRewardFly,
 * which sends Handler messages 100 ms apart to animate each icon. markDataLoaded loads home info
 * and runs the chain handleSignReward, then handleDoubleReward, then onRewardTap.
 */
package app.coin.reward.ui;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Ref;
import kotlin.jvm.internal.Reflection;


import app.di.FactoryProvider;
import app.home.fragment.FragmentProvider;
import app.home.fragment.ViewModelStoreProvider;
import live.events.LiveDataUtilsKt;
import analytics.events.AnalyticsEvents;
import analytics.events.ChannelHub;
import analytics.events.UnitUtils;
import app.core.activity.callback.ActivityCallbacks;
import app.task.schedule.WithdrawState;
import app.ad.AdPlacement;
import app.core.ui.widget.dialog.base.ConfirmDialog;
import app.ui.fragment.LazyFragment;
import com.app.feature.widget.popup.Popup;
import com.app.feature.widget.popup.PopupBuilder;
import app.core.StringDecryptor;
import VU.wUwLVURll.lFwwtl.wyVtRy.battery.BatteryCapacityReader;
import VU.wUwLVURll.lFwwtl.wyVtRy.battery.TaskProgressChecker;
import ads.reward.dialog.AdDialogHelper;
import ads.reward.dialog2.AdDialogLauncher;
import app.coin.reward.ui.dialog.CoinTaskDialog;
import app.task.schedule.NoopSchedule;
import app.home.loading.LoadingPage;
import app.home.loading.SimpleLoadingPage;
import app.timer.BaseTimer;
import app.util.MainHandler;
import app.sdk.AppSdk;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.ViewModelProvider;

import cn.iwgang.countdownview.CountdownView;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.android.arouter.launcher.ARouter;
import com.weldeza.bridge.coin.ICoinChannel;
import com.weldeza.bridge.coin.IncentContentsItemBean;
import com.weldeza.bridge.coin.SignPromotionBean;
import com.weldeza.bridge.coin.SignRelationTaskBean;
import com.weldeza.bridge.coin.TaskInfoEntity;
import com.weldeza.bridge.coin.WithdrawBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class CoinRewardFragment extends LazyFragment implements View.OnClickListener {
    /**
     * Reward level last passed to updateRewardLevel; onTaskClick hands it to CoinTaskDialog.
     */
    public int status;
    /**
     * True while the guide popup from showGuidePopup is on screen; stopAnimations logs an event
     * when it is set.
     */
    public boolean pendingRefresh;
    /**
     * Set in bindTaskInfo to whether the third task-status entry is 0; passed to the coin task
     * dialog.
     */
    public boolean taskAvailable;
    /**
     * Balance in memory, updated on every frame of animateBalance; saved to AppSettings.store on
     * pause, when charging stops and after a withdraw.
     */
    public float balance;
    /**
     * End point of the reward flight in container coordinates, written by startRewardFly together
     * with targetX.
     */
    public float targetY;
    /**
     * Cancelled and cleared in onDestroy.
     */
    public BaseTimer countdownTimer;
    /**
     * Start point of the reward flight in container coordinates, written by startRewardFly
     * together with originX.
     */
    public float originY;
    /**
     * The six day-reward texts collected by bindRewardTexts; null until startCountdown runs, so
     * updateRewardLevel checks it before indexing.
     */
    public ArrayList<TextView> rewardTextViews;
    /**
     * Endless bounce on the second reward image; cancelled and nulled in onDestroy.
     */
    public AnimatorSet rewardIconAnimator;
    public TaskInfoEntity taskInfo;
    /**
     * Reward popup built by showRewardPopup; its own action handler and the LoadingPage ready
     * callback read it to dismiss it.
     */
    public Popup popup;
    /**
     * Last progress-button animator; updateProgress cancels it before starting a new one, so only
     * one runs at a time.
     */
    public ObjectAnimator progressAnimator;
    /**
     * Last charging state applied by updateWithdrawMode; it chooses between counting the balance
     * and showing the static status, and between the two popups in onRewardTap.
     */
    public boolean isWithdrawMode;
    public AnimatorSet leftIconAnimator;
    /**
     * The one number animator shared by animateNumber, requestWithdraw, updateWithdrawMode and
     * onDestroy; each of them cancels it and sets it to null before replacing it, so two counters
     * never write balance at once.
     */
    public ValueAnimator balanceAnimator;
    public float targetX;
    /**
     * Only the most recently started flight set is held here; onDestroy cancels that one.
     */
    public AnimatorSet flyAnimatorSet;
    public float originX;
    /**
     * True while the reward popup from showRewardPopup is shown; stopAnimations logs an event when
     * it is set.
     */
    public boolean hasPendingReward;
    /**
     * View cache used by findViewCached, keyed by view id; cleared in onDestroyView so views from
     * a destroyed hierarchy are not returned.
     */
    public Map<Integer, View> viewCache15;
    /**
     * Registered in registerChargeReceiver and unregistered in onDestroy; each broadcast is turned
     * into a charging flag for updateWithdrawMode.
     */
    public final BroadcastReceiver chargeReceiver;
    /**
     * Lazy view model; nothing is created until getViewModel is first called.
     */
    public final Lazy<HomeViewModel> viewModel;
    @SuppressLint("HandlerLeak")
    public final Handler messageHandler;
    /**
     * Off-screen ImageViews reused for every flight; filled by initRewardIcons.
     */
    public final List<ImageView> rewardIcons;
    /**
     * Drawable resource ids, one per flying icon, in the same order as rewardIcons.
     */
    public final List<Integer> iconIndexes;
    /**
     * Scratch x,y output of PathMeasure.getPosTan, reused on every frame by every running flight.
     */
    public final float[] positionBuffer = new float[2];
    /**
     * Message code that marks flight-chain messages in messageHandler.
     */
    public final int rewardWhat;

    /**
     * Receiver, view-model lazy and handler are all built here, but each one runs only later: on a
     * broadcast, on first access, or when a message arrives.
     */
    public CoinRewardFragment() {
        viewCache15 = new LinkedHashMap<>();
        StringDecryptor.decrypt("");
        chargeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A missing extra gives -1, which matches neither status constant, so it counts as
                // not charging.
                int batteryStatus = intent.getIntExtra(context.getString(R.string.battery_status_key), -1);
                boolean isCharging = batteryStatus == BatteryManager.BATTERY_STATUS_CHARGING
                        || batteryStatus == BatteryManager.BATTERY_STATUS_FULL;
                // The UI change is posted to the main handler so the views are touched on the main
                // thread; force is false so repeated broadcasts with the same state return early.
                MainHandler.getMainHandler().post(() -> updateWithdrawMode(isCharging, false));
            }
        };
        // Runs only when the view model is first created; requireContext throws if the fragment is
        // not attached at that moment.
        Function0<ViewModelProvider.Factory> factoryProducer = () -> {
            Context context = requireContext();
            return FactoryProvider.INSTANCE.createViewModelFactory(context);
        };
        FragmentProvider ownerProducer = new FragmentProvider(this);
        // Builds the lazy view model from the fragment's store provider and the factory above;
        // nothing is built until getValue is called.
        viewModel = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(HomeViewModel.class),
                new ViewModelStoreProvider(ownerProducer), factoryProducer);
        messageHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // msg.obj holds the index of the next icon; once it reaches rewardIcons.size() the
                // chain stops. With 6 icons, indexes 0 to 5 are animated and the message carrying
                // 6 does nothing.
                if (msg.what == rewardWhat) {
                    int index = (Integer) msg.obj;
                    if (index < rewardIcons.size()) {
                        // Every icon reads the shared origin and target fields, so a new
                        // startRewardFly during a chain redirects the icons that have not started
                        // yet.
                        animateFlyReward(originX, originY, targetX, targetY, rewardIcons.get(index), false);
                        index++;
                        scheduleRewardMessage(index);
                    }
                }
            }
        };
        rewardIcons = new ArrayList<>();
        iconIndexes = new ArrayList<>();
        // Assigned after the handler is built; the handler reads it only when a message arrives,
        // after the constructor has finished.
        rewardWhat = 99;
    }

    /**
     * Static so that it can be passed as a method reference to the reward popup's dismiss callback
     * in showRewardPopup; it only logs an event.
     */
    public static final void logPopupDismiss() {
        AnalyticsEvents.logNonBlankEventDefaults(AppSdk.getContext().getString(R.string.stats_event_reward_guide_dismiss), null, null, null, null, null, null, null, null,
                null, null, null, null, null, null, null, null, 131070, null);
    }

    /**
     * Order matters: the day texts must exist before updateRewardLevel uses them, and the receiver
     * is registered last because its first update touches views bound above.
     */
    public final void startCountdown() {
        bindRewardTexts();
        initRewardAnimators();
        setupRewardIcons();

        // 计算距离下一个小时的毫秒数
        long oneHourInMillis = 3600000; // 1小时的毫秒数
        // The time left until the next whole hour of epoch time. Example: at 20 minutes past,
        // millis % 3600000 = 1200000, so the countdown starts at 2400000 ms (40 minutes).
        long remainingTime = oneHourInMillis - System.currentTimeMillis() % oneHourInMillis;

        CountdownView countdownView = (CountdownView) findViewCached(AdViewIds.countdownViewId);
        if (countdownView != null) {
            // When the countdown ends it restarts with a new remainder, so it keeps running hour
            // by hour until onDestroy stops it.
            countdownView.setOnCountdownEndListener(it -> {
                long retryTime = 3600000; // 1小时的毫秒数
                long remaining = retryTime - System.currentTimeMillis() % retryTime;
                CountdownView view = (CountdownView) findViewCached(AdViewIds.countdownViewId);
                if (view != null) {
                    view.start(remaining);
                }
            });
        }

        CountdownView countdownView2 = (CountdownView) findViewCached(AdViewIds.countdownViewId);
        if (countdownView2 != null) {
            countdownView2.start(remainingTime);
        }

        // Also reads the saved balance and applies the current charging state, which is why it is
        // called last.
        registerChargeReceiver();
    }

    /**
     * Shows a blocking ConfirmDialog while the charge ad runs; the onStart, onStop and onLowMemory
     * callbacks each dismiss it, and onEvent turns the collected balance into a reward request.
     */
    public final void requestWithdraw() {
        FragmentActivity activity = getActivity();
        Dialog loading = activity != null ? new ConfirmDialog(activity, null, null, 6, null) : null;
        if (loading != null) {
            loading.show();
        }

        // The ad result arrives through onEvent as a result string and a data string; the second
        // branch below passes both on.
        ChannelHub.getAdsChannel().showCharge(getActivity(), new ActivityCallbacks() {
            @Override
            public void onStart() {
                super.onStart();
                if (loading != null) loading.dismiss();
            }

            @Override
            public void onStop() {
                super.onStop();
                if (loading != null) loading.dismiss();
            }

            @Override
            public void onLowMemory() {
                super.onLowMemory();
                if (loading != null) loading.dismiss();
            }

            @Override
            public void onEvent(String result, String data) {
                super.onEvent(result, data);

                // Stops any counting before the balance is taken, so no frame can write balance
                // after it is zeroed.
                ValueAnimator animator = balanceAnimator;
                if (animator != null) {
                    animator.cancel();
                }

                balanceAnimator = null;
                // Held in a FloatRef because the reward lambda below captures the amount and it
                // may be raised to 1 after capture.
                Ref.FloatRef reward = new Ref.FloatRef();
                reward.element = balance;
                // The balance is zeroed and saved here, before either branch below, including the
                // branch that returns when the permission check fails.
                balance = 0.0F;
                AppSettings.store.saveBalance(balance);
                // While charging, counting starts again from 0; otherwise the status text replaces
                // the number.
                if (isWithdrawMode) {
                    animateBalance();
                } else {
                    showStatusText(true, StringDecryptor.decrypt(""));
                }

                float amount = reward.element;
                ICoinChannel channel;
                Activity hostActivity;
                AdPlacement placement;
                Function0 onReward;
                Function0 onClose;
                if (amount > 0.0F) {
                    // The amount is raised to at least 1 and later cast to int, so 0.4 becomes 1
                    // and 3.7 becomes 3.
                    if (amount < 1.0F) {
                        reward.element = 1.0F;
                    }
                    channel = ChannelHub.getCoinChannel();
                    hostActivity = getHostActivity();
                    placement = AdPlacement.WITHDRAW;
                    onReward = () -> {
                        ChannelHub.getCoinChannel().requestRewardRelation(AppSdk.getContext().getString(R.string.charge_task_name), (int) reward.element,
                                CoinRewardFragment.this::onSignTaskResult);
                        return Unit.INSTANCE;
                    };
                    onClose = CoinRewardFragment.this::flyToTitle;
                } else {
                    // With no collected balance, the reward comes from the ad result and needs the
                    // home channel's permission check to pass first.
                    if (!ChannelHub.getHomeChannel().checkTaskPermission(getHostActivity())) {
                        return;
                    }
                    channel = ChannelHub.getCoinChannel();
                    hostActivity = getHostActivity();
                    placement = AdPlacement.WITHDRAW;
                    onReward = () -> {
                        // result is parsed as the reward amount and data is passed through
                        // unchanged.
                        ChannelHub.getCoinChannel().requestSignRelation(AppSdk.getContext().getString(R.string.charge_task_name), UnitUtils.stringToFloat(result), data,
                                CoinRewardFragment.this::onSignTaskResult);
                        return Unit.INSTANCE;
                    };
                    onClose = CoinRewardFragment.this::flyToTitle;
                }
                // Both branches show the same countdown dialog and differ only in onReward; when
                // it closes, flyToTitle plays the icon flight.
                ICoinChannel.DefaultImpls.showTaskCountdownDialog$default(channel, hostActivity, placement, null, onReward, onClose, 4, null);
            }
        });
    }

    /**
     * The start value is the in-memory balance when it is nonzero, otherwise the stored balance.
     * Example: balance 0 and stored 35 gives 35; balance 12 and stored 35 gives 12; both 0 gives
     * 0.
     */
    public final void animateBalance() {
        float start = AppSettings.store.getBalance();
        if (balance == 0.0F && start == 0.0F) {
            start = 0.0F;
        } else if (balance != 0.0F || start == 0.0F) {
            start = balance;
        }

        // Counts linearly to 200 over 1,000,000 ms whatever the start value, so starting at 50
        // climbs 0.15 per second.
        animateNumber(Float.valueOf(start), Float.valueOf(200.0F), 1000000L, value -> {
            // The balance is parsed back from the formatted text, so it keeps only the digits
            // shown on screen.
            balance = UnitUtils.stringToFloat(value);
            // The last animated value is exactly 200, so this equality switches to the status text
            // when counting finishes.
            if (balance == 200.0F) {
                showStatusText(true, StringDecryptor.decrypt(""));
            } else {
                showStatusText(false, "");
                TextView balanceText = (TextView) findViewCached(AdViewIds.balanceTextId);
                if (balanceText != null) {
                    balanceText.setText("" + value);
                }
            }
            return Unit.INSTANCE;
        });
    }

    /**
     * The view model loads home info; its task info reaches bindTaskInfo through the observer set
     * in bindClickListeners. The sign-reward chain then starts.
     */
    @Override
    public void markDataLoaded() {
        super.markDataLoaded();
        getViewModel().loadHomeInfo();
        updateSignState();
    }

    /**
     * Only ids that are found get cached, so an id that is missing is searched again on every
     * call; the result is null when the root view is absent.
     */
    public View findViewCached(int id) {
        Map<Integer, View> cache = viewCache15;
        View view = cache.get(id);
        if (view == null) {
            View root = getRootView();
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
        viewCache15.clear();
    }

    /**
     * Moves the icon along a quadratic curve from start to end while scaling it. clearFocus only
     * changes the control point; the handler chain passes false.
     */
    public final void animateFlyReward(float startX, float startY, float endX, float endY, ImageView iconView, boolean clearFocus) {
        if (iconView == null) {
            return;
        }

        iconView.setVisibility(View.VISIBLE);

        Path path = new Path();
        // The control point decides the bend. With clearFocus false, start (100,200) and end
        // (300,50) give control (200,200). With true they give (400,100).
        path.moveTo(startX, startY);

        // 计算控制点的坐标
        startX = clearFocus ? startX + endX : (startX + endX) / 2;
        final float controlY = clearFocus ? (startY + endY - 50) / 2 : startY;
        path.quadTo(startX, controlY, endX, endY); // 使用二次贝塞尔曲线连接起点和终点

        PathMeasure pathMeasure = new PathMeasure(path, false);

        // Animates the distance along the path from 0 to its full length in 700 ms, at a steady
        // rate because the interpolator is linear.
        final ValueAnimator flyAnimator = ValueAnimator.ofFloat(0f, pathMeasure.getLength());
        flyAnimator.setDuration(700L); // 设置动画时长为700ms
        flyAnimator.setInterpolator(new LinearInterpolator()); // 使用线性插值器

        // Two 900 ms animators on the icon with values 0.4, 1, 0; their property names come from
        // StringDecryptor.
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(iconView, StringDecryptor.decrypt(""), new float[]{0.4F, 1.0F, 0.0F});
        animatorX.setDuration(900L);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(iconView, StringDecryptor.decrypt(""), new float[]{0.4F, 1.0F, 0.0F});
        animatorY.setDuration(900L);

        flyAnimatorSet = new AnimatorSet();
        // The three animators start together, so the scaling runs 200 ms past the end of the
        // movement.
        flyAnimatorSet.play(animatorY).with(animatorX).with(flyAnimator);
        flyAnimatorSet.start();

        // start() draws its first frame only on a later frame callback, so the update listener
        // added here still sees every frame.
        flyAnimator.addUpdateListener(animation -> {
            final float currentLength = (Float) animation.getAnimatedValue();
            // Converts the distance travelled into x,y on the path; the shared buffer is read at
            // once, before another flight can overwrite it.
            pathMeasure.getPosTan(currentLength, positionBuffer, null);
            // 设置图片移动坐标
            iconView.setTranslationX(positionBuffer[0]);
            iconView.setTranslationY(positionBuffer[1]);
            // 同时改变透明度
            iconView.setAlpha(endX / currentLength);
        });

        flyAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The icon is hidden but keeps its last translation; the next flight sets a new
                // position on its first frame.
                iconView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * On success, posts a NoopSchedule event, which onTaskDone handles by reloading home info.
     */
    public final void requestReward(int levelId, int level, double amount, String adId) {
        ChannelHub.getMineChannel().submitReward(getContext(), levelId, level, amount, adId, ok -> {
            if (ok) {
                EventBus.getDefault().post(new NoopSchedule());
            }
            return Unit.INSTANCE;
        });
    }

    /**
     * signed is 0 when the user is not logged in; the dialog is then skipped and onComplete runs
     * at once, so the rest of the chain still continues.
     */
    public final void handleSignReward(int signed, int withdrawable, Function0<Unit> onComplete) {
        if (signed == 0) {
            if (onComplete != null) {
                onComplete.invoke();
            }
            return;
        }
        // Filled by keepAdResult when the dialog reports an ad result; the onReward lambda reads
        // them afterwards. They default to 0.0 and an empty string.
        Ref.DoubleRef adCode = new Ref.DoubleRef();
        Ref.ObjectRef<String> adValue = new Ref.ObjectRef<>();
        adValue.element = "";
        Function0<Unit> onReward = () -> {
            AnalyticsEvents.logEventWithOptionsDefaults(AppSdk.getContext().getString(R.string.stats_event_sign_reward_watched), null, null, null, null, null, null, null, null,
                    null, null, 2046, null);
            int[] results;
            if (taskInfo != null) {
                results = TaskProgressChecker.INSTANCE.parseTaskStatus(taskInfo);
            } else {
                results = null;
            }
            // The first task-status entry, with 0 when taskInfo is null or the array is empty.
            int first = 0;
            if (results != null) {
                Integer value = ArraysKt.getOrNull(results, 0);
                if (value != null) {
                    first = value;
                }
            }
            if (first == 0) {
                ChannelHub.getCoinChannel().requestSignRelation(AppSdk.getContext().getString(R.string.sign_task_name), adCode.element, adValue.element,
                        this::onSignTaskResult);
            } else {
                ChannelHub.getCoinChannel().requestSignRelation(AppSdk.getContext().getString(R.string.sign_task_name), adCode.element, adValue.element,
                        this::onSignTaskResult);
            }
            return Unit.INSTANCE;
        };
        // onComplete runs when the exit dialog closes, whether or not a reward was watched.
        app.ad.dialog.AdDialogHelper.instance.showExitDialog(getHostActivity(), keepAdResult(adCode, adValue), onReward, () -> {
            if (onComplete != null) {
                onComplete.invoke();
            }
            return Unit.INSTANCE;
        });
    }

    /**
     * Does nothing when there is no activity; the welcome ad's data string becomes the adId for
     * requestReward, and the dialog is dismissed when the ad is destroyed.
     */
    public final void showLevelRewardDialog(final Dialog dialog, final int levelId, final int level, final double amount) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            ChannelHub.getAdsChannel().showWelcome(activity, new ActivityCallbacks() {
                @Override
                public void onEvent(String result, String data) {
                    super.onEvent(result, data);
                    requestReward(levelId, level, amount, data);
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
     * Does nothing if any view is null. Otherwise it converts both view centres into container
     * coordinates, stores them in the shared flight fields and starts the icon chain.
     */
    public final void startRewardFly(View fromView, View toView, ViewGroup container) {
        if (fromView == null) {
            return;
        }
        if (toView == null) {
            return;
        }
        if (container == null) {
            return;
        }
        int[] fromLocation = new int[2];
        fromView.getLocationInWindow(fromLocation);
        int[] toLocation = new int[2];
        toView.getLocationInWindow(toLocation);
        int[] containerLocation = new int[2];
        container.getLocationInWindow(containerLocation);
        // Offsets move the point from the view centre to the icon's top-left corner. Example: from
        // at x 300 with width 200 and the container at x 0 gives originX = 300 + 100 - 110 = 290.
        originX = fromLocation[0] - containerLocation[0] + fromView.getWidth() / 2 - 110;
        originY = fromLocation[1] - containerLocation[1] + fromView.getHeight() / 2 - 120;
        // 50 and 75 are half of the 100x150 icon size set in initRewardIcons, so an icon lands
        // centred on the target view.
        targetX = toLocation[0] - containerLocation[0] + toView.getWidth() / 2 - 50;
        targetY = toLocation[1] - containerLocation[1] + toView.getHeight() / 2 - 75;
        // Message 0 starts the chain; each handled message animates one icon and schedules the
        // next.
        Message message = Message.obtain();
        message.what = rewardWhat;
        message.obj = 0;
        messageHandler.sendMessage(message);
    }

    /**
     * Shared callback for every sign and reward request. It marks the sign task done, takes the
     * value of the first incentive item, with 0 when anything is null or the list is empty, then
     * updates the countdown and plays the flight.
     */
    public final Unit onSignTaskResult(SignRelationTaskBean bean) {
        AppSettings.store.markSignTaskDone();
        int reward = 0;
        if (bean != null) {
            SignPromotionBean promotion = bean.getPromotion();
            if (promotion != null) {
                ArrayList<IncentContentsItemBean> incentContents = promotion.getIncentContents();
                if (incentContents != null) {
                    IncentContentsItemBean item = CollectionsKt.getOrNull(incentContents, 0);
                    if (item != null) {
                        reward = item.getValue();
                    }
                }
            }
        }
        ChannelHub.getCoinChannel().updateTaskCountdown(reward);
        startRewardFly((ImageView) findViewCached(AdViewIds.levelIconId), (TextView) findViewCached(AdViewIds.titleTextId),
                (ConstraintLayout) findViewCached(AdViewIds.rewardContainerId));
        return Unit.INSTANCE;
    }

    /**
     * parseTaskStatus must return at least four entries, because indexes 2 and 3 are read
     * directly: entry 2 gives availability and entry 3 the reward level.
     */
    public final void bindTaskInfo(TaskInfoEntity input) {
        taskInfo = input;
        refreshTaskInfo();
        int[] results = TaskProgressChecker.INSTANCE.parseTaskStatus(input);
        taskAvailable = results[2] == 0;
        updateRewardLevel(results[3]);

        int status = results[0];
        int pointsText = results[1];
    }

    /**
     * Replaces any running balance animation with a linear one and gives the callback each frame's
     * value as formatted text.
     */
    public final void animateNumber(Number fromValue, Number toValue, long duration,
            Function1<? super String, Unit> callback) {
        ValueAnimator animator = balanceAnimator;
        if (animator != null) {
            animator.cancel();
        }

        balanceAnimator = null;
        balanceAnimator = ValueAnimator.ofFloat(fromValue.floatValue(), toValue.floatValue()).setDuration(duration);
        // The format is two string resources followed by 'f'; whether toValue is a Float picks the
        // digits resource.
        final String decimals = AppSdk.getContext().getString(R.string.number_format_prefix)
                + AppSdk.getContext().getString(toValue instanceof Float ? R.string.float_digits : R.string.int_digits) + 'f';

        ValueAnimator interpolated = balanceAnimator;
        if (interpolated != null) {
            interpolated.setInterpolator(new LinearInterpolator());
        }

        ValueAnimator listened = balanceAnimator;
        if (listened != null) {
            listened.addUpdateListener(animation -> {
                Object animatedValue = animation.getAnimatedValue();
                if (animatedValue instanceof Float && callback != null) {
                    // Locale.CHINA writes '.' as the decimal separator, so the text can be parsed
                    // back as a float by the callback in animateBalance.
                    String text = String.format(Locale.CHINA, decimals, Arrays.copyOf(new Object[]{animatedValue}, 1));
                    callback.invoke(text);
                }
            });
        }

        ValueAnimator started = balanceAnimator;
        if (started != null) {
            started.start();
        }
    }

    /**
     * Shows either the status text or the balance layout, never both; an empty text keeps whatever
     * the status text already showed.
     */
    public final void showStatusText(boolean showText, String text) {
        if (showText) {
            TextView statusTextView = (TextView) findViewCached(AdViewIds.statusTextId);
            if (statusTextView != null) {
                statusTextView.setVisibility(View.VISIBLE);
            }
            LinearLayout statusLayout = (LinearLayout) findViewCached(AdViewIds.statusLayoutId);
            if (statusLayout != null) {
                statusLayout.setVisibility(View.GONE);
            }
        } else {
            TextView statusTextView = (TextView) findViewCached(AdViewIds.statusTextId);
            if (statusTextView != null) {
                statusTextView.setVisibility(View.GONE);
            }
            LinearLayout statusLayout = (LinearLayout) findViewCached(AdViewIds.statusLayoutId);
            if (statusLayout != null) {
                statusLayout.setVisibility(View.VISIBLE);
            }
        }

        if (!TextUtils.isEmpty(text)) {
            TextView statusTextView = (TextView) findViewCached(AdViewIds.statusTextId);
            if (statusTextView != null) {
                statusTextView.setText(text);
            }
        }
    }

    /**
     * Refreshes the battery level text on every call. It then applies a mode change only when the
     * charging state differs from isWithdrawMode, or when forceUpdate is set.
     */
    public final void updateWithdrawMode(boolean isCharging, boolean forceUpdate) {
        int level = BatteryCapacityReader.getBatteryCapacity(getContext());
        TextView countText = (TextView) findViewCached(AdViewIds.countTextId);
        if (countText != null) {
            countText.setText(level + "");
        }

        // The receiver can fire many times with the same state; returning here stops it restarting
        // the balance animation and the icon animation each time.
        if (!forceUpdate && isWithdrawMode == isCharging) {
            return;
        }
        isWithdrawMode = isCharging;
        // 更新UI显示模式
        ConstraintLayout mainGroup = (ConstraintLayout) findViewCached(AdViewIds.mainGroupId);
        // Charging shows the main group and the Lottie view and hides the loading group; not
        // charging does the opposite.
        if (isCharging) {
            if (mainGroup != null) {
                mainGroup.setVisibility(View.VISIBLE);
            }

            LottieAnimationView lav = (LottieAnimationView) findViewCached(AdViewIds.lottieViewId);
            if (lav != null) lav.setVisibility(View.VISIBLE);

            ConstraintLayout loadingGroup = (ConstraintLayout) findViewCached(AdViewIds.loadingGroupId);
            if (loadingGroup != null) loadingGroup.setVisibility(View.GONE);
        } else {
            if (mainGroup != null) {
                mainGroup.setVisibility(View.GONE);
            }

            LottieAnimationView lav = (LottieAnimationView) findViewCached(AdViewIds.lottieViewId);
            if (lav != null) lav.setVisibility(View.GONE);

            ConstraintLayout loadingGroup = (ConstraintLayout) findViewCached(AdViewIds.loadingGroupId);
            if (loadingGroup != null) loadingGroup.setVisibility(View.VISIBLE);
        }

        if (isWithdrawMode) {
            startIconAnimation();
        } else {
            stopIconAnimation();
        }

        // Charging resumes counting from the current balance; otherwise the balance is saved
        // before counting stops, so the value is kept across the gap.
        if (isCharging) {
            animateBalance();
        } else {
            AppSettings.store.saveBalance(balance);
            ValueAnimator animator = balanceAnimator;
            if (animator != null) {
                animator.cancel();
            }
            balanceAnimator = null;
        }
    }

    /**
     * Builds one bounce animator per reward image; a missing image leaves its animator null and it
     * is skipped.
     */
    public final void initRewardAnimators() {
        // 初始化动画
        ImageView imageView1 = (ImageView) findViewCached(AdViewIds.rewardImageId);
        if (imageView1 != null) {
            leftIconAnimator = createBounceAnimator(imageView1);
        }

        // 初始化动画
        ImageView imageView2 = (ImageView) findViewCached(AdViewIds.rewardImageId2);
        if (imageView2 != null) {
            rewardIconAnimator = createBounceAnimator(imageView2);
        }

        ConstraintLayout rewardLayout = (ConstraintLayout) findViewCached(AdViewIds.rewardAnimGroupId);
        // Starting is posted to the group so the images are laid out before they move.
        if (rewardLayout != null) rewardLayout.post(() -> {
            AnimatorSet left = leftIconAnimator;
            if (left != null) left.start();
            AnimatorSet right = rewardIconAnimator;
            if (right != null) right.start();
        });
    }

    /**
     * withdrawable is 0 only when neither an account nor a phone is bound. The sign step, then the
     * double step, then the popup tap run in sequence through their completion callbacks.
     */
    public final void updateSignState() {
        int loggedIn = ChannelHub.getMineChannel().isLoggedIn() ? 1 : 0;
        boolean accountBound = ChannelHub.getMineChannel().isAccountBound();
        int withdrawable = 1;
        if (!accountBound && !ChannelHub.getMineChannel().isPhoneBound()) {
            withdrawable = 0;
        }
        logSignState();
        TaskProgressChecker.INSTANCE.setState(withdrawable);
        // Copied into a local so the nested lambda captures it.
        int state = withdrawable;

        handleSignReward(loggedIn, withdrawable, () -> {
            logRewardState();
            handleDoubleReward(loggedIn, state, () -> {
                onRewardTap();
                return Unit.INSTANCE;
            });
            return Unit.INSTANCE;
        });
    }

    /**
     * The dialog's first callback records the ad code, the value and a day count; on close a sign
     * request is made only when that day count is above 0.
     */
    public final void onTaskClick() {
        AnalyticsEvents.logNonBlankEventDefaults(getString(R.string.stats_event_coin_task_click), null, null, null, null, null, null, null, null,
                null, null, null, null, null, null, null, null, 131070, null);
        Ref.DoubleRef adCode = new Ref.DoubleRef();
        Ref.ObjectRef<String> adValue = new Ref.ObjectRef<>();
        adValue.element = "";
        Ref.IntRef taskDone = new Ref.IntRef();
        CoinTaskDialog.INSTANCE.prepare();
        CoinTaskDialog.INSTANCE.showCoinDialog(getHostActivity(), status, taskAvailable, (code, value, day) -> {
            adCode.element = code;
            adValue.element = value;
            taskDone.element = day;
            return Unit.INSTANCE;
        }, () -> {
            if (taskDone.element > 0) {
                ChannelHub.getCoinChannel().requestSignRelation(AppSdk.getContext().getString(R.string.sign_task_name), adCode.element, adValue.element,
                        this::onSignTaskResult);
            }
            return Unit.INSTANCE;
        });
    }

    public final void logSignState() {
        AnalyticsEvents.logEventWithOptionsDefaults(getString(R.string.stats_event_sign_state),
                StringDecryptor.decrypt(ChannelHub.getMineChannel().isLoggedIn() ? "" : ""), null, null, null, null,
                null, null, null, null, null, 2044, null);
    }

    /**
     * EventBus rejects a second registration of the same subscriber, so this must run once per
     * view, paired with the unregister in onDestroyView.
     */
    public final void bindClickListeners() {
        EventBus.getDefault().register(this);

        ImageView iv = (ImageView) findViewCached(AdViewIds.rewardImageId);
        if (iv != null) iv.setOnClickListener(this);
        iv = (ImageView) findViewCached(AdViewIds.rewardImageId2);
        if (iv != null) iv.setOnClickListener(this);

        ConstraintLayout ctl = (ConstraintLayout) findViewCached(AdViewIds.ruleGroupId);
        if (ctl != null) ctl.setOnClickListener(this);
        ctl = (ConstraintLayout) findViewCached(AdViewIds.helpGroupId);
        if (ctl != null) ctl.setOnClickListener(this);

        CountdownView ctv = (CountdownView) findViewCached(AdViewIds.countdownViewId);
        if (ctv != null) ctv.setOnClickListener(this);

        ctl = (ConstraintLayout) findViewCached(AdViewIds.withdrawGroupId);
        if (ctl != null) ctl.setOnClickListener(this);
        ctl = (ConstraintLayout) findViewCached(AdViewIds.withdrawButtonId);
        if (ctl != null) ctl.setOnClickListener(this);
        ctl = (ConstraintLayout) findViewCached(AdViewIds.mainGroupId);
        if (ctl != null) ctl.setOnClickListener(this);
        ctl = (ConstraintLayout) findViewCached(AdViewIds.loadingGroupId);
        if (ctl != null) ctl.setOnClickListener(this);

        // Each task-info event from the view model goes to bindTaskInfo, which refreshes texts,
        // availability and reward level.
        LiveDataUtilsKt.observeEvent(this, getViewModel().getTaskInfoLiveData(), new Function1<TaskInfoEntity, Unit>() {
            @Override
            public Unit invoke(TaskInfoEntity info) {
                bindTaskInfo(info);
                return Unit.INSTANCE;
            }
        });
    }

    /**
     * The first animator runs once from 0 to 10 and back; the second runs from 0 to -10 and back
     * forever. The set's duration applies 1500 ms to each child, and the property names come from
     * StringDecryptor.
     */
    public final AnimatorSet createBounceAnimator(View targetView) {
        // 创建并配置属性动画
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator firstAnim = ObjectAnimator.ofFloat(targetView, StringDecryptor.decrypt(""), new float[]{0.0f, 10.0f, 0.0f});
        ObjectAnimator secondAnim = ObjectAnimator.ofFloat(targetView, StringDecryptor.decrypt(""), new float[]{0.0f, -10.0f, 0.0f});
        secondAnim.setRepeatMode(ValueAnimator.REVERSE); // 使用 REVERSE 模式自动反向
        secondAnim.setRepeatCount(ValueAnimator.INFINITE);
        animatorSet.setDuration(1500L);
        animatorSet.playSequentially(firstAnim, secondAnim);
        return animatorSet;
    }

    /**
     * 100 ms between icons. With 6 icons, flights start at about 0, 100, 200, 300, 400 and 500 ms.
     */
    public final void scheduleRewardMessage(int index) {
        Message message = Message.obtain();
        message.what = rewardWhat;
        message.obj = index;
        messageHandler.sendMessageDelayed(message, 100L);
    }

    /**
     * When withdrawable is 0, the dialog is skipped, both store flags are set, and onComplete
     * runs.
     */
    public final void handleDoubleReward(int signed, int withdrawable, Function0<Unit> onComplete) {
        if (withdrawable == 0) {
            AppSettings.store.markSignChecked();
            if (!AppSettings.store.isDoubleRewardShown()) {
                AppSettings.store.markDoubleRewardShown();
            }
            if (onComplete != null) {
                onComplete.invoke();
            }
            return;
        }
        Ref.DoubleRef adCode = new Ref.DoubleRef();
        Ref.ObjectRef<String> adValue = new Ref.ObjectRef<>();
        adValue.element = "";
        // The first time, the full reward dialog is shown; after the flag is set, the lite dialog
        // is used. Both branches use the same reward and close handlers.
        if (!AppSettings.store.isDoubleRewardShown()) {
            Function0<Unit> onReward = () -> {
                AnalyticsEvents.logEventWithOptionsDefaults(AppSdk.getContext().getString(R.string.stats_event_double_reward_watched), null, null, null, null, null, null, null, null,
                        null, null, 2046, null);
                int[] results;
                if (taskInfo != null) {
                    results = TaskProgressChecker.INSTANCE.parseTaskStatus(taskInfo);
                } else {
                    results = null;
                }
                Integer value;
                int second;
                // The second task-status entry, with 0 when taskInfo is null or the array has
                // fewer than two entries.
                if (results != null && (value = ArraysKt.getOrNull(results, 1)) != null) {
                    second = value;
                } else {
                    second = 0;
                }
                if (second == 1) {
                    ChannelHub.getCoinChannel().requestSignRelation(AppSdk.getContext().getString(R.string.double_task_name), adCode.element, adValue.element,
                            this::onSignTaskResult);
                } else {
                    ChannelHub.getCoinChannel().requestSignRelation(AppSdk.getContext().getString(R.string.double_task_name), adCode.element, adValue.element,
                            this::onSignTaskResult);
                }
                return Unit.INSTANCE;
            };
            Function0<Unit> onClose = () -> {
                // On close, the progress-checker state is reset to 0, the flight plays and the
                // chain continues.
                TaskProgressChecker.INSTANCE.setState(0);
                startRewardFly((ImageView) findViewCached(AdViewIds.levelIconId),
                        (TextView) findViewCached(AdViewIds.titleTextId),
                        (ConstraintLayout) findViewCached(AdViewIds.rewardContainerId));
                if (onComplete != null) {
                    onComplete.invoke();
                }
                return Unit.INSTANCE;
            };
            AdDialogHelper.INSTANCE.showRewardDialog(getHostActivity(), withdrawable,
                    keepAdResult(adCode, adValue), onReward, onClose);
        } else {
            Function0<Unit> onReward = () -> {
                AnalyticsEvents.logEventWithOptionsDefaults(AppSdk.getContext().getString(R.string.stats_event_double_reward_lite_watched), null, null, null, null, null, null, null, null,
                        null, null, 2046, null);
                int[] results;
                if (taskInfo != null) {
                    results = TaskProgressChecker.INSTANCE.parseTaskStatus(taskInfo);
                } else {
                    results = null;
                }
                Integer value;
                int second;
                if (results != null && (value = ArraysKt.getOrNull(results, 1)) != null) {
                    second = value;
                } else {
                    second = 0;
                }
                if (second == 1) {
                    ChannelHub.getCoinChannel().requestSignRelation(AppSdk.getContext().getString(R.string.double_task_name), adCode.element, adValue.element,
                            this::onSignTaskResult);
                } else {
                    ChannelHub.getCoinChannel().requestSignRelation(AppSdk.getContext().getString(R.string.double_task_name), adCode.element, adValue.element,
                            this::onSignTaskResult);
                }
                return Unit.INSTANCE;
            };
            Function0<Unit> onClose = () -> {
                TaskProgressChecker.INSTANCE.setState(0);
                startRewardFly((ImageView) findViewCached(AdViewIds.levelIconId),
                        (TextView) findViewCached(AdViewIds.titleTextId),
                        (ConstraintLayout) findViewCached(AdViewIds.rewardContainerId));
                if (onComplete != null) {
                    onComplete.invoke();
                }
                return Unit.INSTANCE;
            };
            AdDialogHelper.INSTANCE.showRewardDialogLite(getHostActivity(), withdrawable,
                    keepAdResult(adCode, adValue), onReward, onClose);
        }
    }

    @Override
    public void initViews(Bundle bundle) {
    }

    /**
     * The first call creates the view model through the factory built in the constructor.
     */
    public final HomeViewModel getViewModel() {
        return viewModel.getValue();
    }

    @Override
    public int getLayoutId() {
        return AdLayouts.rewardLayout;
    }

    /**
     * The loop runs over the first count day texts and caps level 7 at 6, to match the six views;
     * level must therefore be between 0 and 7. Example: level 3 updates texts 0 to 2.
     */
    public final void updateRewardLevel(int level) {
        status = level;
        int count = level == 7 ? 6 : level;

        for (int i = 0; i < count; i++) {
            ArrayList<TextView> textList = rewardTextViews;
            TextView textView;
            if (textList != null) {
                textView = textList.get(i);
            } else {
                textView = null;
            }
            if (textView != null) {
                textView.setText(StringDecryptor.decrypt(""));
            }
        }

        // Only the final level changes the group background.
        if (level == 7) {
            ConstraintLayout group = (ConstraintLayout) findViewCached(AdViewIds.rewardAnimGroupId);
            if (group != null) {
                group.setBackground(ContextCompat.getDrawable(getHostActivity(), ViewIds.dialogButtonId));
            }
        }
    }

    /**
     * rate is a percent, so the button offset is rate × bar width / 100. Example: rate 40 with a
     * 500 px bar gives 200 px. Before the bar is measured, its width is 0.
     */
    public final void updateProgress() {
        int rate = WithdrawState.instance.getRate();
        ProgressBar progressBar = (ProgressBar) findViewCached(AdViewIds.progressBarId);
        if (progressBar != null) progressBar.setProgress(rate);

        float offset = (float) rate * ((ProgressBar) findViewCached(AdViewIds.progressBarId)).getMeasuredWidth() / 100;
        // The previous animator is cancelled first, so a quick refresh does not leave two
        // animators moving the button.
        ObjectAnimator previous = progressAnimator;
        if (previous != null) {
            previous.cancel();
        }

        TextView tv = (TextView) findViewCached(AdViewIds.progressTextId);
        if (tv != null) tv.setText(rate + "");

        Button b = (Button) findViewCached(AdViewIds.progressButtonId);
        if (b != null) {
            // The single value animates from the button's current value to the offset; the
            // property name comes from StringDecryptor.
            ObjectAnimator animator = ObjectAnimator.ofFloat(b, StringDecryptor.decrypt(""), new float[]{offset});
            progressAnimator = animator;
            if (animator != null) {
                animator.start();
            }
        }
    }

    /**
     * Navigates with no transition animation; the pending transition is overridden only when the
     * context is an Activity.
     */
    public final void openHomePage() {
        ARouter.getInstance().build(getString(R.string.wallet_route)).withTransition(0, 0).navigation();
        Context context = getContext();
        Activity activity;
        if (context instanceof Activity) {
            activity = (Activity) context;
        } else {
            activity = null;
        }

        if (activity != null) {
            activity.overridePendingTransition(0, 0);
        }
    }

    /**
     * Last step of the chain started by updateSignState: the reward popup while charging,
     * otherwise the guide popup.
     */
    public final void onRewardTap() {
        if (isWithdrawMode) {
            showRewardPopup();
        } else {
            showGuidePopup();
        }
    }

    /**
     * Buckets by battery level: 0 to 40, 41 to 60, 61 to 80, and 81 to 99. A value of 100, or
     * anything outside those ranges, gets the last image. Because the checks run in order, 40
     * falls in the first bucket; for example 75 selects the third image.
     */
    public final void updateLevelIcon() {
        int level = BatteryCapacityReader.getBatteryCapacity(getContext());
        ImageView iv = null;
        if (0 <= level && level < 41) {
            iv = (ImageView) findViewCached(AdViewIds.levelIconId);
            if (iv != null) iv.setBackgroundResource(ViewIds.keypadImageId);
        } else if (40 <= level && level < 61) {
            iv = (ImageView) findViewCached(AdViewIds.levelIconId);
            if (iv != null) iv.setBackgroundResource(ViewIds.keypadBackId);
        } else if (60 <= level && level < 81) {
            iv = (ImageView) findViewCached(AdViewIds.levelIconId);
            if (iv != null) iv.setBackgroundResource(ViewIds.dialogTitleId);
        } else if (80 <= level && level < 100) {
            iv = (ImageView) findViewCached(AdViewIds.levelIconId);
            if (iv != null) iv.setBackgroundResource(ViewIds.keypadCellId);
        } else {
            iv = (ImageView) findViewCached(AdViewIds.levelIconId);
            if (iv != null) iv.setBackgroundResource(ViewIds.keypadRowId);
        }
    }

    public final void showGuidePopup() {
        // Nothing is shown once the store's limit is reached; each popup shown records itself
        // through markPopupShown.
        if (AppSettings.store.isLimitReached()) {
            return;
        }
        ImageView iv = (ImageView) findViewCached(AdViewIds.rewardImageId3);
        if (iv != null) {
            PopupBuilder builder = new PopupBuilder();
            builder.setAnchor(iv);
            builder.setDuration(200);
            builder.setOffset(20);
            builder.setCancelable(false);
            builder.setDismissListener(new PopupBuilder.PopupListener() {
                @Override
                public void onShown() {
                    pendingRefresh = true;
                    AppSettings.store.markPopupShown();
                }

                @Override
                public void onDismiss() {
                    pendingRefresh = false;
                }
            });
            builder.setAdapter(new SimpleLoadingPage());
            Popup guidePopup = builder.build();
            // Confirm starts a withdraw and then dismisses. Close only dismisses. A call with
            // neither view does nothing.
            guidePopup.setOnAction((confirmView, closeView) -> {
                if (confirmView != null) {
                    requestWithdraw();
                } else if (closeView == null) {
                    return;
                }
                guidePopup.dismiss();
            });
            FragmentActivity activity = getActivity();
            if (activity != null) {
                guidePopup.show(activity);
            }
        }
    }

    /**
     * Offers a fixed amount of 0.3. The level id and level are -1 when there is no withdraw bean.
     */
    public final void showLevelUpDialog() {
        if (!ChannelHub.getHomeChannel().checkTaskPermission(getHostActivity())) {
            return;
        }
        ChannelHub.getCoinChannel().showAmountDialog(getHostActivity(), 0.3, new Function1<Dialog, Unit>() {
            @Override
            public Unit invoke(Dialog dialog) {
                WithdrawBean withdrawBean = WithdrawState.instance.getWithdrawBean();
                int levelId = withdrawBean != null ? withdrawBean.getLevel_id() : -1;
                WithdrawBean levelBean = WithdrawState.instance.getWithdrawBean();
                showLevelRewardDialog(dialog, levelId, levelBean != null ? levelBean.getLevel() : -1, 0.3);
                return Unit.INSTANCE;
            }
        }, () -> Unit.INSTANCE);
    }

    /**
     * Stops the frame animation and then resets the background to the static image for the battery
     * level.
     */
    public final void stopIconAnimation() {
        ImageView iconView = (ImageView) findViewCached(AdViewIds.levelIconId);
        Drawable background = iconView != null ? iconView.getBackground() : null;
        final AnimationDrawable animationDrawable = background instanceof AnimationDrawable ? (AnimationDrawable) background : null;
        if (animationDrawable != null) {
            animationDrawable.stop();
        }

        updateLevelIcon();
    }

    /**
     * Logs an event for each popup still flagged as shown.
     */
    public final void stopAnimations() {
        if (hasPendingReward) {
            AnalyticsEvents.logNonBlankEventDefaults(getString(R.string.stats_event_reward_guide_home_key), null, null, null, null, null, null, null, null,
                    null, null, null, null, null, null, null, null, 131070, null);
        }

        if (pendingRefresh) {
            AnalyticsEvents.logNonBlankEventDefaults(getString(R.string.stats_event_withdraw_guide_home_key), null, null, null, null, null, null, null, null,
                    null, null, null, null, null, null, null, null, 131070, null);
        }
    }

    @Override
    public void onClick(View view) {
        // Routes by view id. Sign images go to onSignClick, and the rule group to onTaskClick. The
        // help group logs an event and opens the home page. The withdraw group and the countdown
        // open the wallet route with an extra of 2 or 1. The main and loading groups start a
        // withdraw.
        Integer id = view != null ? view.getId() : null;
        boolean signClicked = id != null && (id == AdViewIds.rewardImageId || id == AdViewIds.rewardImageId2);

        if (signClicked) {
            onSignClick();
        } else if (id != null && id == AdViewIds.ruleGroupId) {
            onTaskClick();
        } else {
            if (id != null && id == AdViewIds.helpGroupId) {
                AnalyticsEvents.logNonBlankEventDefaults(getString(R.string.stats_event_help_click), null, null, null, null, null, null, null, null,
                        null, null, null, null, null, null, null, null, 131070, null);
            } else {
                if (id != null && id == AdViewIds.withdrawGroupId) {
                    ARouter.getInstance().build(getString(R.string.wallet_route)).withInt(StringDecryptor.decrypt(""), 2).navigation();
                    return;
                }

                if (id != null && id == AdViewIds.countdownViewId) {
                    ARouter.getInstance().build(getString(R.string.wallet_route)).withInt(StringDecryptor.decrypt(""), 1).navigation();
                    return;
                }

                // Every id other than the withdraw button returns here; only the two groups listed
                // start a withdraw.
                if (id == null || id != AdViewIds.withdrawButtonId) {
                    boolean withdrawClicked = id != null && (id == AdViewIds.mainGroupId || id == AdViewIds.loadingGroupId);
                    if (withdrawClicked) {
                        requestWithdraw();
                    }
                    return;
                }

                // A withdraw-button tap opens the level-up dialog only when the goal is reached at
                // level 30; otherwise it falls through to openHomePage.
                if (WithdrawState.instance.isReachedGoal()) {
                    WithdrawBean withdrawBean = WithdrawState.instance.getWithdrawBean();
                    if (withdrawBean != null && withdrawBean.getLevel() == 30) {
                        showLevelUpDialog();
                        return;
                    }
                }
            }

            openHomePage();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LottieAnimationView lottieView = (LottieAnimationView) findViewCached(AdViewIds.lottieViewId);
        if (lottieView != null) {
            lottieView.cancelAnimation();
        }

        LottieAnimationView lottieSecond = (LottieAnimationView) findViewCached(AdViewIds.lottieSecondId);
        if (lottieSecond != null) {
            lottieSecond.cancelAnimation();
        }

        CountdownView countdownView = (CountdownView) findViewCached(AdViewIds.countdownViewId);
        if (countdownView != null) {
            countdownView.stop();
        }

        // Releases the ads held by the dialog helpers and launchers.
        app.ad.dialog.AdDialogHelper.instance.destroyAd();
        AdDialogHelper.INSTANCE.destroyAd();
        AdDialogLauncher.INSTANCE.destroy();
        CoinTaskDialog.INSTANCE.destroy();

        // 取消并释放动画
        if (leftIconAnimator != null) {
            leftIconAnimator.cancel();
        }
        leftIconAnimator = null;

        if (rewardIconAnimator != null) {
            rewardIconAnimator.cancel();
        }
        rewardIconAnimator = null;

        // 取消倒计时
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        // 释放计时器
        countdownTimer = null;

        if (flyAnimatorSet != null) {
            flyAnimatorSet.cancel();
        }
        flyAnimatorSet = null;

        if (balanceAnimator != null) {
            balanceAnimator.cancel();
        }
        balanceAnimator = null;

        // Closes the charge and welcome ads that requestWithdraw and showLevelRewardDialog may
        // have left open.
        ChannelHub.getAdsChannel().closeCharge();
        ChannelHub.getAdsChannel().closeWelcome();
        // 注销广播接收器
        getHostActivity().unregisterReceiver(chargeReceiver);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removing all handler messages stops a flight chain in progress, so no icon is animated
        // after its views are gone.
        EventBus.getDefault().unregister(this);
        messageHandler.removeCallbacksAndMessages(null);
        clearViewCache();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saved so that registerChargeReceiver can restore the balance the next time the view is
        // created.
        AppSettings.store.saveBalance(balance);

        LottieAnimationView lottieView = (LottieAnimationView) findViewCached(AdViewIds.lottieViewId);
        if (lottieView != null) {
            lottieView.pauseAnimation();
        }

        LottieAnimationView lottieSecond = (LottieAnimationView) findViewCached(AdViewIds.lottieSecondId);
        if (lottieSecond != null) {
            lottieSecond.pauseAnimation();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        LottieAnimationView lottieView = (LottieAnimationView) findViewCached(AdViewIds.lottieViewId);
        // Each animation is resumed only when it is not already running.
        if (!(lottieView != null && lottieView.isAnimating())) {
            LottieAnimationView toResume = (LottieAnimationView) findViewCached(AdViewIds.lottieViewId);
            if (toResume != null) {
                toResume.resumeAnimation();
            }
        }

        LottieAnimationView lottieSecond = (LottieAnimationView) findViewCached(AdViewIds.lottieSecondId);
        if (!(lottieSecond != null && lottieSecond.isAnimating())) {
            LottieAnimationView toResume = (LottieAnimationView) findViewCached(AdViewIds.lottieSecondId);
            if (toResume != null) {
                toResume.resumeAnimation();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onTaskDone(NoopSchedule event) {
        getViewModel().loadHomeInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onUserDataUpdate(WithdrawState event) {
        // Progress is saved only when it is exactly 50; the texts are refreshed for every event.
        if (event.getProgress() == 50) {
            AppSettings.store.saveProgress(event.getProgress());
        }

        refreshTaskInfo();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must be bound and the receiver registered before the click listeners and observers
        // can fire.
        startCountdown();
        bindClickListeners();
    }

    /**
     * Both lists are cleared first so a new view does not keep icons from the old one. Six
     * entries, all with the same drawable, become hidden 100x150 ImageViews in the reward
     * container.
     */
    public final void initRewardIcons() {
        iconIndexes.clear();
        rewardIcons.clear();

        for (int i = 0; i < 6; i++) {
            iconIndexes.add(Integer.valueOf(ViewIds.keypadRootId));
        }

        int size = iconIndexes.size();

        for (int i = 0; i < size; i++) {
            ImageView icon = new ImageView(getContext());
            icon.setImageResource(iconIndexes.get(i).intValue());
            icon.setVisibility(View.GONE);
            rewardIcons.add(icon);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(100, 150);
            ((ConstraintLayout) findViewCached(AdViewIds.rewardContainerId)).addView(icon, params);
        }
    }

    public final void bindRewardTexts() {
        // Entries may be null when a view is missing; updateRewardLevel skips null entries.
        TextView[] views = new TextView[]{
                (TextView) findViewCached(AdViewIds.rewardText1Id),
                (TextView) findViewCached(AdViewIds.rewardText2Id),
                (TextView) findViewCached(AdViewIds.rewardText3Id),
                (TextView) findViewCached(AdViewIds.rewardText4Id),
                (TextView) findViewCached(AdViewIds.rewardText5Id),
                (TextView) findViewCached(AdViewIds.rewardText6Id)};
        rewardTextViews = CollectionsKt.arrayListOf(views);
    }

    public final void startIconAnimation() {
        ImageView iconView = (ImageView) findViewCached(AdViewIds.levelIconId);
        if (iconView != null) {
            // The background is set and then read back, so the animation starts only when the
            // resource inflates to an AnimationDrawable.
            iconView.setBackgroundResource(ViewIds.dialogBodyId);
        }

        iconView = (ImageView) findViewCached(AdViewIds.levelIconId);
        Drawable background = iconView != null ? iconView.getBackground() : null;
        final AnimationDrawable animationDrawable = background instanceof AnimationDrawable ? (AnimationDrawable) background : null;
        if (animationDrawable != null) {
            animationDrawable.start();
        }
    }

    public final void logRewardState() {
        // The state string depends on whether the account is bound, then on whether the phone is
        // bound.
        String state = StringDecryptor.decrypt(ChannelHub.getMineChannel().isAccountBound() ? ""
                : ChannelHub.getMineChannel().isPhoneBound() ? "" : "");
        AnalyticsEvents.logEventWithOptionsDefaults(AppSdk.getContext().getString(R.string.stats_event_bind_state), state, null, null, null, null, null, null, null,
                null, null, 2044, null);
    }

    // 注册充电状态变化的广播接收器
    public final void registerChargeReceiver() {
        // Restores the saved balance. A zero balance shows the status text instead of a number.
        balance = AppSettings.store.getBalance();
        if (balance == 0.0F) {
            showStatusText(true, StringDecryptor.decrypt(""));
        } else {
            showStatusText(false, "");
            TextView balanceText = (TextView) findViewCached(AdViewIds.balanceTextId);
            if (balanceText != null) {
                balanceText.setText("" + balance);
            }
        }

        IntentFilter filter = new IntentFilter(getString(R.string.battery_changed_action));
        // For a sticky broadcast, registerReceiver returns the last sticky intent, which gives the
        // charging state without waiting for the next broadcast.
        Intent intent = getHostActivity().registerReceiver(chargeReceiver, filter);
        Integer batteryStatus = null;
        if (intent != null) {
            batteryStatus = intent.getIntExtra(getString(R.string.battery_status_key), -1);
        }

        boolean isCharging = (batteryStatus != null && batteryStatus == BatteryManager.BATTERY_STATUS_CHARGING)
                || (batteryStatus != null && batteryStatus == BatteryManager.BATTERY_STATUS_FULL);
        ImageView iconView = (ImageView) findViewCached(AdViewIds.levelIconId);
        if (iconView != null) {
            // Posted to the icon so the views are laid out first. forceUpdate is true because
            // isWithdrawMode may already equal the state and the UI still needs its first setup.
            iconView.post(() -> updateWithdrawMode(isCharging, true));
        }
    }

    public final void showRewardPopup() {
        if (AppSettings.store.isLimitReached()) {
            return;
        }
        // Stored in popup so the LoadingPage ready callback and the action handler can dismiss it
        // later.
        ImageView iv = (ImageView) findViewCached(AdViewIds.popupAnchorId);
        if (iv != null) {
            PopupBuilder builder = new PopupBuilder();
            builder.setAnchor(iv);
            builder.setDuration(200);
            builder.setOffset(20);
            builder.setCancelable(false);
            builder.setDismissListener(new PopupBuilder.PopupListener() {
                @Override
                public void onShown() {
                    hasPendingReward = true;
                    AnalyticsEvents.logEventWithOptionsDefaults(getString(R.string.stats_event_reward_guide_show), null, null, null, null, null, null, null,
                            null, null, null, 2046, null);
                    AppSettings.store.markPopupShown();
                }

                @Override
                public void onDismiss() {
                    hasPendingReward = false;
                }
            });
            LoadingPage loadingPage = new LoadingPage();
            // When the loading page is ready, the flag is cleared and the popup is dismissed.
            loadingPage.setOnReady(() -> {
                hasPendingReward = false;
                Popup current = popup;
                if (current != null) {
                    current.dismiss();
                }
                return Unit.INSTANCE;
            });
            builder.setAdapter(loadingPage);
            Popup built = builder.build();
            popup = built;
            if (built != null) {
                // Confirm starts a withdraw, close logs two events, and either path then dismisses
                // the stored popup.
                built.setOnAction((confirmView, closeView) -> {
                    Popup current;
                    if (confirmView != null) {
                        requestWithdraw();
                        current = popup;
                        if (current == null) {
                            return;
                        }
                    } else {
                        if (closeView == null) {
                            return;
                        }
                        AnalyticsEvents.logNonBlankEventDefaults(getString(R.string.stats_event_reward_guide_close_click), null, null, null, null, null, null, null, null,
                                null, null, null, null, null, null, null, null, 131070, null);
                        AnalyticsEvents.logNonBlankEventDefaults(getString(R.string.stats_event_reward_guide_skip), null, null, null, null, null, null, null, null,
                                null, null, null, null, null, null, null, null, 131070, null);
                        current = popup;
                        if (current == null) {
                            return;
                        }
                    }
                    current.dismiss();
                });
            }
            Popup withDismiss = popup;
            if (withDismiss != null) {
                withDismiss.setOnDismiss(CoinRewardFragment::logPopupDismiss);
            }
            FragmentActivity activity = getActivity();
            if (activity != null) {
                Popup toShow = popup;
                if (toShow != null) {
                    toShow.show(activity);
                }
            }
        }
    }

    /**
     * Called once per view from startCountdown.
     */
    public final void setupRewardIcons() {
        initRewardIcons();
    }

    /**
     * The title text is the user's progress value between two StringDecryptor strings; the points
     * text is the withdraw amount. Both are followed by a progress-bar refresh.
     */
    public final void refreshTaskInfo() {
        TextView view = (TextView) findViewCached(AdViewIds.titleTextId);
        if (view != null) {
            view.setText(StringDecryptor.decrypt("") + WithdrawState.instance.getProgressOrUserValue()
                    + StringDecryptor.decrypt(""));
        }

        TextView pointsView = (TextView) findViewCached(AdViewIds.pointsTextId);
        if (pointsView != null) {
            pointsView.setText(WithdrawState.instance.getWithdrawAmount() + StringDecryptor.decrypt(""));
        }
        updateProgress();
    }

    public final void onSignClick() {
        AnalyticsEvents.logNonBlankEventDefaults(getString(R.string.stats_event_sign_click), null, null, null, null, null, null, null, null,
                null, null, null, null, null, null, null, null, 131070, null);
        Ref.DoubleRef adCode = new Ref.DoubleRef();
        Ref.ObjectRef<String> adValue = new Ref.ObjectRef<>();
        adValue.element = "";
        AdDialogLauncher.INSTANCE.noop();
        Function0<Unit> onShow = () -> {
            // The interstitial is shown at most once a day, and only when one is ready; the flag
            // is set before showing.
            if (ChannelHub.getAdsChannel().isInterstitialReady() && !AppSettings.store.isAdShownToday()) {
                AppSettings.store.markAdShownToday();
                ChannelHub.getAdsChannel().showInterstitial(getHostActivity(), new ActivityCallbacks());
            }
            return Unit.INSTANCE;
        };
        Function0<Unit> onClose = () -> {
            startRewardFly((ImageView) findViewCached(AdViewIds.levelIconId),
                    (TextView) findViewCached(AdViewIds.titleTextId),
                    (ConstraintLayout) findViewCached(AdViewIds.rewardContainerId));
            return Unit.INSTANCE;
        };
        // The ad result is recorded by keepAdResult; the reward callback then sends a sign request
        // with it, and closing plays the flight.
        AdDialogLauncher.showDialog$default(AdDialogLauncher.INSTANCE, getHostActivity(),
                AdPlacement.SIGN, onShow, keepAdResult(adCode, adValue), () -> {
                    ChannelHub.getCoinChannel().requestSignRelation(AppSdk.getContext().getString(R.string.sign_task_name), adCode.element, adValue.element,
                            this::onSignTaskResult);
                    return Unit.INSTANCE;
                }, onClose, false, 64, null);
    }

    /**
     * Returns a callback that writes into the given refs, so lambdas built beside it read the
     * latest ad code and value.
     */
    public static Function2<Double, String, Unit> keepAdResult(Ref.DoubleRef adCode, Ref.ObjectRef<String> adValue) {
        return (code, value) -> {
            adCode.element = code;
            adValue.element = value;
            return Unit.INSTANCE;
        };
    }

    /**
     * Returns Unit so that it can be passed as a Function0 method reference for the countdown
     * dialog's close callback.
     */
    public final Unit flyToTitle() {
        startRewardFly((ImageView) findViewCached(AdViewIds.levelIconId), (TextView) findViewCached(AdViewIds.titleTextId),
                (ConstraintLayout) findViewCached(AdViewIds.rewardContainerId));
        return Unit.INSTANCE;
    }
}
