/*
 * Checks how the main tab host is reached and which tab it shows. It covers the tab index carried
 * by an incoming intent, the splash path when app startup is deferred, and the mine page's rows,
 * including an onboarding flow that ends back at the tab host. Assertions read the class name of
 * the next started activity, either through nextStarted, which asks HomeScreen.next, or through
 * the application shadow.
 */
package app.main.tabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import app.chart.GenderActivity;
import app.chart.HomeActivity2;
import app.chart.LauncherActivity;
import app.chart.SplashActivity;
import app.chart.TabBar;
import app.client.ui.home.main.FirstTabFragment;
import app.coin.reward.ui.AdViewIds;
import app.core.ConfigStore;
import app.main.module.tabs.web.JsWebFragment;
import app.resources2.ResourceIdBlockD;
import com.cdandroid.hzshorcts.R;
import com.weldeza.stepcount.project.HomeScreen;
import tormeFen.UyUywRRlt.LVyy.strings.LookupTable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainTabsActivityTest {

    /**
     * Reports the component class name of the intent that HomeScreen.next gives for the given
     * activity.
     */
    private static String nextStarted(Activity from) {
        return HomeScreen.next(from).getComponent().getClassName();
    }

    @Test
    public void theTabComesFromTheExtras() {
        ActivityController<MainTabsActivity> controller = Robolectric.buildActivity(MainTabsActivity.class).setup();
        MainTabsActivity activity = controller.get();
        // Without extras the host opens on its first tab.
        assertTrue(activity.tabHelper.getCurrentFragment() instanceof FirstTabFragment);

        // newIntent delivers an intent carrying 2 under the empty key to the running activity; the
        // host must switch to the web fragment and move the tab bar to item 2.
        controller.newIntent(new Intent(activity, MainTabsActivity.class).putExtra("", 2));

        assertTrue(activity.tabHelper.getCurrentFragment() instanceof JsWebFragment);
        assertEquals(2, activity.tabBar.getCurrentItem());
    }

    @Test
    public void whenTheAppSdkDefersTheStartOpensTheStepTabs() {
        Application app = RuntimeEnvironment.getApplication();
        ConfigStore.initialized = false; // a new process: the modules start when the splash is done
        LookupTable.enabled = false; // the app-info SDK is not ready: the splash channel's checks are not clear
        // The try/finally turns LookupTable.enabled back on even when an assertion fails, so later
        // tests in the same process see it enabled.
        try {
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Activity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            // The agreement dialog must be accepted before the splash moves on; the second idle
            // lets the start that follows run.
            ShadowDialog.getLatestDialog().findViewById(R.id.agree_button).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(MainTabsActivity.class.getName(), nextStarted(splash));
        } finally {
            LookupTable.enabled = true;
        }
    }

    @Test
    public void theMinePagesRowsOpenTheStepTabsSettingsAndOnboardingWhichEndsAtTheStepTabs() {
        HomeActivity2 home = HomeScreen.open();
        ((TabBar) home.findViewById(AdViewIds.tabBar)).getChildAt(3).performClick(); // the mine tab
        shadowOf(Looper.getMainLooper()).idle();
        Application app = RuntimeEnvironment.getApplication();

        home.findViewById(ResourceIdBlockD.viewSpinnerId).performClick(); // 首页
        // Each click is checked right away, because getNextStartedActivity removes the intent it
        // returns, so the next call sees the following start.
        assertEquals(MainTabsActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(ResourceIdBlockD.viewHintId).performClick(); // 设置
        assertEquals(LauncherActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(ResourceIdBlockD.viewRootId).performClick(); // 个人资料
        Intent profile = shadowOf(app).getNextStartedActivity();
        assertEquals(GenderActivity.class.getName(), profile.getComponent().getClassName());

        // The profile intent is fed to a real GenderActivity, so onboarding runs with whatever
        // extras the mine row put on it.
        GenderActivity onboarding = Robolectric.buildActivity(GenderActivity.class, profile).setup().get();
        onboarding.findViewById(ResourceIds.second_option_icon).performClick(); // female
        // After an option is picked, the confirm tab and an idle move on to the body page before
        // its confirm is clicked.
        onboarding.findViewById(ResourceIds.tab_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        onboarding.findViewById(ResourceIds.settings_confirm).performClick(); // the body page
        assertEquals(MainTabsActivity.class.getName(), nextStarted(onboarding));
    }
}
