/*
 * Runs a four-tab home screen and reacts to the app moving between foreground and background.
 * setupTabs builds the tab bar and pager adapter. Tab changes arrive from the bar (onTabSelected),
 * from intents (onNewIntent to applyIntentTab to selectTab) or from a pending tab held by the
 * external channel, and each ends in pagerAdapter.selectPage. A local broadcast receiver records
 * pausedAtMillis when the app goes to the background. On return to the foreground it may queue
 * message 65539, which mainHandler turns into a splash relaunch. That relaunch sets needsRefresh,
 * and a later onResume consumes it to show an interstitial.
 */
package app.chart;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.functions.Function0;

import analytics.events.AnalyticsEvents;
import analytics.events.ChannelHub;
import app.core.activity.ActivityManager2;
import app.task.flag.BooleanHolder;
import app.task.flag.NoopFlag;
import app.task.schedule.NoopSchedule;
import app.task.schedule.WithdrawState;
import app.core.StringDecryptor;
import app.config.Clock;
import app.coin.reward.ui.AdLayouts;
import app.coin.reward.ui.AdViewIds;
import app.coin.reward.ui.AppSettings;
import app.coin.reward.ui.CoinRewardFragment;
import app.coin.reward.ui.LabelIds;
import com.app.module.home.TabIcons;
import app.coin.reward.ui.ViewIds;
import VU.wUwLVURll.lFwwtl.wyVtRy.battery.BatteryMonitor;
import VU.wUwLVURll.lFwwtl.wyVtRy.battery.BatteryPromptController;
import app.ui.activity.SecureActivity;
import com.app.module.ui.tab.pager.TabPagerAdapter;
import app.util.ToastHelper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cdandroid.hzshorcts.R;
import com.weldeza.bridge.home.IHomeChannel;

import java.util.Arrays;
import java.util.LinkedHashMap;

import org.greenrobot.eventbus.ThreadMode;

import tormeFen.LVyy.idprovider.IdManager;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.EventBus;

import com.alibaba.android.arouter.launcher.ARouter;
/**
 * 首页：底部标签页切换与前后台状态处理
 */
@Route(path = "/dscofikh/HomeAct")
public final class HomeActivity2 extends SecureActivity implements TabBar.OnTabSelectedListener {
    /**
     * Intent extra keys that applyIntentTab reads. Each key is produced by StringDecryptor when
     * the class loads.
     */
    public static final String EXTRA_TAB_INDEX = StringDecryptor.decrypt("");
    public static final String EXTRA_SUB_INDEX = StringDecryptor.decrypt("");
    public static final String EXTRA_FLAGS = StringDecryptor.decrypt("");

    static {
        new Companion(null);
    }

    /**
     * Wall-clock time of the last background broadcast. It starts at 0, so a foreground broadcast
     * before any background one sees the whole epoch as elapsed time and normally passes the
     * reshow check.
     */
    public long pausedAtMillis;
    /**
     * Assigned in setupTabs during onCreate. The receiver and onTabSelected dereference it without
     * a null check, so they rely on setupTabs having run first.
     */
    public TabPagerAdapter pagerAdapter;
    /**
     * Set by mainHandler when the splash is relaunched. onResume clears it only when it actually
     * shows the interstitial; while either task flag is true it stays set.
     */
    public boolean needsRefresh;
    /**
     * May be null if the layout has no tab bar view, so every use checks it.
     */
    public TabBar tabLayout;
    public final BroadcastReceiver statusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Fragment fragment;
            String action;
            if (intent == null || (action = intent.getAction()) == null) {
                return;
            }
            // The action's position in this list picks the case, and the equals check inside each
            // case repeats that match. An action outside the three strings yields -1 and falls to
            // default.
            switch (Arrays.asList(getString(R.string.home_key_action), getString(R.string.app_foreground_action), getString(R.string.app_background_action)).indexOf(action)) {
                case 0:
                    if (action.equals(getString(R.string.home_key_action))) {
                        // The home key is handled only when ActivityManager2 reports this activity
                        // on top, and only if the current page is a CoinRewardFragment, whose
                        // animations are then stopped.
                        if (!(ActivityManager2.Companion.getInstance().getTopActivity() instanceof HomeActivity2)) {
                            return;
                        }
                        TabPagerAdapter tabPagerAdapter = HomeActivity2.this.pagerAdapter;

                        fragment = tabPagerAdapter.getCurrentFragment();
                        if (!(fragment instanceof CoinRewardFragment)) {
                            fragment = null;
                        }
                        CoinRewardFragment coinRewardFragment = (CoinRewardFragment) fragment;
                        if (coinRewardFragment == null) {
                            return;
                        }
                        coinRewardFragment.stopAnimations();
                        return;
                    }
                    return;
                case 1:
                    if (action.equals(getString(R.string.app_foreground_action))) {
                        AnalyticsEvents.logEventWithOptionsDefaults(getString(R.string.stats_event_app_foreground), null, null, null, null, null, null, null, null, null, null, 2046, null);
                        EventBus.getDefault().post(new BooleanHolder(true));
                        // Drops any queued relaunch before deciding again, so quick switches leave
                        // at most one pending 65539 message.
                        HomeActivity2.this.mainHandler.removeCallbacksAndMessages(null);
                        long inactiveMinutes = Clock.INSTANCE.getThrottleMillis();
                        // The throttle value is compared directly with elapsed milliseconds. For
                        // example, with a throttle of 30000, paused at 1000000 and foregrounded at
                        // 1040000, 40000 >= 30000 and the relaunch is queued 100 ms later.
                        // Foregrounded at 1020000, nothing is queued.
                        if (System.currentTimeMillis() - HomeActivity2.this.pausedAtMillis >= inactiveMinutes) {
                            HomeActivity2.this.mainHandler.sendEmptyMessageDelayed(65539, 100L);
                            return;
                        }
                        return;
                    }
                    return;
                case 2:
                    if (action.equals(getString(R.string.app_background_action))) {
                        AnalyticsEvents.logEventWithOptionsDefaults(getString(R.string.stats_event_app_background), null, null, null, null, null, null, null, null, null, null, 2046, null);
                        EventBus.getDefault().post(new BooleanHolder(false));
                        // Records the time the foreground check measures from, and cancels any
                        // pending relaunch so the splash is not started while the app is in the
                        // background.
                        HomeActivity2.this.pausedAtMillis = System.currentTimeMillis();
                        HomeActivity2.this.mainHandler.removeCallbacksAndMessages(null);
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
    };
    public final Handler mainHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message message) {
            // Only what 65539 is handled. Other messages are ignored.
            if (message.what == 65539) {
                boolean isTaskAvailable = ChannelHub.getHomeChannel().isTaskAvailable();
                boolean isTaskEnabledVal = ChannelHub.getHomeChannel().isTaskEnabled();
                boolean isTaskDone = isTaskAvailable;
                // isTaskDone is the same value as isTaskAvailable, so the splash ad is preloaded
                // only when both task flags are false.
                if (!isTaskEnabledVal && !isTaskDone) {
                    ChannelHub.getAdsChannel().preloadSplash();
                }
                HomeActivity2.this.needsRefresh = true;
                ActivityManager2.Companion.getInstance().setBackground(true);
                AnalyticsEvents.logEventWithOptionsDefaults(getString(R.string.stats_event_splash_reshow), null, null, null, null, null, null, null, null, null, null, 2046, null);
                // Opens the splash route with the back extra set to true and a zero enter/exit
                // transition. It also marks the app as background in ActivityManager2 and arms
                // needsRefresh for the next onResume.
                ARouter.getInstance().build(getString(R.string.splash_route)).withBoolean(getString(R.string.splash_back_extra), true).withTransition(0, 0).navigation();
            }
        }
    };

    public HomeActivity2() {
        super();
        new LinkedHashMap<>();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(AdLayouts.activityHome);
        // setupTabs must run before registerStatusReceiver, because the receiver uses pagerAdapter
        // as soon as a home-key broadcast arrives.
        setupTabs();
        AppSettings.store.setEnabled(false);
        EventBus.getDefault().register(this);
        registerStatusReceiver();
        // BatteryMonitor is unregistered while this screen exists and registered again in
        // onDestroy.
        BatteryMonitor.INSTANCE.unregister(this);
        AnalyticsEvents.logEventWithOptionsDefaults(getString(R.string.stats_event_home_show), null, null, null, null, null, null, null, null, null, null, 2046, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Teardown mirrors onCreate: it closes the ad views, drops the EventBus and broadcast
        // registrations, and clears queued handler messages so no splash relaunch fires after
        // destroy.
        ChannelHub.getAdsChannel().closeLaunch();
        ChannelHub.getAdsChannel().closeBanner();
        ChannelHub.getAdsChannel().closeDialog();
        EventBus.getDefault().unregister(this);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(this.statusReceiver);
        BatteryMonitor.INSTANCE.register(this);
        this.mainHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Storing the new intent first makes later getIntent calls return it, and applyIntentTab
        // reads its extras.
        setIntent(intent);
        Intent newIntent = getIntent();
        applyIntentTab(newIntent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onRefreshHomeInfo(NoopFlag event) {
        BatteryPromptController.INSTANCE.showPromptDelayed(WithdrawState.instance.getLeftCount());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onRefreshUserData(NoopSchedule event) {
        // Uses the Kotlin default-argument bridge; mask 1 takes the default for the first optional
        // parameter.
        IHomeChannel.DefaultImpls.requestTaskInfo$default(ChannelHub.getHomeChannel(), null, 1, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // -1 means no pending tab. Clearing it after use applies each external request once. Mask
        // 6 gives selectTab(tab, -1, 16).
        if (ChannelHub.getExternalChannel().getPendingTab() != -1) {
            selectTab$default(this, ChannelHub.getExternalChannel().getPendingTab(), 0, 0, 6, null);
            ChannelHub.getExternalChannel().clearPendingTab();
        }
        boolean isTaskAvailable = ChannelHub.getHomeChannel().isTaskAvailable();
        boolean isTaskEnabledVal = ChannelHub.getHomeChannel().isTaskEnabled();
        if (this.needsRefresh) {
            boolean isTaskDone = isTaskAvailable;
            if (isTaskEnabledVal) {
                return;
            }
            if (isTaskDone) {
                return;
            }
            this.needsRefresh = false;
            ChannelHub.getAdsChannel().showInterstitial(this, null);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        bundle.putParcelable(StringDecryptor.decrypt(""), null);
    }

    @Override
    public void onStart() {
        super.onStart();
        IdManager.refresh();
        IdManager.reset();
        IdManager.initialize();
    }

    @Override
    public void onTabSelected(int i) {
        // Tab 3 also asks the ads channel to show its home ad. The page switch happens for every
        // index.
        if (i == 3) {
            ChannelHub.getAdsChannel().showHome(this, null);
        }
        TabPagerAdapter tabPagerAdapter = this.pagerAdapter;
        tabPagerAdapter.selectPage(i);
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    /**
     * Missing extras default to tab -1, sub index -1 and flags 16, and a tab of -1 makes selectTab
     * do nothing. For example, extras holding only tab 2 give selectTab(2, -1, 16), which switches
     * to the third page. The intent itself is dereferenced without a null check.
     */
    public final void applyIntentTab(Intent intent) {
        Bundle extras = intent.getExtras();
        int i = 16;
        int intExtra = extras != null ? extras.getInt(EXTRA_TAB_INDEX, -1) : -1;
        Bundle extras2 = intent.getExtras();
        int intExtra2 = extras2 != null ? extras2.getInt(EXTRA_SUB_INDEX, -1) : -1;
        Bundle extras3 = intent.getExtras();
        if (extras3 != null) {
            i = extras3.getInt(EXTRA_FLAGS, 16);
        }
        selectTab(intExtra, intExtra2, i);
    }

    public final void setupTabs() {
        this.tabLayout = findViewById(AdViewIds.tabBar);
        TabBar tabBar = this.tabLayout;
        if (tabBar != null) {
            // Four items match the adapter's page count of 4 and the factory's indexes 0 to 3. The
            // third item uses one id for both its normal and selected states.
            tabBar.setItems(new TabBar.TabItem[]{
                    new TabBar.TabItem(ViewIds.firstTabNormal, ViewIds.firstTabSelected, TabIcons.normalStyle, TabIcons.selectedStyle),
                    new TabBar.TabItem(ViewIds.secondTabNormal, ViewIds.secondTabSelected, TabIcons.normalStyle, TabIcons.selectedStyle),
                    new TabBar.TabItem(ViewIds.dialogCancelId, ViewIds.dialogCancelId, TabIcons.normalStyle, TabIcons.selectedStyle),
                    new TabBar.TabItem(ViewIds.fourthTabNormal, ViewIds.fourthTabSelected, TabIcons.normalStyle, TabIcons.selectedStyle)});
        }
        TabPagerAdapter tabPagerAdapter = new TabPagerAdapter(this, AdViewIds.pagerContainer, 4);
        this.pagerAdapter = tabPagerAdapter;
        tabPagerAdapter.setFactory(TabFragmentFactory.instance);
        int shownTab = 0;
        // A pending external tab overrides the default first page and is cleared here, so onResume
        // does not apply it a second time. For example, pending 2 selects page 2 and sets the bar
        // to item 2.
        if (ChannelHub.getExternalChannel().getPendingTab() != -1) {
            shownTab = ChannelHub.getExternalChannel().getPendingTab();
            TabPagerAdapter tabPagerAdapter3 = this.pagerAdapter;
            tabPagerAdapter3.selectPage(shownTab);
            ChannelHub.getExternalChannel().clearPendingTab();
        } else {
            TabPagerAdapter tabPagerAdapter4 = this.pagerAdapter;
            tabPagerAdapter4.selectPage(0);
        }
        TabBar tabBar2 = this.tabLayout;
        if (tabBar2 != null) {
            tabBar2.setSelectedTabListener(this);
        }
        TabBar tabBar3 = this.tabLayout;
        if (tabBar3 != null) {
            tabBar3.setCurrentItem(shownTab);
        }
    }

    /**
     * Kotlin default-argument bridge. Bit 2 replaces the second argument with -1, bit 4 replaces
     * the third with 16, and obj is ignored.
     */
    public static void selectTab$default(HomeActivity2 homeActivity2, int i, int i2, int i3, int i4, Object obj) {
        if ((i4 & 2) != 0) {
            i2 = -1;
        }
        if ((i4 & 4) != 0) {
            i3 = 16;
        }
        homeActivity2.selectTab(i, i2, i3);
    }

    /**
     * Only indexes 0 to 3 map to a page; any other index becomes -1 and nothing changes. If the
     * bar already shows the target, nothing is redone; with no bar, the page is always selected.
     * For example, 1 with the bar on 0 selects page 1 and moves the bar; 5 is ignored.
     */
    public final void selectTab(int i, int i2, int i3) {
        int i4;
        if (i != 0) {
            if (i != 1) {
                if (i != 2) {
                    i4 = i != 3 ? -1 : 3;
                } else {
                    i4 = 2;
                }
            } else {
                i4 = 1;
            }
        } else {
            i4 = 0;
        }
        if (i4 != -1) {
            TabBar tabBar = this.tabLayout;
            if (!(tabBar != null && tabBar.getCurrentItem() == i4)) {
                TabPagerAdapter tabPagerAdapter = this.pagerAdapter;
                tabPagerAdapter.selectPage(i4);
                TabBar tabBar2 = this.tabLayout;
                if (tabBar2 != null) {
                    tabBar2.setCurrentItem(i4);
                }
            }
        }
    }

    public final void registerStatusReceiver() {
        // LocalBroadcastManager delivers only broadcasts sent in-process through it. The three
        // actions here must stay in step with the list the receiver's switch uses.
        LocalBroadcastManager instance = LocalBroadcastManager.getInstance(this);
        BroadcastReceiver broadcastReceiver = this.statusReceiver;

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(getString(R.string.home_key_action));
        intentFilter.addAction(getString(R.string.app_foreground_action));
        intentFilter.addAction(getString(R.string.app_background_action));
        Unit unit = Unit.INSTANCE;
        instance.registerReceiver(broadcastReceiver, intentFilter);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so back does not finish this activity. The
        // hint-toast action is handed to ActivityManager2.throttled, which decides whether and
        // when it runs.
        final class BackPressAction extends Lambda implements Function0 {
            public BackPressAction() {
                super(0);
            }

            @Override
            public Object invoke() {
                showExitHint();
                return Unit.INSTANCE;
            }

            public final void showExitHint() {
                ToastHelper.showToastResource(HomeActivity2.this, LabelIds.labelHint, 0);
            }
        }
        ActivityManager2.Companion.getInstance().throttled(new BackPressAction());
    }
}
