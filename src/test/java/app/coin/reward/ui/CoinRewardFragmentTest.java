/*
 * Runs the home screen's coin tab end to end against BackendStandIn, which each test resets first.
 * The tests cover signing in through the seven-day row, collecting the balance counted up while
 * charging, keeping that balance across a restart, the reward icons after a view rebuild, and
 * stopping the hour countdown on close. They also cover the start-up sign-in and double reward for
 * a logged-in account, including a recreate during its countdown. Battery state comes from a
 * sticky broadcast, dialogs are found through ShadowDialog, and coin amounts are read back from
 * the on-screen labels.
 */
package app.coin.reward.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import ads.reward.dialog.RewardAdDialog;
import ads.reward.dialog.RewardAdDialog2;
import analytics.events.ChannelHub;
import app.ad.dialog.CountdownAdDialog;
import app.account.model.AccountRecord;
import app.auth.login.bundle.PasswordLoginHandler;
import app.auth.sdk.account.login.LoginCallback;
import app.chart.HomeActivity2;
import app.config.ApiHost;
import app.core.ui.widget.dialog.base.ConfirmDialog;
import app.res.IdResIds;
import app.ui.countdown.CoinRewardDialog;
import app.ui.countdown.RewardDialog;
import app.ui.countdown.CountdownDialog;
import app.ui.countdown.CountdownDialog2;
import backend.standin.AccountForms;
import backend.standin.BackendStandIn;
import cn.iwgang.countdownview.CountdownView;
import com.weldeza.stepcount.project.HomeScreen;
import com.weldeza.stepcount.project.Waits;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CoinRewardFragmentTest {

    /**
     * Parses the label as a decimal and truncates it, so a shown 12.75 counts as 12; a non-numeric
     * label throws NumberFormatException.
     */
    private static int shown(TextView label) {
        return (int) Double.parseDouble(label.getText().toString());
    }

    /**
     * Returns true while any shown ConfirmDialog is still on screen; the tests assert that none is
     * left open after a flow.
     */
    private static boolean loadingLeft() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof ConfirmDialog && dialog.isShowing()) return true;
        }
        return false;
    }

    private static void battery(int status) {
        // The broadcast is sticky, so a receiver registered after this call still gets the status
        // at once; the level stays at 80 and only the status changes between calls.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_STATUS, status).putExtra(BatteryManager.EXTRA_LEVEL, 80));
    }

    @Test
    public void signingInTodayAddsTheDaysCoinsAndTheRowThenShowsTheDaySigned() throws InterruptedException {
        BackendStandIn.start(ApiHost.INSTANCE.getBaseUrl()).reset();
        HomeActivity2 home = HomeScreen.open();
        HomeScreen.run(20);
        TextView balance = home.findViewById(AdViewIds.titleTextId);
        // This is the balance before the flow; later checks add the expected coins to it.
        int before = shown(balance);

        home.findViewById(AdViewIds.ruleGroupId).performClick(); // the 7-day row
        Dialog days = ShadowDialog.getLatestDialog();
        days.findViewById(R.id.cl3).performClick(); // a day not yet due
        HomeScreen.run(1);
        // The toast must match the string resource for a day that cannot be signed yet.
        assertEquals(home.getString(R.string.keypad_not_yet), ShadowToast.getTextOfLatestToast());
        days.findViewById(R.id.imageView9).performClick(); // sign today (after a reward ad)
        HomeScreen.run(40);

        assertEquals(before + 100, shown(balance)); // the first day's coins
        assertFalse(loadingLeft());
        // the sign-in's flag is its own: the home screen's task flags stay as they were
        assertTrue(ChannelHub.getHomeChannel().isTaskEnabled());
        assertTrue(ChannelHub.getHomeChannel().isTaskAvailable());
        home.findViewById(AdViewIds.ruleGroupId).performClick(); // the row, reloaded after the sign-in
        // The first day's slot label reads empty once that day is signed.
        assertEquals("", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.no1)).getText().toString());
    }

    @Test
    public void whileChargingTheBalanceCountsUpAndCollectingItPaysWhatTheRewardDialogShows() throws InterruptedException {
        BackendStandIn.start(ApiHost.INSTANCE.getBaseUrl()).reset();
        battery(BatteryManager.BATTERY_STATUS_CHARGING);
        HomeActivity2 home = HomeScreen.open();
        HomeScreen.run(20);
        assertEquals(View.VISIBLE, home.findViewById(AdViewIds.mainGroupId).getVisibility());
        assertEquals(View.GONE, home.findViewById(AdViewIds.loadingGroupId).getVisibility());
        // While charging, the counted balance must be above zero before it can be collected.
        assertTrue(Double.parseDouble(((TextView) home.findViewById(AdViewIds.balanceTextId)).getText().toString()) > 0);
        TextView coins = home.findViewById(AdViewIds.titleTextId);
        int before = shown(coins);

        home.findViewById(AdViewIds.mainGroupId).performClick(); // collect, after a reward ad
        HomeScreen.run(20);
        Dialog reward = ShadowDialog.getLatestDialog();
        assertTrue(reward instanceof CountdownDialog);
        // tv_time holds the granted coins as a whole number, and that same figure must reach the
        // balance.
        int granted = Integer.parseInt(((TextView) reward.findViewById(IdResIds.tv_time)).getText().toString());
        assertTrue(granted > 0);
        assertEquals(before + granted, shown(coins));
        assertFalse(loadingLeft());

        // the collect went in under its own task: the day's sign-in still pays
        reward.findViewById(IdResIds.iv_cancel).performClick();
        home.findViewById(AdViewIds.ruleGroupId).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.imageView9).performClick();
        HomeScreen.run(40);
        assertEquals(before + granted + 100, shown(coins));

        battery(BatteryManager.BATTERY_STATUS_DISCHARGING);
        // Once the battery is discharging, the collect group hides and the waiting group shows
        // again.
        HomeScreen.run(2);
        assertEquals(View.GONE, home.findViewById(AdViewIds.mainGroupId).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(AdViewIds.loadingGroupId).getVisibility());
    }

    @Test
    public void theBalanceKeptWhenChargingStopsOutlastsTheTabIndexTheWheelsRewardSets() throws Exception {
        BackendStandIn.start(ApiHost.INSTANCE.getBaseUrl()).reset();
        battery(BatteryManager.BATTERY_STATUS_CHARGING);
        HomeActivity2 home = HomeScreen.open();
        HomeScreen.run(20);
        battery(BatteryManager.BATTERY_STATUS_DISCHARGING); // the counted balance is kept
        HomeScreen.run(2);
        String kept = ((TextView) home.findViewById(AdViewIds.balanceTextId)).getText().toString();
        assertTrue(Double.parseDouble(kept) > 0);

        home.findViewById(AdViewIds.rewardImageId).performClick(); // the wheel, whose reward dialog sets the tab index
        ShadowDialog.getLatestDialog().findViewById(AdViewIds.tv_go).performClick();
        ShadowDialog.getLatestDialog().findViewById(AdViewIds.choiceWatchButtonId).performClick();
        // the wheel lands on the coin reward, or on its sixth option's reward: both dialogs set the tab index
        assertTrue(Waits.waitFor(300, () -> ShadowDialog.getLatestDialog() instanceof CoinRewardDialog
                || ShadowDialog.getLatestDialog() instanceof RewardDialog));

        HomeActivity2 next = Robolectric.buildActivity(HomeActivity2.class).setup().get(); // the next start reads it back
        HomeScreen.run(4);
        // The restarted screen's balance must equal the kept one within 0.01.
        assertEquals(Double.parseDouble(kept), Double.parseDouble(((TextView) next.findViewById(AdViewIds.balanceTextId)).getText().toString()), 0.01);
    }

    @Test
    public void aViewMadeAgainFliesOnlyItsOwnSixRewardIcons() throws InterruptedException {
        BackendStandIn.start(ApiHost.INSTANCE.getBaseUrl()).reset();
        HomeActivity2 home = HomeScreen.open();
        CoinRewardFragment coins = (CoinRewardFragment) home.getSupportFragmentManager().findFragmentByTag("0");
        home.getSupportFragmentManager().beginTransaction().detach(coins).commitNow(); // its view goes, the fragment stays
        home.getSupportFragmentManager().beginTransaction().attach(coins).commitNow();
        HomeScreen.run(2);
        // Six icons, not twelve: rebuilding the view must not add a second set to the fragment's
        // list.
        assertEquals(6, coins.rewardIcons.size());
    }

    @Test
    public void closingHomeStopsTheHourCountdown() throws Exception {
        BackendStandIn.start(ApiHost.INSTANCE.getBaseUrl()).reset();
        ActivityController<HomeActivity2> home = HomeScreen.start();
        CountdownView countdown = home.get().findViewById(AdViewIds.countdownViewId);
        // CountdownView keeps its run state in a private field named running, read here by
        // reflection; getDeclaredField throws NoSuchFieldException if no such field exists.
        Field running = CountdownView.class.getDeclaredField("running");
        running.setAccessible(true);
        assertTrue(running.getBoolean(countdown));
        // The countdown must be stopped by the end of the full teardown.
        home.pause().stop().destroy();
        assertFalse(running.getBoolean(countdown));
    }

    /** Logs in an account whose phone is bound, as the login screen does; the app knows the phone, as after an earlier start. */
    private static void logInWithABoundPhone() throws Exception {
        // Resets the back end, binds a phone to an account, registers it, and logs in through the
        // password handler, then fetches account info so the app holds the phone before the home
        // screen opens.
        BackendStandIn standIn = BackendStandIn.start(ApiHost.INSTANCE.getBaseUrl());
        standIn.reset();
        standIn.bindMobile("", "13800000002");
        AccountForms.register("13800000002", "pw-2");
        Bundle phone = new Bundle();
        phone.putString("", "13800000002");
        AtomicBoolean loggedIn = new AtomicBoolean();
        // The callback only records success; a failure leaves the flag false, so the wait below
        // fails the test.
        new PasswordLoginHandler(RuntimeEnvironment::getApplication, AccountForms.MOBILE_LOGIN).startLogin(phone,
                new LoginCallback() {
                    @Override public void onPrePrepare(int loginType) { }
                    @Override public void onPrepareFinish() { }
                    @Override public void onPreLogin(int loginType) { }
                    @Override public void onLoginSuccess(AccountRecord record) { loggedIn.set(true); }
                    @Override public void onLoginFailed(int code, String message) { }
                });
        assertTrue(Waits.waitFor(100, loggedIn::get));
        AtomicBoolean known = new AtomicBoolean();
        // The lambda returns Unit.INSTANCE because it fills a Kotlin function type that returns
        // Unit.
        ChannelHub.getMineChannel().fetchAccountInfo(true, info -> {
            known.set(true);
            return Unit.INSTANCE;
        });
        assertTrue(Waits.waitFor(100, known::get));
    }

    @Test
    public void aLoggedInAccountWithABoundPhoneSignsInAtTheStartAndTakesTheOfferedDoubleReward() throws Exception {
        logInWithABoundPhone();
        HomeActivity2 home = HomeScreen.open(); // tab 0: the day's sign-in through the countdown dialog's reward ad
        HomeScreen.run(20);
        assertEquals(100, shown(home.findViewById(AdViewIds.titleTextId)));
        // The countdown ad dialog must have appeared during start-up and must be closed by now.
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof CountdownAdDialog));
        assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof CountdownAdDialog && d.isShowing()));
        Dialog signed = ShadowDialog.getLatestDialog();
        assertTrue(signed instanceof CountdownDialog2);
        signed.findViewById(IdResIds.closeButton).performClick();
        HomeScreen.run(2);
        Dialog offer = ShadowDialog.getLatestDialog();
        // Either reward-ad dialog type is accepted as the double-reward offer.
        assertTrue(offer instanceof RewardAdDialog || offer instanceof RewardAdDialog2);
        offer.findViewById(AdViewIds.watchButton).performClick(); // the video, then the back end's double reward
        HomeScreen.run(40);
        // 200 is the sign-in's 100 doubled by the offer.
        assertEquals(200, shown(home.findViewById(AdViewIds.titleTextId)));
        ShadowDialog.getLatestDialog().findViewById(IdResIds.closeButton).performClick(); // the reward's dialog
    }

    @Test
    public void homeRecreatedDuringTheSignCountdownSignsInOnceAndThrowsNothing() throws Exception {
        logInWithABoundPhone();
        ActivityController<HomeActivity2> home = HomeScreen.start();
        // The countdown ad dialog is still showing, so the recreate below lands in the middle of
        // the countdown.
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof CountdownAdDialog && d.isShowing()));
        home.recreate(); // a rotation: the old fragment goes while its countdown's ad still runs to its end
        HomeScreen.run(40);
        // Exactly 100 is expected, since a second sign-in from the recreated screen would show
        // 200; any exception thrown during the run fails the test.
        assertEquals(100, shown(home.get().findViewById(AdViewIds.titleTextId)));
    }
}
