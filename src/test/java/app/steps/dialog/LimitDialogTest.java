package app.steps.dialog;

import static org.junit.Assert.assertEquals;

import androidx.appcompat.app.AppCompatActivity;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.main.tabs.ResourceIds;
import app.steps.util.StepCounterState;
import storage.kv.KeyValueStore;
import app.sdk.AppSdk;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LimitDialogTest {

    @Before
    public void setUp() {
        // what the app's start does for these screens: app info, the key-value store, the channels
        Application app = RuntimeEnvironment.getApplication();
        AppSdk.initWithContext(app);
        KeyValueStore.instance.init(app);
        ARouter.init(app);
    }

    private static void confirmOnce(AppCompatActivity host) {
        LimitDialog dialog = new LimitDialog(host);
        dialog.show();
        dialog.findViewById(ResourceIds.confirmButton).performClick();
    }

    private static void anHourPasses() {
        KeyValueStore.instance.putLong(StepCounterState.secondaryTime, StepCounterState.instance.getSecondaryTime() - 3600001L);
    }

    @Test
    public void refusesWithinTheHourAndAfterItsLimitAndAllowsAgainAfterTheHour() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        StepCounterState state = StepCounterState.instance;
        int start = state.getSecondaryCount();

        confirmOnce(host);
        assertEquals(start + 1, state.getSecondaryCount());
        confirmOnce(host);
        assertEquals("refused within the hour", start + 1, state.getSecondaryCount());

        for (int n = start + 1; n < 3; n++) {
            anHourPasses();
            confirmOnce(host);
            assertEquals("allowed after the hour", n + 1, state.getSecondaryCount());
        }
        anHourPasses();
        confirmOnce(host);
        assertEquals("refused after the limit", 3, state.getSecondaryCount());
    }
}
