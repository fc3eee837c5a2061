package app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import com.bytedance.msdk.api.v2.GMMediationAdSdk;

import java.lang.reflect.Field;

import analytics.events.ChannelHub;
import app.account.model.AccountRecord;
import app.account.query.DbQuery;
import app.chart.AboutActivity;
import app.chart.LauncherActivity;
import app.main.tabs.ResourceIds;
import app.resources2.ResourceIdBlockD;
import storage.kv.KeyValueStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {

    private static AppCompatActivity show(Fragment fragment) {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return activity;
    }

    private static String mineAccountTitle() {
        Fragment mine = ChannelHub.getMineChannel().getMineFragment();
        show(mine);
        return ((TextView) mine.requireView().findViewById(ResourceIdBlockD.viewPagerId)).getText().toString();
    }

    @Test
    public void logoutClearsTheStoredAccountAndTheMinePageShowsLoggedOut() {
        AppCompatActivity host = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        AccountRecord record = new AccountRecord();
        record.title = "10086";
        assertTrue(record.save(host, true));
        assertEquals("10086", mineAccountTitle());

        host.findViewById(ResourceIds.logout_item).performClick();

        assertNull(DbQuery.findFirst(host));
        assertFalse(ChannelHub.getMineChannel().isLoggedIn());
        assertEquals("", mineAccountTitle());
    }

    @Test
    public void personalisationSwitchStoresItsValueAndFlushesTheAdsChannel() throws Exception {
        AppCompatActivity host = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        SwitchCompat toggle = host.findViewById(ResourceIds.toggle_switch);
        assertTrue(toggle.isChecked());
        Object segmentBefore = segment();

        toggle.performClick();

        assertFalse(KeyValueStore.instance.getBoolean("", true));
        Object segmentAfter = segment();
        assertTrue(segmentAfter != null);
        assertNotSame(segmentBefore, segmentAfter);
    }

    @Test
    public void aboutOpensTheAboutScreen() {
        AppCompatActivity host = Robolectric.buildActivity(LauncherActivity.class).setup().get();

        host.findViewById(ResourceIds.about_item).performClick();

        assertEquals(AboutActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    private static Object segment() throws Exception {
        Field field = GMMediationAdSdk.class.getDeclaredField("userInfoForSegment");
        field.setAccessible(true);
        return field.get(null);
    }
}
