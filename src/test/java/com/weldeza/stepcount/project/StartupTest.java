package com.weldeza.stepcount.project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.ViewGroup;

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

import java.time.Duration;

import app.chart.HomeActivity2;
import app.chart.SplashActivity;
import app.core.ConfigStore;
import app.core.startup.base.AppContext;
import app.ui.agreement.AgreementDialog;
import splash.flags.SplashFlags;

@RunWith(RobolectricTestRunner.class)
public class StartupTest {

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
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(Lifecycle.State.RESUMED, splash.getLifecycle().getCurrentState());
    }

    @Test
    public void withoutConsentTheSdkStartWaitsAndTheDialogShows() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertTrue(ShadowDialog.getLatestDialog() instanceof AgreementDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(ConfigStore.sdkStarted);
    }

    @Test
    public void consentLeadsToHomeWithFourTabs() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.agree_button).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ConfigStore.sdkStarted);
        Intent next = HomeScreen.next(splash);
        assertEquals(HomeActivity2.class.getName(), next.getComponent().getClassName());
        HomeActivity2 home = Robolectric.buildActivity(HomeActivity2.class, next).setup().get();
        assertEquals(4, ((ViewGroup) home.findViewById(R.id.tabBar)).getChildCount());
        assertTrue(home.pagerAdapter.getCurrentFragment() != null);
    }

    @Test
    public void theNextStartRemembersTheConsentAndGoesHome() {
        HomeScreen.open();
        Dialog consent = ShadowDialog.getLatestDialog();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertSame(consent, ShadowDialog.getLatestDialog()); // no dialog this time
        assertEquals(HomeActivity2.class.getName(), HomeScreen.next(splash).getComponent().getClassName());
    }

    @Test
    @Config(instrumentedPackages = "app.core") // the watcher reads System.currentTimeMillis(): follow the looper clock
    public void homeKeyWatcherResendsAtMostOncePerSecond() {
        Context app = RuntimeEnvironment.getApplication();
        int[] count = {0};
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                count[0]++;
            }
        }, new IntentFilter(""));
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100)); // that clock starts near 0
        Intent key = new Intent("").putExtra("", "");
        app.sendBroadcast(key);
        app.sendBroadcast(key);
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals(1, count[0]);
        app.sendBroadcast(key);
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals(2, count[0]);
    }

    @Test
    public void backOnHomeShowsExitToast() {
        ActivityController<HomeActivity2> home = Robolectric.buildActivity(HomeActivity2.class).setup();
        home.get().onBackPressed();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(home.get().getString(R.string.exit_hint), ShadowToast.getTextOfLatestToast());
    }
}
