package app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import com.cdandroid.hzshorcts.R;
import com.weldeza.stepcount.project.HomeScreen;
import com.weldeza.stepcount.project.Waits;

import ads.mediation.config.PrivacyConfigImpl;
import analytics.events.ChannelHub;
import app.auth.login.bundle.BundleLoginHandler;
import app.chart.AboutActivity;
import app.chart.HomeActivity2;
import app.chart.LauncherActivity;
import app.chart.TabBar;
import app.chart.WalletActivity;
import app.chart.WebActivity;
import app.coin.reward.ui.AdViewIds;
import app.config.ApiHost;
import app.main.tabs.ResourceIds;
import app.resources2.ResourceIdBlockD;
import app.sdk.AppSdk;
import backend.standin.AccountForms;
import backend.standin.BackendStandIn;
import storage.kv.KeyValueStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        BackendStandIn.start(ApiHost.INSTANCE.getBaseUrl());
    }

    /** The home screen on its mine tab. */
    private static HomeActivity2 mineTab() {
        HomeActivity2 home = HomeScreen.open();
        ((TabBar) home.findViewById(AdViewIds.tabBar)).getChildAt(3).performClick();
        // The tab click may post work to the main looper, so it is drained before the home screen
        // is handed back.
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    /** Taps a view and hands back the screen it starts. */
    private Intent tap(View view) {
        // Clearing first means a screen started by an earlier tap is never mistaken for this tap's
        // result.
        shadowOf(app).clearNextStartedActivities();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Hands back null if the tap started nothing, which makes the next getComponent call in
        // open or assertWebPage fail.
        return shadowOf(app).getNextStartedActivity();
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // The Intent must target exactly the expected class before that activity is built with it
        // and taken to resumed.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private void assertWebPage(Intent intent, int url, int title) {
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(app.getString(url), intent.getStringExtra(app.getString(R.string.web_extra_url)));
        assertEquals(app.getString(title), intent.getStringExtra(app.getString(R.string.web_extra_title)));
    }

    private static String mineAccountTitle() {
        Fragment mine = ChannelHub.getMineChannel().getMineFragment();
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // commitNow attaches the fragment at once, so requireView is ready on the next line.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mine).commitNow();
        return ((TextView) mine.requireView().findViewById(ResourceIdBlockD.viewPagerId)).getText().toString();
    }

    @Test
    public void aLoginIsKeptUntilTheLogoutInSettings() throws Exception {
        AccountForms.register("13800000002", "pw-2");
        HomeActivity2 home = mineTab();
        // The account registered above logs in by password through the home screen as its host.
        // The null last argument passes no callback.
        new BundleLoginHandler(() -> home, AccountForms.PASSWORD_LOGIN).loginWithAccount("13800000002", "pw-2", null);
        assertTrue(Waits.waitFor(100, () -> ChannelHub.getMineChannel().isLoggedIn()));
        // A non-empty title on a freshly built mine page shows the login reached the fragment's
        // view.
        assertFalse(mineAccountTitle().isEmpty());

        LauncherActivity settings = open(LauncherActivity.class, tap(home.findViewById(ResourceIdBlockD.viewHintId)));
        settings.findViewById(ResourceIds.logout_item).performClick();

        // The logout must take effect by the time the click returns, because there is no wait
        // before these two checks.
        assertFalse(ChannelHub.getMineChannel().isLoggedIn());
        assertEquals("", mineAccountTitle());
    }

    @Test
    public void theMinePageComesBackWhenItsViewIsMadeAgain() {
        Fragment mine = ChannelHub.getMineChannel().getMineFragment();
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mine).commitNow();
        // Detaching destroys the fragment's view while keeping the fragment, and attaching makes
        // the view again. The version label must then be filled in once more.
        activity.getSupportFragmentManager().beginTransaction().detach(mine).commitNow(); // its view goes, as on the back stack
        activity.getSupportFragmentManager().beginTransaction().attach(mine).commitNow();
        assertEquals(AppSdk.getVersionLabel(), ((TextView) mine.requireView().findViewById(ResourceIdBlockD.viewGridId)).getText().toString());
    }

    @Test
    public void eachRowOfTheMinePageSettingsAndAboutOpensItsScreen() {
        HomeActivity2 home = mineTab();
        // The wallet row is only checked for the screen it starts; its activity is then left
        // alone.
        open(WalletActivity.class, tap(home.findViewById(ResourceIdBlockD.viewCheckId)));
        LauncherActivity settings = open(LauncherActivity.class, tap(home.findViewById(ResourceIdBlockD.viewHintId)));

        assertWebPage(tap(settings.findViewById(ResourceIds.feedback_item)), R.string.feedback_page_url, R.string.mine_feedback);
        assertWebPage(tap(settings.findViewById(ResourceIds.help_item)), R.string.help_page_url, R.string.help_title);
        AboutActivity about = open(AboutActivity.class, tap(settings.findViewById(ResourceIds.about_item)));
        // The about screen's contact link opens the same help page and title as the settings help
        // row.
        assertWebPage(tap(about.findViewById(ResourceIds.contact_link)), R.string.help_page_url, R.string.help_title);
        assertWebPage(tap(about.findViewById(ResourceIds.policy_link)), R.string.wp_policy_url, R.string.policy_title);
    }

    @Test
    public void thePersonalisedAdsSwitchIsKeptAcrossScreensAndARestart() throws Exception {
        HomeActivity2 home = mineTab();
        LauncherActivity settings = open(LauncherActivity.class, tap(home.findViewById(ResourceIdBlockD.viewHintId)));
        SwitchCompat toggle = settings.findViewById(ResourceIds.toggle_switch);
        // The switch starts checked when nothing has been stored yet.
        assertTrue(toggle.isChecked());
        toggle.performClick();

        ((TabBar) home.findViewById(AdViewIds.tabBar)).getChildAt(0).performClick();
        HomeScreen.run(6);
        ((TabBar) home.findViewById(AdViewIds.tabBar)).getChildAt(3).performClick();
        settings = open(LauncherActivity.class, tap(home.findViewById(ResourceIdBlockD.viewHintId)));
        // The reopened settings screen is newly built from the stored value, so the earlier click
        // must have been saved.
        assertFalse(((SwitchCompat) settings.findViewById(ResourceIds.toggle_switch)).isChecked());

        // a restart: the store read again from its file, and the privacy config the ad SDK's start is handed
        KeyValueStore.instance.init(app);
        // Passing true as the default means a false result can only come from a stored value, not
        // from a missing key.
        assertFalse(KeyValueStore.instance.getBoolean(app.getString(R.string.personal_ads_key), true));
        // The privacy config built fresh must read the same stored choice and report that
        // programmatic recommendation is off.
        assertFalse(new PrivacyConfigImpl().isProgrammaticRecommend());
    }
}
