/*
 * Shows the task list in a four-column grid, and keeps a one-second timer that counts elapsed time
 * from the server time of the first task. Tapping a task uses that count to choose a path: a
 * dialog that waits out the remaining time, or a claim path. The claim path runs a reward dialog,
 * then an ad step, then the countdown dialog with ClaimRewardTask, which reaches SignBonusHandler.
 * loadTasks fetches data, restarts the timer and fills the adapter, then asks for an automatic tap
 * on the first item; resumed gates that tap. The loadTasks callback uses taskGroup and
 * taskAdapter, so bindViews must have run before any load returns.
 */
package app.coin.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import com.hjq.permissions.Permission;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

import com.alibaba.android.arouter.launcher.ARouter;
import analytics.events.AnalyticsEvents;
import analytics.events.ChannelHub;
import analytics.events.UnitUtils;
import app.core.activity.callback.ActivityCallbacks;
import app.task.schedule.TaskInfoParser;
import app.task.schedule.TaskSchedule;
import app.task.schedule.WithdrawState;
import app.ad.AdPlacement;
import app.ui.fragment.LazyFragment;
import com.app.module.base.widget.BaseItemDecoration;
import app.core.ui.widget.dialog.base.BaseDialog;
import app.core.ui.widget.dialog.base.ConfirmDialog;
import app.calendar.CalendarHelper;
import storage.kv.KeyValueStore;
import app.core.StringDecryptor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.didiglobal.booster.instrument.ShadowTimer;
import com.kyleduo.switchbutton.SwitchButton;
import com.weldeza.bridge.coin.ICoinChannel;
import com.weldeza.bridge.coin.TaskInfoItemBean;
import com.weldeza.stepcount.tools.HandlerUtilsKt;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 任务Fragment
 * 
 * 功能包括：
 * - 显示任务列表
 * - 实时倒计时更新
 * - 定时自动刷新
 */
public final class TaskCoinFragment extends LazyFragment
        implements CompoundButton.OnCheckedChangeListener {

    /**
     * Only ever cleared, in clearViewCache.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();
    public Group taskGroup;
    public RecyclerView taskList;
    public MoneyChannelAdapter taskAdapter;
    public TextView coinText;
    public TextView timeText;
    public SwitchButton switchButton;
    public ConfirmDialog loadingDialog;
    /**
     * Set by startCountdown, and cancelled and set to null by stopTimerSafely.
     */
    public Timer timer;
    public TimerTask timerTask;
    /**
     * Guards startCountdown against starting a second timer while one is running.
     */
    public boolean timerRunning;
    /**
     * Milliseconds counted since the last startCountdown, in 1000 steps on the timer thread;
     * handleItemClick reads it on the main thread.
     */
    public long elapsedMillis;
    /**
     * Server time in milliseconds, taken from the first schedule of the last non-empty load;
     * adding elapsedMillis gives the current server time.
     */
    public long startTime;
    /**
     * Set to true by markDataLoaded, onFragmentVisible and onResume, and set to false by onPause,
     * onFragmentHidden and after an automatic tap has fired.
     */
    public boolean resumed;
    
    // 任务项间距装饰
    public BaseItemDecoration itemDecoration = new LastItemDecoration(UnitUtils.dpToPx(4), UnitUtils.dpToPx(4));

    static {
        StringDecryptor.decrypt("");
        new Companion();
    }

    public static final class Companion {
    }

    @Override
    public void markDataLoaded() {
        super.markDataLoaded();
        resumed = true;
        AnalyticsEvents.logEventWithOptionsDefaults(getString(R.string.stats_event_task_tab_show), null, null, null, null, null, null,
                null, null, null, null, 2046, null);
        // 刷新一次任务数据
        loadTasks();
    }

    @Override
    public void clearViewCache() {
        viewCache.clear();
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        View root = getRootView();
        if (root != null) {
            bindViews(root);
        }
    }

    /**
     * Binds the views and listeners and registers with EventBus; onDestroyView unregisters, so
     * this must run once for each created view.
     */
    public final void bindViews(View rootView) {
        // 查找并初始化开关按钮
        switchButton = rootView.findViewById(R.id.lv_home_coin);
        // 读取并恢复开关状态
        if (KeyValueStore.instance.getBoolean(getString(R.string.calendar_switch_key), false)) {
            // The saved state is restored before the listener is attached, so this toggle does not
            // start a permission request.
            switchButton.toggle();
        }
        switchButton.setOnCheckedChangeListener(this);
        
        // 初始化分组和列表
        taskGroup = rootView.findViewById(R.id.constraintLayout2);
        taskList = rootView.findViewById(R.id.punch_view);
        taskList.setLayoutManager(new GridLayoutManager(requireContext(), 4));
        taskList.setHasFixedSize(true);
        taskList.addItemDecoration(itemDecoration);
        taskList.setFocusableInTouchMode(false);
        // Focus goes to the list without letting it take focus on touch.
        taskList.requestFocus();
        
        // 初始化任务适配器
        taskAdapter = new MoneyChannelAdapter();
        taskList.setAdapter(taskAdapter);
        // Taps go through onTaskItemClick, which filters out negative wait times before
        // handleItemClick.
        taskAdapter.setOnItemClickListener((baseAdapter, childView, pos) -> onTaskItemClick(baseAdapter, childView, pos));
        
        // 初始化文本控件
        coinText = rootView.findViewById(R.id.title);
        timeText = rootView.findViewById(R.id.subtitle);
        View navButton = rootView.findViewById(R.id.shareImage);
        // Opens the wallet route.
        navButton.setOnClickListener(v -> onNavigateClick());
        
        // 注册事件总线
        EventBus.getDefault().register(this);
    }

    public final void loadTasks() {
        ChannelHub.getHomeChannel().requestTaskInfo(entity -> {
            updateLabels();
            List<TaskSchedule> list = null;
            ArrayList<TaskInfoItemBean> taskInfo;
            // A null entity or a null task list leaves list null, which is treated like an empty
            // result.
            if (entity != null && (taskInfo = entity.getTaskInfo()) != null) {
                list = TaskInfoParser.buildSchedules(taskInfo);
            }
            
            // Each non-empty load restarts the timer: stop first, so startCountdown does not skip
            // because timerRunning is still true, then reset elapsedMillis to 0 against the new
            // server time.
            if (list != null && !list.isEmpty()) {
                stopTimerSafely();
                startTime = list.get(0).getNowTime();
                startCountdown();
            }
            
            if (list != null && !list.isEmpty()) {
                taskGroup.setVisibility(View.VISIBLE);
            } else {
                taskGroup.setVisibility(View.GONE);
            }
            
            // A null or empty result hides the task group and still reaches the adapter.
            taskAdapter.setList(list);
            // The automatic tap happens only if the fragment is still marked resumed.
            scheduleAutoClick(true);
            return Unit.INSTANCE;
        });
    }

    /**
     * Called from the async task callback and from EventBus, so it returns early when the activity
     * is finishing or destroyed or the fragment is not attached.
     */
    public final void updateLabels() {
        if (getActivity() != null && getActivity().isFinishing()) {
            return;
        }
        if (getActivity() != null && getActivity().isDestroyed()) {
            return;
        }
        if (isDetached() || !isAdded()) {
            return;
        }
        
        WithdrawState state = WithdrawState.instance;
        // Both labels fill a format resource with values from the shared WithdrawState.
        coinText.setText(String.format(getString(R.string.ext_home_punch), state.getProgressOrUserValue()));
        timeText.setText(String.format(getString(R.string.ext_home_upload), state.getWithdrawAmount()));
    }

    @Override
    public void onFragmentVisible() {
        super.onFragmentVisible();
        AnalyticsEvents.logEventWithOptionsDefaults(getString(R.string.stats_event_task_tab_show), null, null, null, null, null, null,
                null, null, null, null, 2046, null);
        resumed = true;
        // 延时自动触发第一条
        scheduleAutoClick(false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_bankcard;
    }

    public final void onNavigateClick() {
        // 跳转页面（无切换动画）
        ARouter.getInstance()
            .build(getString(R.string.wallet_route))
            .withTransition(0, 0)
            .navigation();
        
        // Animations are turned off through the router and again on the host activity; if the
        // context is not an Activity, only the router setting applies.
        Context ctx = getContext();
        Activity activity = ctx instanceof Activity ? (Activity) ctx : null;
        if (activity != null) {
            activity.overridePendingTransition(0, 0);
        }
    }

    /**
     * Ignores tasks with a negative wait; a null item throws instead of being skipped.
     */
    private void onTaskItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        Object item = adapter.getData().get(position);
        if (item == null) {
            throw new NullPointerException(StringDecryptor.decrypt(""));
        }
        
        TaskSchedule task = (TaskSchedule) item;
        if (task.getWaitSeconds() < 0) {
            return;
        }
        
        handleItemClick(adapter, view, position);
    }

    public final void handleItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        Object selected = adapter.getItem(position);
        TaskSchedule task = selected instanceof TaskSchedule ? (TaskSchedule) selected : null;
        if (task == null) {
            return;
        }
        
        // 计算倒计时
        long remainSeconds = task.getWaitSeconds() * 1000L;
        boolean hasAdFree = task.isDoubleFlag();
        // Wait time left after subtracting the ticks counted so far. For example, a wait of 300
        // seconds gives 300000 ms, and after 120 ticks this is 180000 ms.
        long actualCountdown = remainSeconds - elapsedMillis;
        long currentTime = startTime + elapsedMillis;
        // Milliseconds until the next whole hour of the epoch clock: if currentTime mod one hour
        // is 1800000, the result is 1800000 (30 minutes).
        long hourDelta = DateUtils.HOUR_IN_MILLIS * 1L - currentTime % (DateUtils.HOUR_IN_MILLIS * 1L);
        
        // A zero wait or a wait that has fully elapsed takes the claim path; otherwise the wait
        // dialog shows the time left.
        if (remainSeconds == 0L || actualCountdown <= 0L) {
            // 可以领取
            AnalyticsEvents.logEventWithOptionsDefaults(getString(hasAdFree ? R.string.stats_event_task_claim_double_click : R.string.stats_event_task_claim_click), null, null,
                    null, null, null, null, null, null, null, null, 2046, null);
            
            // 领取任务逻辑
            ICoinChannel coinChannel = ChannelHub.getCoinChannel();
            Context context = requireContext();
            final class RewardResultCallback extends Lambda implements Function2 {
                RewardResultCallback() {
                    super(2);
                }

                public final void handleResult(Dialog dialog, boolean result) {
                    AnalyticsEvents.logNonBlankEventDefaults(getString(result ? R.string.stats_event_task_result_double_click : R.string.stats_event_task_result_click),
                            null, null, null, null, null, null, null, null, null, null, null, null, null, null,
                            null, null, 131070, null);
                    handleRewardResult(dialog, result, task.getTaskName());
                }

                @Override
                public Object invoke(Object obj, Object obj2) {
                    handleResult((Dialog) obj, (Boolean) obj2);
                    return Unit.INSTANCE;
                }
            }
            // Besides the double flag and time to the hour, the dialog gets a reload callback and
            // RewardResultCallback, which logs the choice and moves on to handleRewardResult.
            coinChannel.showTimedResultDialog(context, hasAdFree, hourDelta, new TimerStopRef(this),
                new RewardResultCallback());
        } else if (actualCountdown > 0) {
            // 倒计时中
            ICoinChannel coinChannel = ChannelHub.getCoinChannel();
            Context context = requireContext();
            coinChannel.showTimedDialog(context, hasAdFree, actualCountdown,
                new TimerStopAction(this));
        }
    }

    /**
     * Does nothing if the home channel's permission check fails or there is no context.
     */
    public final void handleRewardResult(Dialog dialog, boolean result, String taskName) {
        if (!ChannelHub.getHomeChannel().checkTaskPermission(getContext())) {
            return;
        }
        
        Context ctx = getContext();
        if (ctx != null) {
            // One loading dialog is created lazily and reused for later claims.
            loadingDialog = loadingDialog != null ? loadingDialog : new ConfirmDialog(ctx, null, null, 6, null);
            loadingDialog.show();
            
            // The loading dialog stays up until the ad step's onStart dismisses it along with the
            // result dialog; onEvent then opens the countdown dialog, whose claim is built from
            // this task name and the amount and placement that onEvent reports.
            ChannelHub.getAdsChannel().showStep(getActivity(), new ActivityCallbacks() {
                @Override
                public void onStart() {
                    super.onStart();
                    BaseDialog progressDialog = loadingDialog;
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    dialog.dismiss();
                }

                /**
                 * @param amountText 奖励数值
                 * @param placement
                 */
                @Override
                public void onEvent(String amountText, String placement) {
                    super.onEvent(amountText, placement);
                    ICoinChannel instance = ChannelHub.getCoinChannel();
                    Context context = ctx;
                    ICoinChannel.DefaultImpls.showTaskCountdownDialog$default(instance, context, AdPlacement.TASK_REWARD,
                        new TimerStopRef(TaskCoinFragment.this), new ClaimRewardTask(taskName, amountText, placement), null, 16, null);
                }
            });
        }
    }

    public final void scheduleAutoClick(boolean checkEmpty) {
        if (!resumed) {
            return;
        }
        
        // Posts the tap 200 ms later; the callback checks resumed again, because a pause or hide
        // in the meantime clears it.
        HandlerUtilsKt.postDelayedDefaults(this, 200L, null, new AutoClickCallback(), 2, null);
    }
    
    private final class AutoClickCallback extends Lambda implements Function0 {
        AutoClickCallback() {
            super(0);
        }

        @Override
        public Object invoke() {
            runAutoClick();
            return Unit.INSTANCE;
        }

        /**
         * Fires the adapter's own listener at position 0, so the automatic tap takes the same
         * checks as a real tap, then clears resumed so it fires only once until resumed is set
         * again.
         */
        private void runAutoClick() {
            if (resumed && taskAdapter != null && !taskAdapter.getData().isEmpty()) {
                OnItemClickListener listener = taskAdapter.getOnItemClickListener();
                if (listener != null) {
                    listener.onItemClick(taskAdapter,
                        taskAdapter.getRecyclerView(), 0);
                }
                resumed = false;
            }
        }
    }

    /**
     * Does nothing while a timer is running; callers that need a fresh count call stopTimerSafely
     * first.
     */
    public final void startCountdown() {
        if (!this.timerRunning) {
            this.timerRunning = true;
            this.elapsedMillis = 0L;
            this.timer = new ShadowTimer(StringDecryptor.decrypt(""));
            
            // The first tick comes one second after scheduling, then one each second.
            this.timerTask = new TimerTask() {
                @Override
                public void run() {
                    // 按秒累加
                    elapsedMillis += 1000L;
                    
                    // 跨整点：刷新任务列表
                    long currentTime = startTime + elapsedMillis;
                    long hourDelta = DateUtils.HOUR_IN_MILLIS * 1L - currentTime % (DateUtils.HOUR_IN_MILLIS * 1L);
                    // True only within the first second after a whole hour. For example, a start
                    // at 10:59:59.500 gives 11:00:00.500 after one tick: mod is 500, hourDelta is
                    // 3599500, above 3599000, so the list reloads.
                    if (hourDelta > DateUtils.HOUR_IN_MILLIS - 1000L) {
                        loadTasks();
                    }
                }
            };
            
            this.timer.schedule(this.timerTask, 1000L, 1000L);
        }
    }

    /**
     * Cancels the timer and resets the running flag; with no timer, even timerRunning is left as
     * it was.
     */
    public final void stopTimerSafely() {
        Timer currentTimer = this.timer;
        if (currentTimer != null) {
            timerRunning = false;
            currentTimer.cancel();
            this.timer = null;
        }
    }

    public final void reloadTasks() {
        loadTasks();
    }

    /**
     * Fragment 隐藏
     */
    @Override
    public void onFragmentHidden() {
        super.onFragmentHidden();
        resumed = false;
    }

    /**
     * 开关切换
     *
     * @param buttonView CompoundButton
     * @param isChecked  true=开启，false=关闭
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Turning on asks for calendar permission; turning off only saves false.
        if (isChecked) {
            XXPermissions request = XXPermissions.with(this);
            request.permission(new String[][]{Permission.Group.CALENDAR});
            request.request(new OnPermissionCallback() {
                /**
                 * 权限拒绝
                 *
                 * @param permission        权限
                 * @param neverAskAgain 是否不再提示
                 */
                @Override
                public void onDenied(List<String> permission, boolean neverAskAgain) {
                    // Flipping back triggers this listener again with false, which saves the off
                    // state.
                    switchButton.toggle();
                }

                /**
                 * 权限允许
                 *
                 * @param permission 权限
                 * @param allGranted 是否全部允许
                 */
                @Override
                public void onGranted(List<String> permission, boolean allGranted) {
                    // A failure to add the calendar is swallowed, and the on state is still saved.
                    try {
                        CalendarHelper.Companion companion = CalendarHelper.Companion;
                        Context context = requireContext();
                        companion.addCalendar(context);
                    } catch (Exception ignore) {
                    }
                    KeyValueStore.instance.putBoolean(getString(R.string.calendar_switch_key), true);
                }
            });
        } else {
            // 保存关闭状态
            KeyValueStore.instance.putBoolean(getString(R.string.calendar_switch_key), false);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in bindViews.
        EventBus.getDefault().unregister(this);
        clearViewCache();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The timer outlives the view, so it is stopped only when the fragment itself is
        // destroyed.
        stopTimerSafely();
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
    }

    /**
     * 用户数据更新事件
     * 
     * @param data WithdrawState
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onUserDataUpdate(WithdrawState data) {
        // EventBus delivers each posted WithdrawState on the main thread.
        updateLabels();
    }
}
