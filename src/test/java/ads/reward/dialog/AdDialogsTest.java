package ads.reward.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ads.reward.dialog2.AdDialogLauncher;
import analytics.events.ChannelHub;
import app.ad.AdPlacement;
import app.chart.HomeActivity2;
import app.coin.reward.ui.AdViewIds;
import app.config.ApiHost;
import app.core.ui.widget.dialog.base.ConfirmDialog;
import backend.standin.BackendStandIn;
import com.weldeza.stepcount.project.HomeScreen;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

@RunWith(RobolectricTestRunner.class)
public class AdDialogsTest {
    private final List<Double> rewards = new ArrayList<>();
    /**
     * Shared by every dialog in a test. The info string is ignored and only the amount is kept.
     */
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

    /**
     * The four countdown ad dialogs, each opened as the app opens it (the coin tab's reward and double-reward
     * dialogs, the exit dialog, the sign-in and wallet-task dialogs on "watch"): the reward video's reward reaches
     * the caller, and the dialog and its waiting dialog close.
     */
    @Test
    public void eachCountdownDialogPaysItsCallerAndCloses() {
        // The first three open countdown dialogs directly. The last two open through the launcher
        // and then press "watch".
        List<Runnable> opens = Arrays.asList(
                () -> AdDialogHelper.INSTANCE.showRewardDialog(host, 0, onReward, null, null),
                () -> AdDialogHelper.INSTANCE.showRewardDialogLite(host, 0, onReward, null, null),
                () -> app.ad.dialog.AdDialogHelper.instance.showExitDialog(host, onReward, null, null),
                () -> watch(AdPlacement.SIGN),
                () -> watch(AdPlacement.TASK_DIALOG));
        for (int i = 0; i < opens.size(); i++) {
            // Marks how many rewards were paid before this dialog opens.
            int paid = rewards.size();
            opens.get(i).run();
            Dialog dialog = ShadowDialog.getLatestDialog();
            idle(3);
            // For the first three, nothing has been paid after 3 s. For the two opened with
            // "watch", the video starts on the click and has already paid.
            assertEquals(i < 3, rewards.size() == paid); // the first three still count down
            idle(7);
            // After 10 s in all, exactly one reward of 100.0 has been added for this dialog.
            assertEquals(Arrays.asList(100.0), rewards.subList(paid, rewards.size()));
            assertFalse(dialog.isShowing());
            // No ConfirmDialog shown so far may still be open.
            for (Dialog shown : ShadowDialog.getShownDialogs()) {
                assertFalse(shown instanceof ConfirmDialog && shown.isShowing());
            }
        }
    }

    private void watch(AdPlacement placement) {
        AdDialogLauncher.INSTANCE.showDialog(host, placement, null, onReward, null, null, false);
        // Presses the dialog's "go ad" button, as a user would.
        ShadowDialog.getLatestDialog().findViewById(AdViewIds.tv_go_ad).performClick();
    }

    /** From the start: the coin tab's sign icon, "watch" on its ad dialog, and the sign-in's coins come in. */
    @Test
    public void theSignIconsAdDialogPaysTheSignInFromTheCoinTab() throws InterruptedException {
        BackendStandIn.start(ApiHost.INSTANCE.getBaseUrl()).reset();
        HomeActivity2 home = HomeScreen.open();
        // Runs the home screen's pending work before the balance is read.
        HomeScreen.run(20);
        TextView balance = home.findViewById(AdViewIds.titleTextId);
        double before = Double.parseDouble(balance.getText().toString());
        home.findViewById(AdViewIds.rewardImageId).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(AdViewIds.tv_go_ad).performClick();
        HomeScreen.run(20);
        assertFalse(dialog.isShowing());
        // Compared as doubles within 0.001, because the balance text is parsed with parseDouble.
        assertEquals(before + 100, Double.parseDouble(balance.getText().toString()), 0.001);
    }

    @Test
    public void noRewardVideoWhenNoWithdrawalsAreLeft() {
        // With no withdrawals left, the reward dialog must not play a video.
        app.task.schedule.WithdrawState.instance.setLeftCount(0);
        RewardAdDialog dialog = new RewardAdDialog(host, 0, null, onReward);
        dialog.show();
        // Eight seconds is longer than any countdown above, yet nothing is paid and the dialog
        // stays open.
        idle(8);
        assertTrue(rewards.isEmpty());
        assertTrue(dialog.isShowing());
        // Restores the count, because WithdrawState.instance is shared with the other tests.
        app.task.schedule.WithdrawState.instance.setLeftCount(50);
    }
}
