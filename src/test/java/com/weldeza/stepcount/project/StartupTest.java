/*
 * Robolectric tests of the app's start-up path, from the application object through the splash,
 * the consent dialog and the home screen, and of what the home screen does afterwards. The tests
 * share static start-up flags and stored data that can outlive a single test, so resetStatics
 * clears the flags and some tests rebuild PrefsManager before they start the app. The main looper
 * runs posted work only when a test idles it, so each step that posts work is followed by idle()
 * or idleFor(). Tests that depend on elapsed time set instrumentedPackages so that the app's clock
 * reads follow the looper clock they advance.
 */
package com.weldeza.stepcount.project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.cdandroid.hzshorcts.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.time.Duration;
import java.util.List;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import app.chart.HomeActivity2;
import app.chart.SplashActivity;
import app.chart.TabBar;
import app.chart.WebActivity;
import app.config.ApiHost;
import app.core.ActivityTracker;
import app.core.ConfigStore;
import app.crashreport.CrashReportStore;
import app.info.PrefsManager;
import app.main.tabs.ResourceIds;
import backend.standin.BackendStandIn;
import org.crashrecovery.service.CrashRecoveryService;
import app.core.startup.base.AppContext;
import app.ui.agreement.AgreementDialog;
import splash.flags.SplashFlags;
import storage.kv.KeyValueStore;

@RunWith(RobolectricTestRunner.class)
public class StartupTest {

    /**
     * Runs before each test so that each one sees a first start; without it, a flag such as
     * sdkStarted left true by an earlier consent would make the no-consent test pass or fail on
     * test order.
     */
    @Before
    public void resetStatics() {
        ConfigStore.sdkStarted = false;
        ConfigStore.initialized = false;
        SplashFlags.skipSplash = null;
    }

    @Test
    public void applicationStartsAppAndLauncherResumes() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof AppTinkerApplication);
        assertSame(app, AppContext.sApplication); // set by App.onCreate's start-up chain
        // setup() takes the splash through create, start, resume and visible, so reaching RESUMED
        // also shows that none of those callbacks threw.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(Lifecycle.State.RESUMED, splash.getLifecycle().getCurrentState());
    }

    @Test
    public void withoutConsentTheSdkStartWaitsAndTheDialogShows() {
        // No consent has been stored yet, so the splash must show the AgreementDialog and hold
        // back the SDK start until the user agrees.
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertTrue(ShadowDialog.getLatestDialog() instanceof AgreementDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(ConfigStore.sdkStarted);
    }

    @Test
    public void consentLeadsToHomeWithFourTabs() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Agreeing posts its follow-up work to the main looper; the idle() below runs it, and only
        // then is sdkStarted expected to be true.
        ShadowDialog.getLatestDialog().findViewById(R.id.agree_button).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ConfigStore.sdkStarted);
        // HomeScreen.next gives the Intent that follows the splash; its component must be
        // HomeActivity2, and that same Intent then builds the home screen.
        Intent next = HomeScreen.next(splash);
        assertEquals(HomeActivity2.class.getName(), next.getComponent().getClassName());
        HomeActivity2 home = Robolectric.buildActivity(HomeActivity2.class, next).setup().get();
        // The tab bar must hold exactly four tab views, and the pager must already have a fragment
        // on show.
        assertEquals(4, ((ViewGroup) home.findViewById(R.id.tabBar)).getChildCount());
        assertTrue(home.pagerAdapter.getCurrentFragment() != null);
    }

    @Test
    public void theNextStartRemembersTheConsentAndGoesHome() {
        HomeScreen.open();
        // Records the dialog that is latest after the first start, so that any dialog the second
        // splash shows would replace it and fail the assertSame below.
        Dialog consent = ShadowDialog.getLatestDialog();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertSame(consent, ShadowDialog.getLatestDialog()); // no dialog this time
        assertEquals(HomeActivity2.class.getName(), HomeScreen.next(splash).getComponent().getClassName());
    }

    @Test
    public void aStartStoresNoCrashReportAndPrintsNoException() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Starts BackendStandIn's local server on the port of the app's base URL so that the
        // start's network calls get answers; if it is already listening, start reuses it.
        BackendStandIn.start(ApiHost.INSTANCE.getBaseUrl());
        PrintStream err = System.err;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Everything printed to System.err during the start is captured, so the regex below can
        // look for stack traces; the finally block puts the real stream back even when the start
        // throws.
        System.setErr(new PrintStream(printed, true));
        try {
            // The start's worker thread (PrefsManager's static init), run afresh: an earlier test's start may have run it.
            PrefsManager.instance = new PrefsManager();
            HomeScreen.open();
            HomeScreen.run(10);
        } finally {
            System.setErr(err);
        }
        Intent service; // a crash hands its report to this service, which stores it
        // Robolectric only records started services and does not run them, so this drains the
        // queue and runs each CrashRecoveryService start itself; without this, a crash report
        // could never reach the store.
        while ((service = Shadows.shadowOf(app).getNextStartedService()) != null) {
            if (CrashRecoveryService.class.getName().equals(service.getComponent().getClassName())) {
                Robolectric.buildService(CrashRecoveryService.class, service).create().startCommand(0, 1);
            }
        }
        // Waits.waitFor makes 30 steps of 100 ms looper time plus a 100 ms sleep, about 3 s in
        // all; it must come back false, meaning no report ever appeared.
        assertFalse(Waits.waitFor(30, () -> !CrashReportStore.listReports(app).isEmpty()));
        String exceptions = printed.toString();
        // (?m) makes ^ match at each line start, so "java.lang.IllegalStateException: x" or
        // "Caused by: java.io.IOException" matches, while an indented "at ..." frame does not; on
        // failure, the captured text is the message.
        assertFalse(exceptions, Pattern.compile("(?m)^(Caused by: )?[\\w.$]+(Exception|Error)\\b").matcher(exceptions).find());
    }

    @Test
    public void eachConsentLinkOpensItsPageInTheBrowser() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(SplashActivity.class).setup();
        TextView consent = ShadowDialog.getLatestDialog().findViewById(R.id.agreement_text);
        Spanned text = (Spanned) consent.getText();
        // Each row holds the link's visible text in the consent text, the title string the page
        // must show, and the asset file it must load.
        String[][] links = {{"《隐私政策》", app.getString(R.string.policy_title), "privacy.html"},
                {"《用户服务协议》", app.getString(R.string.agreement_title), "agreement.html"}};
        for (String[] link : links) {
            // The index is one character into the link text, so a span that only ends where the
            // link starts is not picked up, and [0] is taken as the link's own ClickableSpan.
            int at = text.toString().indexOf(link[0]) + 1;
            text.getSpans(at, at, ClickableSpan.class)[0].onClick(consent);
            // The span's onClick starts an activity; Robolectric records that Intent instead of
            // launching it, so the test builds the WebActivity from it itself.
            Intent next = Shadows.shadowOf(app).getNextStartedActivity();
            WebActivity web = Robolectric.buildActivity(WebActivity.class, next).setup().get();

            String url = Shadows.shadowOf((WebView) web.findViewById(ResourceIds.webView)).getLastLoadedUrl();
            assertEquals("file:///android_asset/" + link[2], url);
            assertEquals(link[1], ((TextView) web.findViewById(ResourceIds.titleText)).getText().toString());
            // read() gives -1 on an empty asset, so a result above 0 shows that the file exists
            // and has content.
            try (InputStream page = app.getAssets().open(link[2])) {
                assertTrue(page.read() > 0);
            }
        }
    }

    @Test
    @Config(instrumentedPackages = "app.core") // the watcher reads System.currentTimeMillis(): follow the looper clock
    public void homeKeyWatcherResendsAtMostOncePerSecond() {
        Context app = RuntimeEnvironment.getApplication();
        // The count sits in a one-element array so that the anonymous receiver can change it.
        int[] count = {0};
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                count[0]++;
            }
        }, new IntentFilter(app.getString(R.string.home_key_action)));
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100)); // that clock starts near 0
        Intent key = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"); // as the system sends it
        // Two home-key broadcasts are sent at the same clock time (about 1100 ms); only the first
        // may be resent, so the count is 1 after the idle.
        app.sendBroadcast(key);
        app.sendBroadcast(key);
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals(1, count[0]);
        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "globalactions")); // not a key
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals(1, count[0]);
        // This key comes at about 3300 ms, 2200 ms after the last resend at about 1100 ms, which
        // is more than a second, so it is resent and the count becomes 2.
        app.sendBroadcast(key);
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals(2, count[0]);
    }

    @Test
    @Config(instrumentedPackages = {"app.core", "app.chart"}) // both read System.currentTimeMillis(): the looper clock
    public void backInTheForegroundAfterTheIntervalTheSplashAdShowsAndFinishesBackToTheSameHome() {
        ActivityController<HomeActivity2> home = HomeScreen.start(); // launcher, consent, home
        ActivityTracker.INSTANCE.startedCount = 1; // the home screen is the one started activity (the splash is done)
        // Lets the home screen's posted start-up work run before the first trip to the background.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        home.pause().stop(); // to the background, back 10 s later: no refresh
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        home.restart().resume();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // After a 10 s absence, which is shorter than the interval, needsRefresh must stay false.
        assertFalse(home.get().needsRefresh);

        home.pause().stop(); // back after the interval (30 s)
        // 31 s is past the 30 s interval, so the next resume must set needsRefresh and start the
        // splash again.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        home.restart().resume();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(home.get().needsRefresh);
        // The splash that the home screen started is recorded on the application's shadow; it is
        // built from that Intent so that its ad flow runs.
        Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, next).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The ad's view is the single child of splash_container after one second.
        assertEquals(1, ((ViewGroup) splash.findViewById(R.id.splash_container)).getChildCount()); // the splash ad
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)); // the ad closes
        assertTrue(splash.isFinishing());
        // The finished splash must start no activity of its own, so the HomeActivity2 built at the
        // start is the one the user goes back to.
        assertNull(Shadows.shadowOf(splash).getNextStartedActivity()); // no second home: the same one is back
    }

    @Test
    public void aTappedTabShowsTheSelectedIconAndColourAndTheOthersTheNormalOnes() {
        HomeActivity2 home = Robolectric.buildActivity(HomeActivity2.class).setup().get();
        ViewGroup tabs = home.findViewById(R.id.tabBar);
        ViewGroup third = (ViewGroup) tabs.getChildAt(2); // never selected: the layout's look
        // getCreatedFromResId shows which drawable resource the icon was inflated from; the third
        // tab keeps the layout's cancel icon and normal colour.
        assertEquals(R.drawable.cancel, Shadows.shadowOf(((ImageView) third.getChildAt(0)).getDrawable()).getCreatedFromResId());
        assertEquals(home.getColor(R.color.tab_normal), ((TextView) third.getChildAt(1)).getCurrentTextColor());
        // Clicking the second tab posts its restyling; idle() runs it before the look of both tabs
        // is checked.
        tabs.getChildAt(1).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        ViewGroup first = (ViewGroup) tabs.getChildAt(0);
        ViewGroup second = (ViewGroup) tabs.getChildAt(1);
        assertEquals(R.drawable.tab_second_selected, Shadows.shadowOf(((ImageView) second.getChildAt(0)).getDrawable()).getCreatedFromResId());
        assertEquals(home.getColor(R.color.tab_selected), ((TextView) second.getChildAt(1)).getCurrentTextColor());
        assertEquals(R.drawable.tab_first_normal, Shadows.shadowOf(((ImageView) first.getChildAt(0)).getDrawable()).getCreatedFromResId());
        assertEquals(home.getColor(R.color.tab_normal), ((TextView) first.getChildAt(1)).getCurrentTextColor());
    }

    @Test
    public void aRecreatedHomeShowsOnlyItsFirstPageAndHoldsOneFragmentPerPage() {
        ActivityController<HomeActivity2> home = Robolectric.buildActivity(HomeActivity2.class).setup();
        ((ViewGroup) home.get().findViewById(R.id.tabBar)).getChildAt(2).performClick(); // the phrase tab
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        home.recreate(); // a rotation: Android restores both pages
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // Only fragments tagged with a page number "0" to "3" count; among them, only page "0" may
        // be visible after the rotation.
        assertEquals(List.of("0"), home.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> !f.isHidden()).map(Fragment::getTag).filter(List.of("0", "1", "2", "3")::contains)
                .collect(Collectors.toList()));
        ((ViewGroup) home.get().findViewById(R.id.tabBar)).getChildAt(2).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        for (String page : new String[]{"0", "2"}) {
            assertEquals(1, home.get().getSupportFragmentManager().getFragments().stream().filter(f -> page.equals(f.getTag())).count());
        }
        home.destroy(); // its phrase chat stops listening for answers
    }

    @Test
    public void aPendingTabOpensTheHomeOnThatPageWithItsTabMarked() {
        // The stored pending_tab value must make the home screen open on page 3, in both the pager
        // and the TabBar.
        KeyValueStore.instance.putInt("pending_tab", 3); // an outside entry asked for the mine tab
        HomeActivity2 home = Robolectric.buildActivity(HomeActivity2.class).setup().get();
        assertEquals("3", home.pagerAdapter.getCurrentFragment().getTag());
        assertEquals(3, ((TabBar) home.findViewById(R.id.tabBar)).getCurrentItem());
    }

    @Test
    public void backOnHomeShowsExitToast() {
        ActivityController<HomeActivity2> home = Robolectric.buildActivity(HomeActivity2.class).setup();
        // One back press on the home screen must show the exit_hint toast; idle() lets any posted
        // toast appear first.
        home.get().onBackPressed();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(home.get().getString(R.string.exit_hint), ShadowToast.getTextOfLatestToast());
    }
}
