/*
 * Exercises LimitDialog and LimitDialogCompact, whose confirm button records a task in the
 * StepCounterState singleton, stored through KeyValueStore. Instead of waiting, the tests move
 * time by rewriting the stored last-task time. They read the outcome from the stored counters and
 * the latest toast. Both singletons carry state between calls, so counts are read relative to what
 * is already stored.
 */
package app.steps.dialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Calendar;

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

    /**
     * Builds a new dialog for each confirmation. show must come first, because a Dialog creates
     * its content view on its first show and findViewById would find nothing before that.
     */
    private static void confirmOnce(AppCompatActivity host) {
        LimitDialog dialog = new LimitDialog(host);
        dialog.show();
        dialog.findViewById(ResourceIds.confirmButton).performClick();
    }

    private static String latestToast() {
        // Idling the main looper runs any posted work, so a toast shown from it is recorded before
        // the latest one is read.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    private static void anHourPasses() {
        // Moves the stored time back one millisecond more than a full hour (3,600,000 ms).
        KeyValueStore.instance.putLong(StepCounterState.secondaryTime, StepCounterState.instance.getSecondaryTime() - 3600001L);
    }

    @Test
    public void refusesWithinTheHourAndAfterItsLimitAndAllowsAgainAfterTheHour() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        StepCounterState state = StepCounterState.instance;
        // The starting count comes from the store, which may already hold a value.
        int start = state.getSecondaryCount();

        confirmOnce(host);
        assertEquals(start + 1, state.getSecondaryCount());
        assertEquals(host.getString(R.string.step_task_done), latestToast());
        confirmOnce(host);
        assertEquals("refused within the hour", start + 1, state.getSecondaryCount());

        // Confirms once an hour until the count reaches 3. For example, with start 0 the loop runs
        // for n = 1 and 2, ending at 3; with start 2 or more it does not run at all.
        for (int n = start + 1; n < 3; n++) {
            anHourPasses();
            confirmOnce(host);
            assertEquals("allowed after the hour", n + 1, state.getSecondaryCount());
        }
        anHourPasses();
        confirmOnce(host);
        // With another hour gone, a confirmation at count 3 must leave the count unchanged and
        // show the limit-reached toast.
        assertEquals("refused after the limit", 3, state.getSecondaryCount());
        assertEquals(host.getString(R.string.step_limit_reached), latestToast());
    }

    @Test
    public void aCountOfAnEarlierDayIsNotTodaysOnceAnotherTaskIsDoneToday() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // Stores yesterday's day of year with a full count of 3 and zeroed task times: a limit
        // reached on an earlier day.
        KeyValueStore.instance.putInt(StepCounterState.dayOfYearKey, Calendar.getInstance().get(Calendar.DAY_OF_YEAR) - 1);
        KeyValueStore.instance.putInt(StepCounterState.secondaryCount, 3); // yesterday's limit
        KeyValueStore.instance.putLong(StepCounterState.secondaryTime, 0L);
        KeyValueStore.instance.putLong(StepCounterState.tertiaryTime, 0L);
        // The compact dialog is confirmed first so that the stored day rolls over through the
        // other task kind. After that, this kind's count must start again at 1.
        LimitDialogCompact other = new LimitDialogCompact(host);
        other.show();
        other.findViewById(ResourceIds.confirmButton).performClick(); // today's first task of the other kind

        confirmOnce(host);
        assertEquals(host.getString(R.string.step_task_done), latestToast());
        assertEquals(1, StepCounterState.instance.getSecondaryCount());
    }

    @Test
    public void theCompactDialogSaysDoneThenNoMoreAfterItsLimit() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        LimitDialogCompact first = new LimitDialogCompact(host);
        first.show();
        first.findViewById(ResourceIds.confirmButton).performClick();
        assertEquals(host.getString(R.string.step_task_done), latestToast());

        // Setting the tertiary count to 3 puts the compact dialog at its limit without three
        // confirmations an hour apart.
        KeyValueStore.instance.putInt(StepCounterState.tertiaryCount, 3);
        LimitDialogCompact second = new LimitDialogCompact(host);
        second.show();
        second.findViewById(ResourceIds.confirmButton).performClick();
        assertEquals(host.getString(R.string.step_limit_reached), latestToast());
    }
}
