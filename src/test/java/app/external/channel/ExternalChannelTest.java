package app.external.channel;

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
public class ExternalChannelTest {
    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        KeyValueStore.instance.init(app);
        ARouter.init(app);
    }

    @Test
    public void pendingTabIsHandedOutOnceUntilCleared() {
        KeyValueStore.instance.putInt(ExternalChannel.KEY_PENDING_TAB, 2);
        assertEquals(2, ChannelHub.getExternalChannel().getPendingTab());
        ChannelHub.getExternalChannel().clearPendingTab();
        assertEquals(-1, ChannelHub.getExternalChannel().getPendingTab());
    }
}
