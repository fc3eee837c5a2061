/*
 * Seeds seven days of step counts into the key-value store under date keys, opens the distance
 * page, and checks its total, step-count, average and peak labels against StepConverter distances
 * worked out from the same counts, so the page must read the seven days ending today.
 */
package app.chart;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import app.main.tabs.ResourceIds;
import app.steps.util.StepConverter;
import storage.kv.KeyValueStore;

@RunWith(RobolectricTestRunner.class)
public class DistanceActivityTest {

    /**
     * Reads a label's text by view id; the cast needs that id to name a TextView.
     */
    private static String text(DistanceActivity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheTotalStepsAverageAndPeakOfTheLastSevenDays() {
        // steps of the last seven days, today last, as the step channel keeps them
        int[] steps = {2000, 0, 5000, 12000, 3000, 8000, 4000};
        Calendar day = Calendar.getInstance();
        // Starting six days back makes the seventh and last value land on today.
        day.add(Calendar.DAY_OF_YEAR, -6);
        for (int s : steps) {
            // Keys are step_count_ plus the day as yyyyMMdd; Locale.US keeps the digits ASCII
            // whatever the default locale is.
            KeyValueStore.instance.putInt("step_count_" + new SimpleDateFormat("yyyyMMdd", Locale.US).format(day.getTime()), s);
            day.add(Calendar.DAY_OF_YEAR, 1);
        }

        DistanceActivity page = Robolectric.buildActivity(DistanceActivity.class).setup().get();

        float total = 0;
        for (int s : steps) total += StepConverter.Companion.distanceFor(s);
        assertEquals(String.valueOf((int) total), text(page, ResourceIds.totalValue));
        // The raw counts add up as 2000+0+5000+12000+3000+8000+4000 = 34000.
        assertEquals("34000", text(page, ResourceIds.countValue));
        // The average divides by all seven days, the zero day included, and is truncated to an int
        // like the total.
        assertEquals(String.valueOf((int) (total / 7)), text(page, ResourceIds.averageValue));
        // The peak is the distance for 12000, the largest count.
        assertEquals(String.valueOf((int) StepConverter.Companion.distanceFor(12000)), text(page, ResourceIds.peakValue));
    }
}
