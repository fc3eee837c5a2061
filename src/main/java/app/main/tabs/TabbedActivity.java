/*
 * Hosts a tab bar above a fragment area and keeps the two in step through a page helper built in
 * setupTabs. onCreate builds the tabs, clears a stored flag and logs a launch event whose
 * arguments depend on splash and ad state. Tab taps reach onTabSelected, and tab numbers in
 * incoming intent extras reach selectTabFromExtras; both switch the page through the helper.
 * setupTabs must therefore run before either, or the missing helper throws. Back presses show a
 * throttled hint toast.
 */
package app.main.tabs;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import android.content.Intent;
import android.os.Bundle;

import java.util.LinkedHashMap;

import analytics.events.AnalyticsEvents;
import analytics.events.ChannelHub;
import app.core.activity.ActivityManager2;
import app.ui.activity.SecureActivity;
import app.config.Clock;
import app.core.StringDecryptor;
import com.cdandroid.hzshorcts.R;
import app.util.ToastHelper;
import tormeFen.LVyy.idprovider.IdManager;
import app.chart.TabBar;

public abstract class TabbedActivity extends SecureActivity implements TabBar.OnTabSelectedListener {

    public FragmentContainer adapter;
    public TabBar tabBar;
    public com.app.module.ui.tab.pager.TabPagerAdapter tabHelper;

    public TabbedActivity() {
        new LinkedHashMap();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(LayoutIds.ACTIVITY_TABBED);
        // setupTabs needs the inflated layout to find the tab bar, so it must follow
        // setContentView.
        setupTabs();

        AppSettings.INSTANCE.setBooleanPref(false);

        // The first true test wins: splash shown, then clock ready, then privacy not agreed, else
        // the last branch.
        String path;
        if (ChannelHub.getSplashChannel().isSplashShown()) {
            path = StringDecryptor.decrypt("");
        } else if (Clock.INSTANCE.isReady()) {
            path = StringDecryptor.decrypt("");
        } else if (!ChannelHub.getSplashChannel().isPrivacyAgreed()) {
            path = StringDecryptor.decrypt("");
        } else {
            path = StringDecryptor.decrypt("");
        }
        String subPath;
        // When neither the skip-ad nor the ad-loaded check holds, subPath stays null and the event
        // is logged without it.
        if (ChannelHub.getSplashChannel().isSkipAd()) {
            subPath = StringDecryptor.decrypt("");
        } else if (ChannelHub.getSplashChannel().isAdLoaded()) {
            subPath = StringDecryptor.decrypt("");
        } else {
            subPath = null;
        }
        AnalyticsEvents.logEventWithOptionsDefaults(getString(R.string.stats_event_main_launch), path, null, subPath, null,
            null, null, null, null, null, null, 2036, null);
    }

    @Override
    public void onStart() {
        super.onStart();
        // These three calls run on every start, in this order.
        IdManager.refresh();
        IdManager.reset();
        IdManager.initialize();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent first lets getIntent return the new one, so handleIntent
        // reads the fresh extras.
        setIntent(intent);
        Intent intent2 = getIntent();
        Intrinsics.checkNotNullExpressionValue(intent2, StringDecryptor.decrypt(""));
        handleIntent(intent2);
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        Intrinsics.checkNotNullParameter(bundle, StringDecryptor.decrypt(""));
        super.onSaveInstanceState(bundle);
        bundle.putParcelable(StringDecryptor.decrypt(""), null);
    }

    public final void handleIntent(Intent intent) {
        Bundle extras = intent.getExtras();
        // A missing extras bundle or key yields the defaults: -1 for the first two codes, 16 for
        // the third.
        int code1 = extras != null ? extras.getInt(StringDecryptor.decrypt(""), -1) : -1;
        int code2 = extras != null ? extras.getInt(StringDecryptor.decrypt(""), -1) : -1;
        int code3 = extras != null ? extras.getInt(StringDecryptor.decrypt(""), 16)  : 16;
        selectTabFromExtras(code1, code2, code3);
    }

    public final void selectTabFromExtras(int code1, int code2, int code3) {
        // Only codes 0 to 3 map to a tab, and the code equals the tab index; anything else leaves
        // -1 and nothing changes.
        int tabIndex = -1;
        switch (code1) {
            case 0: tabIndex = 0; break;
            case 1: tabIndex = 1; break;
            case 2: tabIndex = 2; break;
            case 3: tabIndex = 3; break;
            default: break;
        }

        // The switch is skipped when the bar already shows that tab. Example: code1 = 2 with tab 0
        // showing selects page 2 and moves the bar to 2. With tab 2 already showing it does
        // nothing, and with no bar the page is always selected.
        if (tabIndex != -1 && (tabBar == null || tabBar.getCurrentItem() != tabIndex)) {
            com.app.module.ui.tab.pager.TabPagerAdapter helper = tabHelper;
            // The helper is set only by setupTabs, so a call before it throws an
            // uninitialized-property exception.
            if (helper == null) {
                Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
                throw null;
            }
            helper.selectPage(tabIndex);
            if (tabBar != null) {
                tabBar.setCurrentItem(tabIndex);
            }
        }
        // code2 and code3 are not used
    }

    @Override
    public void onBackPressed() {

        final class BackPressToast extends Lambda implements Function0 {

            public BackPressToast() {
                super(0);
            }

            public final void showHint() {
                ToastHelper.showToastResource(TabbedActivity.this, StringIds.BACK_PRESS_MESSAGE, 0);
            }

            @Override
            public Object invoke() {
                showHint();
                return Unit.INSTANCE;
            }
        }

        // Silence default back behavior
        ActivityManager2.Companion.getInstance().throttled(new BackPressToast());
    }

    // Builds the fragment switcher and binds the tab bar to it.
    public final void setupTabs() {
        // An adapter already set through setAdapter is reused; otherwise the default four-tab
        // adapter is created and stored.
        FragmentContainer container = getAdapter();
        if (container == null) {
            container = new TabPagerAdapter();
            this.setAdapter(container);
        }

        com.app.module.ui.tab.pager.TabPagerAdapter helper = new com.app.module.ui.tab.pager.TabPagerAdapter(this, ViewIds.FRAGMENT_CONTAINER, container.getContainerId());
        // Pages come from the container through the factory, so the helper asks getFragment for
        // each index it shows.
        helper.setFactory(new FragmentFactory(container));
        // The page and the bar both start at index 0 so they match from the first frame.
        helper.selectPage(0);
        tabHelper = helper;

        TabBar bar = findViewById(ViewIds.TAB_BAR);
        if (bar != null) {
            bar.setItems(container.getItems());
            bar.setSelectedTabListener(this);
            bar.setCurrentItem(0);
        }
        tabBar = bar;
        // Colors the bar for the initial tab; the default adapter tolerates a null bar here.
        container.addFragment(tabBar);
    }

    @Override
    public void onTabSelected(int index) {
        com.app.module.ui.tab.pager.TabPagerAdapter helper = tabHelper;
        // When no adapter is set, the page still changes but the bar is not recolored.
        if (helper != null) {
            helper.selectPage(index);
            FragmentContainer container = getAdapter();
            if (container != null) {
                container.addFragmentAt(tabBar, index);
                return;
            }

        } else {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
            throw null;
        }
    }

    /**
     * setupTabs and onTabSelected both read the adapter through this getter and setAdapter, so a
     * subclass that overrides them changes which container they use.
     */
    public FragmentContainer getAdapter() {
        return adapter;
    }

    public void setAdapter(FragmentContainer container) {
        adapter = container;
    }


}
