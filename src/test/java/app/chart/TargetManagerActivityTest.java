package app.chart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.RadioGroup;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cdandroid.hzshorcts.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import analytics.events.ChannelHub;
import app.sdk.AppSdk;
import storage.kv.KeyValueStore;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TargetManagerActivityTest {

    @Before
    public void setUp() {
        // what the app's start does for these screens: app info, the key-value store, the channels
        Application app = RuntimeEnvironment.getApplication();
        AppSdk.initWithContext(app);
        KeyValueStore.instance.init(app);
        ARouter.init(app);
    }

    @Test
    public void aSavedGoalBecomesTheStepGoalAndClosesThePage() {
        Application app = RuntimeEnvironment.getApplication();
        Intent open = new Intent(app, TargetManagerActivity.class);
        assertNotNull(open.resolveActivity(app.getPackageManager())); // the manifest declares it
        TargetManagerActivity page = Robolectric.buildActivity(TargetManagerActivity.class, open).setup().get();

        RadioGroup goals = page.findViewById(R.id.goal_group);
        View tenThousand = goals.findViewWithTag(10000);
        tenThousand.performClick();
        page.findViewById(R.id.save_button).performClick();

        assertEquals(10000, ChannelHub.getWpChannel().getStepGoal());
        assertTrue(page.isFinishing());
    }
}
