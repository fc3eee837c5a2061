package ads.reward.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ads.reward.dialog2.AdDialog;
import analytics.events.ChannelHub;
import app.ad.AdPlacement;
import app.ad.dialog.CountdownAdDialog;
import app.coin.reward.ui.AdViewIds;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

@RunWith(RobolectricTestRunner.class)
public class AdDialogsTest {
    private final List<Double> rewards = new ArrayList<>();
    private final Function2<Double, String, Unit> onReward = (amount, info) -> {
        rewards.add(amount);
        return Unit.INSTANCE;
    };
    private AppCompatActivity host;

    @Before
    public void setUp() {
        ChannelHub.getAdsChannel().registerActivity(AppCompatActivity.class);
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Counts down on its countdown text; when it ends, the reward video plays and its reward closes the dialog. */
    private void countsDownThenRewards(android.app.Dialog dialog, int countdownId) {
        dialog.show();
        idle(5);
        TextView countdown = dialog.findViewById(countdownId);
        assertEquals(View.VISIBLE, countdown.getVisibility());
        assertEquals("1", countdown.getText().toString());
        assertTrue(rewards.isEmpty());
        idle(3);
        assertEquals(View.GONE, countdown.getVisibility());
        assertEquals(Collections.singletonList(100.0), rewards);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void rewardAdDialogCountsDownThenOffersItsRewardVideo() {
        countsDownThenRewards(new RewardAdDialog(host, 0, null, onReward), AdViewIds.countdownText);
    }

    @Test
    public void liteRewardAdDialogCountsDownThenOffersItsRewardVideo() {
        countsDownThenRewards(new RewardAdDialog2(host, 0, null, onReward), AdViewIds.countdownText);
    }

    @Test
    public void exitDialogCountsDownThenOffersItsRewardVideo() {
        countsDownThenRewards(new CountdownAdDialog(host, null, onReward), AdViewIds.countdownTextId);
    }

    @Test
    public void signDialogOffersItsRewardVideoOnWatch() {
        AdDialog dialog = new AdDialog(host, AdPlacement.PRIMARY, null, onReward, false);
        dialog.show();
        dialog.findViewById(AdViewIds.tv_go_ad).performClick();
        idle(1);
        assertEquals(Collections.singletonList(100.0), rewards);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void noRewardVideoWhenNoWithdrawalsAreLeft() {
        app.task.schedule.WithdrawState.instance.setLeftCount(0);
        RewardAdDialog dialog = new RewardAdDialog(host, 0, null, onReward);
        dialog.show();
        idle(8);
        assertTrue(rewards.isEmpty());
        assertTrue(dialog.isShowing());
        app.task.schedule.WithdrawState.instance.setLeftCount(50);
    }
}
