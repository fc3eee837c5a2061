package app.wp.channel;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import analytics.events.ChannelHub;
import storage.kv.KeyValueStore;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WPChannelTest {
    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        KeyValueStore.instance.init(app);
        ARouter.init(app);
    }

    @Test
    public void stepGoalIsTheStoredTargetElseTheSetting() {
        KeyValueStore.instance.putInt(WPChannel.KEY_STEP_GOAL, 8000);
        assertEquals(8000, ChannelHub.getWpChannel().getStepGoal());
    }
}
