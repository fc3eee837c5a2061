package app.steps.dialog;

import static org.junit.Assert.assertEquals;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.main.tabs.ResourceIds;
import app.steps.util.StepCounterState;
import storage.kv.KeyValueStore;

@RunWith(RobolectricTestRunner.class)
public class LimitDialogTest {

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
