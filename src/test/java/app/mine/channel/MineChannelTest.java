package app.mine.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.weldeza.bridge.mine.bean.AccountInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import analytics.events.ChannelHub;
import app.account.model.AccountRecord;
import app.config.ApiHost;
import backend.standin.BackendStandIn;

import java.util.concurrent.atomic.AtomicReference;

import kotlin.Unit;

@RunWith(RobolectricTestRunner.class)
public class MineChannelTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void accountAnswersFromTheStoredSignInAndTheServersAccountInfo() throws InterruptedException {
        BackendStandIn.start(ApiHost.INSTANCE.getBaseUrl());
        assertFalse(ChannelHub.getMineChannel().isLoggedIn());
        AccountRecord record = new AccountRecord();
        record.title = "10042";
        // Saving a record whose title is the uid makes the channel report a sign-in; the uid in
        // the returned account info is checked against it.
        assertTrue(record.save(app, true));
        AtomicReference<AccountInfo> seen = new AtomicReference<>();
        // The callback returns Unit.INSTANCE because it is a Kotlin function type called from
        // Java.
        ChannelHub.getMineChannel().fetchAccountInfo(true, info -> { seen.set(info); return Unit.INSTANCE; });
        await(seen);
        assertEquals("10042", seen.get().getUid());
        assertFalse(seen.get().getNickName().isEmpty());
        ChannelHub.getMineChannel().logout();
        assertFalse(ChannelHub.getMineChannel().isLoggedIn());
    }

    private static <T> T await(AtomicReference<T> out) throws InterruptedException {
        // Polls up to 400 times with 25 ms sleeps, about 10 seconds, idling the main looper each
        // round so posted callbacks run; on timeout it returns null and the caller's assertion
        // fails.
        for (int i = 0; i < 400 && out.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        return out.get();
    }

    private Boolean withdraw(int levelId, double amount) throws InterruptedException {
        AtomicReference<Boolean> paid = new AtomicReference<>();
        ChannelHub.getMineChannel().submitReward(app, levelId, 0, amount, "", ok -> { paid.set(ok); return Unit.INSTANCE; });
        return await(paid);
    }

    @Test
    public void aWithdrawLevelIsPaidFromTheServerBalanceOnce() throws InterruptedException {
        BackendStandIn standIn = BackendStandIn.start(ApiHost.INSTANCE.getBaseUrl());
        // reset puts the server into a known state, and 5000 coins cover the 0.3 withdraw; the
        // second withdraw of the same level must be refused.
        standIn.reset();
        standIn.giveCoins("", 5000);
        assertEquals(Boolean.TRUE, withdraw(1, 0.3));
        assertEquals(Boolean.FALSE, withdraw(1, 0.3));
    }
}
