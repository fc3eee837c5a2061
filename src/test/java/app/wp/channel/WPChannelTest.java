package app.wp.channel;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import analytics.events.ChannelHub;
import storage.kv.KeyValueStore;

@RunWith(RobolectricTestRunner.class)
public class WPChannelTest {
    @Test
    public void stepGoalIsTheStoredTargetElseTheSetting() {
        KeyValueStore.instance.putInt(WPChannel.KEY_STEP_GOAL, 8000);
        assertEquals(8000, ChannelHub.getWpChannel().getStepGoal());
    }
}
