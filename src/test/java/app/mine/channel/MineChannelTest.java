package app.mine.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;
import com.weldeza.bridge.mine.bean.AccountInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import analytics.events.ChannelHub;
import kotlin.Unit;
import storage.kv.KeyValueStore;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MineChannelTest {
    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        KeyValueStore.instance.init(app);
        ARouter.init(app);
    }

    @Test
    public void accountAnswersFromTheStoredSignIn() {
        KeyValueStore.instance.putString(MineChannel.KEY_UID, "u42");
        KeyValueStore.instance.putString(MineChannel.KEY_MOBILE, "13800000000");
        AccountInfo[] seen = new AccountInfo[1];
        ChannelHub.getMineChannel().fetchAccountInfo(true, info -> { seen[0] = info; return Unit.INSTANCE; });
        assertEquals("u42", seen[0].getUid());
        assertTrue(ChannelHub.getMineChannel().isPhoneBound());
        ChannelHub.getMineChannel().logout();
        assertFalse(ChannelHub.getMineChannel().isLoggedIn());
    }
}
