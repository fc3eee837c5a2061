package VU.wUwLVURll.lFwwtl.UR.coin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import analytics.events.ChannelHub;
import app.ad.AdPlacement;
import app.config.ApiHost;
import app.res.IdResIds;
import app.sdk.AppSdk;
import backend.standin.BackendStandIn;
import com.cdandroid.hzshorcts.R;
import com.weldeza.bridge.coin.SignRelationTaskBean;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.Unit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CoinChannelImplTest {

    @Before
    public void startBackEnd() {
        BackendStandIn.start(ApiHost.INSTANCE.getBaseUrl()).reset();
    }

    /** Waits (running the main looper) until a callback has answered; the answer itself may be null. */
    private static <T> T await(AtomicReference<Object[]> box) throws InterruptedException {
        // At most 200 rounds of 25 ms, about 5 s. Each round first runs pending main-looper work,
        // because the answer callback may be posted there.
        for (int i = 0; i < 200 && box.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertNotNull("no answer from the back end", box.get());
        // Element 0 holds the answer, which may be null. The wrapping array alone marks that the
        // callback arrived.
        @SuppressWarnings("unchecked") T value = (T) box.get()[0];
        return value;
    }

    /** A relation task of the named setting (as the coin tabs send them), with this amount. */
    private static SignRelationTaskBean task(int name, double amount) throws InterruptedException {
        AtomicReference<Object[]> box = new AtomicReference<>();
        // The resource id is resolved to its string before it is sent as the task name.
        ChannelHub.getCoinChannel().requestSignRelation(AppSdk.getContext().getString(name), amount, "", bean -> {
            box.set(new Object[]{bean});
            return Unit.INSTANCE;
        });
        return await(box);
    }

    /** What the answer says was granted (0 when refused). */
    private static int granted(SignRelationTaskBean answer) {
        // Reads only the first incentive's value. An empty incentive list counts as 0. For
        // example, the double reward asked for before the sign-in yields 0.
        return answer.getPromotion().getIncentContents().isEmpty() ? 0
                : answer.getPromotion().getIncentContents().get(0).getValue();
    }

    @Test
    public void eachTaskIsAnsweredByItsNameAndItsAnswerCarriesWhatItGranted() throws InterruptedException {
        AtomicReference<Object[]> box = new AtomicReference<>();
        // The charge task goes through requestRewardRelation with an amount of 50, while the tasks
        // after it use requestSignRelation.
        ChannelHub.getCoinChannel().requestRewardRelation(AppSdk.getContext().getString(R.string.charge_task_name), 50,
                bean -> {
                    box.set(new Object[]{bean});
                    return Unit.INSTANCE;
                });
        SignRelationTaskBean charge = await(box);
        assertEquals(50, granted(charge)); // the charging balance collected
        assertEquals(100, granted(task(R.string.hourly_task_name, 100))); // the hour is not taken by the collect
        assertEquals(0, granted(task(R.string.double_task_name, 0))); // no double reward before the sign-in
        assertEquals(100, granted(task(R.string.sign_task_name, 0))); // the first day's sign-in
        assertEquals(100, granted(task(R.string.double_task_name, 0))); // doubled
        // Once the double reward has been granted, asking for it again returns submit code "1" and
        // grants nothing.
        SignRelationTaskBean again = task(R.string.double_task_name, 0);
        assertEquals("1", again.getSubmitTaskCode());
        assertEquals(0, granted(again));
    }

    @Test
    public void anAmountThatArrivesBeforeTheRewardDialogsPulseStaysShown() {
        // Registers the host activity's class with the ads channel before the countdown dialog is
        // shown on it.
        ChannelHub.getAdsChannel().registerActivity(AppCompatActivity.class);
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ChannelHub.getCoinChannel().showTaskCountdownDialog(host, AdPlacement.TASK_REWARD, null, null, null);
        // The amount is set right after the dialog opens, before any looper time passes.
        ChannelHub.getCoinChannel().updateTaskCountdown(300);
        // Fifteen seconds of looper time let the dialog's timed updates run. The shown text must
        // still read 300 after them.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        assertEquals("300", ((TextView) ShadowDialog.getLatestDialog().findViewById(IdResIds.tv_time)).getText().toString());
    }

    @Test
    public void aWithdrawAboveTheBalanceIsRefused() throws InterruptedException {
        AtomicReference<Object[]> box = new AtomicReference<>();
        ChannelHub.getCoinChannel().requestWithdrawRelation(10.0, "", "", "", "", 4, "", bean -> {
            box.set(new Object[]{bean});
            return Unit.INSTANCE;
        });
        SignRelationTaskBean answer = await(box);
        assertNull(answer);
    }
}
