/*
 * Opens the goal page from an explicit intent, picks the 10000-step option in the radio group, and
 * saves. It then checks that the step goal read through ChannelHub is 10000 and that the page is
 * finishing.
 */
package app.chart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.RadioGroup;

import com.cdandroid.hzshorcts.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import analytics.events.ChannelHub;

@RunWith(RobolectricTestRunner.class)
public class TargetManagerActivityTest {

    @Test
    public void aSavedGoalBecomesTheStepGoalAndClosesThePage() {
        Application app = RuntimeEnvironment.getApplication();
        Intent open = new Intent(app, TargetManagerActivity.class);
        assertNotNull(open.resolveActivity(app.getPackageManager())); // the manifest declares it
        TargetManagerActivity page = Robolectric.buildActivity(TargetManagerActivity.class, open).setup().get();

        RadioGroup goals = page.findViewById(R.id.goal_group);
        // findViewWithTag compares with equals, so the option's tag must be an Integer equal to
        // 10000; a String tag would not match, and the click would throw a NullPointerException.
        View tenThousand = goals.findViewWithTag(10000);
        tenThousand.performClick();
        page.findViewById(R.id.save_button).performClick();

        assertEquals(10000, ChannelHub.getWpChannel().getStepGoal());
        // isFinishing is true once finish() has been called on the page.
        assertTrue(page.isFinishing());
    }
}
