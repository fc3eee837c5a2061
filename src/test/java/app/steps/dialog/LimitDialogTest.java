package app.steps.dialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.main.tabs.ResourceIds;
import com.cdandroid.hzshorcts.R;
import app.steps.util.StepCounterState;
import storage.kv.KeyValueStore;

@RunWith(RobolectricTestRunner.class)
public class LimitDialogTest {

    private static void confirmOnce(AppCompatActivity host) {
        LimitDialog dialog = new LimitDialog(host);
        dialog.show();
        dialog.findViewById(ResourceIds.confirmButton).performClick();
    }

    private static String latestToast() {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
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
        assertEquals(host.getString(R.string.step_task_done), latestToast());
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
        assertEquals(host.getString(R.string.step_limit_reached), latestToast());
    }

    @Test
    public void theCompactDialogSaysDoneThenNoMoreAfterItsLimit() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        LimitDialogCompact first = new LimitDialogCompact(host);
        first.show();
        first.findViewById(ResourceIds.confirmButton).performClick();
        assertEquals(host.getString(R.string.step_task_done), latestToast());

        KeyValueStore.instance.putInt(StepCounterState.tertiaryCount, 3);
        LimitDialogCompact second = new LimitDialogCompact(host);
        second.show();
        second.findViewById(ResourceIds.confirmButton).performClick();
        assertEquals(host.getString(R.string.step_limit_reached), latestToast());
    }
}
