/*
 * Exercises the home screen's second tab against a reset BackendStandIn. The tests cover the
 * hourly slot grid and its withdraw button, claiming a slot and then seeing its wait, a slot whose
 * wait has run out, and the timer stopping on close and reloading at the hour. They also cover
 * title colours on recycled rows in the grid's adapter and calendar reminders. Several tests set
 * TaskCoinFragment's startTime and elapsedMillis fields directly to steer the timer. A fake
 * calendar provider records inserted events so the reminder times can be checked.
 */
package app.coin.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.CalendarContract;
import android.text.format.DateUtils;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.chart.HomeActivity2;
import app.chart.TabBar;
import app.chart.WalletActivity;
import app.coin.reward.ui.AdViewIds;
import app.config.ApiHost;
import app.res.IdResIds;
import app.task.schedule.TaskSchedule;
import app.ui.dialog.ConfirmCountdownDialog;
import backend.standin.BackendStandIn;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.weldeza.stepcount.project.HomeScreen;
import com.weldeza.stepcount.project.Waits;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TaskCoinFragmentTest {

    @Test
    public void theTaskTabShowsTheHourlySlotTheBackEndServesAndItsWithdrawButtonOpensTheWallet() throws InterruptedException {
        BackendStandIn.start(ApiHost.INSTANCE.getBaseUrl()).reset();
        HomeActivity2 home = Robolectric.buildActivity(HomeActivity2.class).setup().get();
        ((TabBar) home.findViewById(AdViewIds.tabBar)).getChildAt(1).performClick(); // the make-money tab
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView slots = home.findViewById(R.id.punch_view);
        // Polls up to 200 times, 25 ms apart (about 5 s), idling the main looper each round until
        // the back end's slots reach the adapter.
        for (int i = 0; i < 200 && (slots.getAdapter() == null || slots.getAdapter().getItemCount() == 0); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertEquals(1, slots.getAdapter().getItemCount());
        // The row's second child is its hour label, which must show the current hour without
        // padding, for example 9 rather than 09.
        TextView hour = (TextView) ((android.view.ViewGroup) slots.getChildAt(0)).getChildAt(1);
        assertEquals(String.valueOf(LocalDateTime.now().getHour()), hour.getText().toString());

        home.findViewById(R.id.shareImage).performClick(); // 提现
        assertEquals(WalletActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aClaimedSlotShowsTheRewardThenItsWaitAndTheDaysSignInStillPays() throws InterruptedException {
        BackendStandIn.start(ApiHost.INSTANCE.getBaseUrl()).reset();
        HomeActivity2 home = HomeScreen.open();
        ((TabBar) home.findViewById(AdViewIds.tabBar)).getChildAt(1).performClick(); // the make-money tab
        HomeScreen.run(10); // the tab opens its ready slot by itself
        TextView coins = home.findViewById(R.id.title);
        // shownCoins keeps only digits, so a label such as 1,250 coins reads as 1250.
        int before = shownCoins(coins);
        ShadowDialog.getLatestDialog().findViewById(IdResIds.confirmImage).performClick(); // claim, after a reward ad
        HomeScreen.run(20);
        Dialog reward = ShadowDialog.getLatestDialog();
        assertEquals("100", ((TextView) reward.findViewById(IdResIds.tv_time)).getText().toString()); // the ad's 100 coins
        assertEquals(before + 100, shownCoins(coins));

        reward.findViewById(IdResIds.iv_cancel).performClick();
        HomeScreen.run(5);
        ((RecyclerView) home.findViewById(R.id.punch_view)).getChildAt(0).performClick(); // the same slot again
        HomeScreen.run(1);
        assertTrue(ShadowDialog.getLatestDialog() instanceof app.ui.dialog.CountdownDialog); // its wait, not a claim

        // the day's sign-in on tab 0 still pays: the claim did not go in as a sign-in
        ((TabBar) home.findViewById(AdViewIds.tabBar)).getChildAt(0).performClick();
        home.findViewById(AdViewIds.ruleGroupId).performClick();
        ShadowDialog.getLatestDialog().findViewById(app.coin.reward.ui.R.id.imageView9).performClick();
        HomeScreen.run(40);
        // 200 is the claim's 100 plus the sign-in's 100.
        assertEquals(before + 200, shownCoins(coins));
    }

    @Test
    public void aSlotTappedSecondsAfterItsWaitRanOutOffersTheClaim() throws InterruptedException {
        BackendStandIn.start(ApiHost.INSTANCE.getBaseUrl()).reset();
        HomeActivity2 home = HomeScreen.open();
        ((TabBar) home.findViewById(AdViewIds.tabBar)).getChildAt(1).performClick(); // the make-money tab
        HomeScreen.run(10); // the tab opens its ready slot by itself
        ShadowDialog.getLatestDialog().findViewById(IdResIds.confirmImage).performClick(); // claim, after a reward ad
        HomeScreen.run(20);
        ShadowDialog.getLatestDialog().findViewById(IdResIds.iv_cancel).performClick();
        HomeScreen.run(5);
        TaskCoinFragment tasks = (TaskCoinFragment) home.pagerAdapter.getCurrentFragment();
        // For a 600 s wait this plants 605000 ms, five seconds past the end of the wait.
        tasks.elapsedMillis = tasks.taskAdapter.getData().get(0).getWaitSeconds() * 1000L + 5000L; // the wait ran out 5 s ago
        ((RecyclerView) home.findViewById(R.id.punch_view)).getChildAt(0).performClick();
        HomeScreen.run(1);
        // The dialog's toString is the failure message, naming whichever dialog opened instead.
        assertTrue(String.valueOf(ShadowDialog.getLatestDialog()), ShadowDialog.getLatestDialog() instanceof ConfirmCountdownDialog);
    }

    @Test
    public void theCountdownTimerStopsWhenTheHomeScreenCloses() throws Exception {
        BackendStandIn.start(ApiHost.INSTANCE.getBaseUrl()).reset();
        ActivityController<HomeActivity2> home = Robolectric.buildActivity(HomeActivity2.class).setup();
        ((TabBar) home.get().findViewById(AdViewIds.tabBar)).getChildAt(1).performClick(); // the make-money tab
        TaskCoinFragment tasks = (TaskCoinFragment) home.get().pagerAdapter.getCurrentFragment();
        assertTrue(Waits.waitFor(100, () -> tasks.startTime > 0)); // the slots are in, the timer runs
        home.pause().stop().destroy();
        // elapsedMillis must not change during the 2.5 s after destroy, which shows the timer no
        // longer ticks.
        long stoppedAt = tasks.elapsedMillis;
        Thread.sleep(2500);
        assertEquals(stoppedAt, tasks.elapsedMillis);
    }

    @Test
    public void theTimerReloadsTheSlotsOnceItsTickPassesTheFullHour() throws Exception {
        BackendStandIn.start(ApiHost.INSTANCE.getBaseUrl()).reset();
        HomeActivity2 home = Robolectric.buildActivity(HomeActivity2.class).setup().get();
        ((TabBar) home.findViewById(AdViewIds.tabBar)).getChildAt(1).performClick(); // the make-money tab
        TaskCoinFragment tasks = (TaskCoinFragment) home.pagerAdapter.getCurrentFragment();
        assertTrue(Waits.waitFor(100, () -> tasks.startTime > 0)); // the slots are in, the timer runs
        long hour = DateUtils.HOUR_IN_MILLIS;
        // Rounds now down to the hour and steps back by elapsed time plus 1 ms. For example, with
        // now at 3,700,000 ms and 50,000 ms elapsed, planted is 3,549,999, so startTime plus
        // elapsedMillis sits 1 ms before the 3,600,000 hour mark.
        long planted = System.currentTimeMillis() / hour * hour - tasks.elapsedMillis - 1; // a millisecond to the hour
        tasks.startTime = planted;
        // the reload takes the back end's time as the timer's start again
        assertTrue(Waits.waitFor(50, () -> tasks.startTime != planted));
    }

    @Test
    public void aRowReboundFromAWaitingSlotToTheReadyOneLosesTheHighlight() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        RecyclerView grid = new RecyclerView(host);
        grid.setLayoutManager(new GridLayoutManager(host, 4));
        MoneyChannelAdapter adapter = new MoneyChannelAdapter();
        grid.setAdapter(adapter);
        // Slot 9 has a 600 s wait and slot 10 has none, so only the first slot is waiting.
        adapter.setList(Arrays.asList(new TaskSchedule(0L, false, "9", 600, ""), new TaskSchedule(0L, false, "10", 0, "")));
        // The title colour of a fresh holder that was never bound is the plain colour to compare
        // against.
        int plain = ((TextView) adapter.onCreateViewHolder(grid, 0).getView(ViewIds.titleView)).getCurrentTextColor();
        BaseViewHolder row = adapter.onCreateViewHolder(grid, 0);
        adapter.onBindViewHolder(row, 0);
        adapter.onBindViewHolder(row, 1); // the same row, recycled for the ready slot
        // Binding the ready slot must reset any colour that the waiting slot set on the same row.
        assertEquals(plain, ((TextView) row.getView(ViewIds.titleView)).getCurrentTextColor());
    }

    /** The device's calendar: one calendar; keeps the events added to it. */
    public static final class DeviceCalendar extends ContentProvider {
        /**
         * The list is static, so it keeps every inserted event across provider instances; the
         * reminder test counts from it.
         */
        static final List<ContentValues> events = new ArrayList<>();

        @Override public boolean onCreate() { return true; }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Any query, whatever its URI or selection, gets one calendar with _ID 1, so the app
            // always finds a calendar to write into.
            MatrixCursor calendars = new MatrixCursor(new String[]{CalendarContract.Calendars._ID});
            calendars.addRow(new Object[]{1L});
            return calendars;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Only inserts into the events table are recorded; the returned id is the list size,
            // so the first event gets id 1.
            if (uri.equals(CalendarContract.Events.CONTENT_URI)) events.add(values);
            return ContentUris.withAppendedId(uri, events.size());
        }

        @Override public String getType(Uri uri) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void theReminderSwitchAddsTodaysFourEventsAtTheirTimesOnceAWeek() throws Exception {
        BackendStandIn.start(ApiHost.INSTANCE.getBaseUrl()).reset();
        // Registers the fake under the calendar authority so the app's content-resolver calls
        // reach it.
        Robolectric.setupContentProvider(DeviceCalendar.class, CalendarContract.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR,
                Manifest.permission.WRITE_CALENDAR);
        HomeActivity2 home = HomeScreen.open();
        ((TabBar) home.findViewById(AdViewIds.tabBar)).getChildAt(1).performClick();
        HomeScreen.run(2);

        home.findViewById(R.id.lv_home_coin).performClick(); // reminders on
        // Waits until exactly four events are stored; assertTrue fails if they never arrive.
        assertTrue(Waits.waitFor(100, () -> DeviceCalendar.events.size() == 4));
        // These are the expected hours of the four events, in insertion order.
        int[] hours = {8, 12, 18, 21};
        for (int i = 0; i < 4; i++) {
            // Each expected start is today at the given hour in the default zone, in epoch
            // milliseconds.
            long begin = LocalDate.now().atTime(LocalTime.of(hours[i], 0)).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
            assertEquals(begin, (long) DeviceCalendar.events.get(i).getAsLong(CalendarContract.Events.DTSTART));
        }

        home.findViewById(R.id.lv_home_coin).performClick(); // off
        home.findViewById(R.id.lv_home_coin).performClick(); // on again within the week: no new events
        HomeScreen.run(4);
        // Turning reminders off and on again within the week must leave the count at four.
        assertEquals(4, DeviceCalendar.events.size());
    }

    private static int shownCoins(TextView label) {
        return Integer.parseInt(label.getText().toString().replaceAll("\\D", ""));
    }
}
