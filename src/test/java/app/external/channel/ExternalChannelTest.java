package app.external.channel;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import analytics.events.ChannelHub;
import storage.kv.KeyValueStore;

@RunWith(RobolectricTestRunner.class)
public class ExternalChannelTest {
    @Test
    public void pendingTabIsHandedOutOnceUntilCleared() {
        KeyValueStore.instance.putInt(ExternalChannel.KEY_PENDING_TAB, 2);
        assertEquals(2, ChannelHub.getExternalChannel().getPendingTab());
        ChannelHub.getExternalChannel().clearPendingTab();
        assertEquals(-1, ChannelHub.getExternalChannel().getPendingTab());
    }
}
