/*
 * Drives the prize wheel (ChoiceDialog) from the home screen against a local back end started by
 * BackendStandIn. Each spin opens the sign-in dialog, goes on to the wheel and checks its eight
 * cell labels. It then starts the wheel and advances looper time and real time together until the
 * wheel closes, answering the cell it stopped on. Tests check where the wheel stops for given coin
 * balances, which dialog follows, that closing leaves no Timer thread, and which withdraw level
 * gets booked.
 */
package app.ui.choice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import analytics.events.ChannelHub;
import app.chart.AutoCycleView;
import app.chart.GenderActivity;
import app.chart.HomeActivity2;
import app.chart.TitledItemView;
import app.coin.reward.ui.AdViewIds;
import app.main.tabs.ResourceIds;
import app.config.ApiHost;
import app.res.IdResIds;
import app.ui.countdown.CoinRewardDialog;
import app.ui.countdown.RewardDialog;
import backend.standin.BackendStandIn;
import com.cdandroid.hzshorcts.R;
import com.weldeza.stepcount.project.HomeScreen;
import com.weldeza.stepcount.project.Waits;

import java.time.Duration;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ChoiceDialogTest {

    @Before
    public void startBackEnd() {
        // Starts the back end at the URL the app reads and resets it before each test.
        BackendStandIn.start(ApiHost.INSTANCE.getBaseUrl()).reset();
    }

    /**
     * Advances the main looper's clock and sleeps the same amount in 50 ms slices, so looper work
     * and real-time background threads move together. For example, 1000 gives 20 slices, and
     * anything under 50 does nothing.
     */
    private static void run(int millis) throws InterruptedException {
        for (int i = 0; i < millis / 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }

    private static int spin() throws InterruptedException {
        return spin(Robolectric.buildActivity(HomeActivity2.class).setup().get());
    }

    /** Tab 0's sign-in dialog offers the wheel; a spin runs about 5 s, then slows down to its cell. */
    private static int spin(HomeActivity2 home) throws InterruptedException {
        // One second lets the freshly built home screen settle before its reward icon is tapped.
        run(1000);
        home.findViewById(AdViewIds.rewardImageId).performClick();
        ShadowDialog.getLatestDialog().findViewById(AdViewIds.tv_go).performClick();
        Dialog wheel = ShadowDialog.getLatestDialog();
        assertTrue(wheel instanceof ChoiceDialog);
        AutoCycleView cells = wheel.findViewById(AdViewIds.optionListId);
        // The cells must show the prize labels in resource order, cell i holding label i.
        String[] prizes = home.getResources().getStringArray(R.array.wheel_prize_labels);
        for (int i = 0; i < 8; i++) {
            assertEquals(prizes[i], ((TitledItemView) cells.items[i]).titleView.getText().toString());
        }
        wheel.findViewById(AdViewIds.choiceWatchButtonId).performClick();
        // Waits at most 400 rounds of 50 ms, about 20 s, ending as soon as the wheel is no longer
        // showing.
        for (int i = 0; i < 400 && wheel.isShowing(); i++) {
            run(50);
        }
        // After the wheel closes, its focus index is the cell it stopped on.
        return ((AutoCycleView) wheel.findViewById(AdViewIds.optionListId)).focusIndex;
    }

    /**
     * Threads are matched by class name because java.util.TimerThread is package-private and
     * cannot be named in code.
     */
    private static Set<Thread> timerThreads() {
        return Thread.getAllStackTraces().keySet().stream()
                .filter(t -> t.getClass().getName().equals("java.util.TimerThread")).collect(Collectors.toSet());
    }

    @Test
    public void aClosedWheelLeavesNoTimerThreadRunning() throws Exception {
        HomeActivity2 home = Robolectric.buildActivity(HomeActivity2.class).setup().get();
        run(1000);
        home.findViewById(AdViewIds.rewardImageId).performClick();
        // The set is taken before the wheel opens, so any Timer thread the wheel starts is missing
        // from it. After the wheel closes, every running Timer thread must again be among these.
        Set<Thread> before = timerThreads();
        ShadowDialog.getLatestDialog().findViewById(AdViewIds.tv_go).performClick(); // the wheel
        run(500);
        ShadowDialog.getLatestDialog().findViewById(AdViewIds.closeButtonId).performClick();
        assertTrue("the wheel's timer thread still runs", Waits.waitFor(20, () -> before.containsAll(timerThreads())));
    }

    @Test
    public void withEnoughCoinsTheWheelStopsOnTheBigReward() throws InterruptedException {
        BackendStandIn.start(ApiHost.INSTANCE.getBaseUrl()).giveCoins("", 5000);
        // With 5000 coins the wheel must stop on cell 5 and be followed by a RewardDialog.
        assertEquals(5, spin());
        assertTrue(ShadowDialog.getLatestDialog() instanceof RewardDialog);
    }

    @Test
    public void belowThreeThousandCoinsItStopsOnACoinCell() throws InterruptedException {
        int cell = spin();
        // Cells 2 and 6 are the coin cells.
        assertTrue("stopped on " + cell, cell == 2 || cell == 6);
        Dialog coins = ShadowDialog.getLatestDialog();
        assertTrue(coins instanceof CoinRewardDialog);
        assertEquals(coins.getContext().getString(R.string.coin_reward_title),
                ((TextView) coins.findViewById(IdResIds.tv_title)).getText().toString());
    }

    @Test
    public void theCoinRewardBooksTheFirstWithdrawLevelAndKeepsTheNextSpinOffTheBigRewardAfterTheGenderIsPicked() throws Exception {
        BackendStandIn standIn = BackendStandIn.start(ApiHost.INSTANCE.getBaseUrl());
        spin(HomeScreen.open()); // no coins yet: a coin cell
        standIn.giveCoins("", 8000); // the first level's 3000, and enough left for the big reward
        ShadowDialog.getLatestDialog().findViewById(IdResIds.fl_get_reward).performClick(); // 0.3, after the ad
        // A positive balance on the home channel shows that the coin reward went through.
        assertTrue(Waits.waitFor(300, () -> ChannelHub.getHomeChannel().getCoinBalance() > 0));
        // Exactly one level, the first, must be booked.
        assertEquals(List.of(1), standIn.withdrawnLevels(""));
        // Picks the second gender option and confirms it. The spin after that must still stop on a
        // coin cell despite the remaining balance.
        GenderActivity onboarding = Robolectric.buildActivity(GenderActivity.class).setup().get();
        onboarding.findViewById(ResourceIds.second_option_icon).performClick();
        onboarding.findViewById(ResourceIds.tab_confirm).performClick();
        int cell = spin();
        assertTrue("stopped on " + cell, cell == 2 || cell == 6);
    }
}
