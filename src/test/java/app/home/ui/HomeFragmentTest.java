/*
 * Checks the step dashboard. HomeFragment and the step tab of MainTabsActivity show values from
 * the step-counter channel and the day's stored step total, converted through StepConverter. The
 * cards and the record button open their screens, and the line chart labels its seven points with
 * dates. Step readings go either straight into the channel's SensorEventListener or through the
 * shadow SensorManager, and results are read from TextViews by ResourceIds. Main-looper idling, or
 * HomeScreen.run, lets queued UI work finish before each check.
 */
package app.home.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import analytics.events.ChannelHub;
import app.chart.CalendarActivity;
import app.chart.DistanceActivity;
import app.chart.HealthActivity;
import app.chart.KcalActivity;
import app.chart.TargetManagerActivity;
import app.core.ConfigStore;
import app.main.tabs.MainTabsActivity;
import app.main.tabs.ResourceIds;
import app.steps.util.StepConverter;
import com.cdandroid.hzshorcts.R;
import com.weldeza.stepcount.project.HomeScreen;
import storage.kv.KeyValueStore;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    /**
     * The cast fails if the id names a view that is not a TextView.
     */
    private static String text(MainTabsActivity tabs, int id) {
        return ((TextView) tabs.findViewById(id)).getText().toString();
    }

    @Test
    public void todaysStepsShowAsTheWalkingTimeStepConverterGives() {
        // The channel is cast so events can be fed to it directly, with no sensor registered.
        SensorEventListener counter = (SensorEventListener) ChannelHub.getStepCounterChannel();
        Sensor sensor = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER);
        // Two readings of one cumulative counter, 1000 then 9437. The expected text is built from
        // whatever getStepCount returns, so the test holds however the channel combines them.
        counter.onSensorChanged(SensorEventBuilder.newBuilder().setSensor(sensor).setTimestamp(1).setValues(new float[]{1000f}).build());
        counter.onSensorChanged(SensorEventBuilder.newBuilder().setSensor(sensor).setTimestamp(2).setValues(new float[]{9437f}).build());
        int steps = ChannelHub.getStepCounterChannel().getStepCount();

        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        HomeFragment home = new HomeFragment();
        // commitNow attaches the fragment at once, so its view exists for the lookups that follow.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();

        // the parts' separators and zero placeholders are blank strings in this build
        StepConverter.TimeParts time = StepConverter.Companion.toTimeParts(steps);
        // Hours, minutes and seconds joined by colons, in the order toTimeParts gives them.
        String expected = time.getHours() + ":" + time.getMinutes() + ":" + time.getSeconds();
        assertEquals(expected, ((TextView) home.requireView().findViewById(ResourceIds.tv_walk_time)).getText().toString());
    }

    @Test
    public void eachNewCountLeavesTheWalkAnimationOneUpdateListener() throws Exception {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        HomeFragment home = new HomeFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        TextView walk = home.requireView().findViewById(ResourceIds.tv_walk_num);
        walk.setText("0");
        home.animateWalkCount(100);
        walk.setText("0");
        home.animateWalkCount(200);
        // Reflection reads ValueAnimator's private listener list. Two calls on the one
        // walkAnimator must leave a single listener, not one per call.
        Field listeners = ValueAnimator.class.getDeclaredField("mUpdateListeners");
        listeners.setAccessible(true);
        assertEquals(1, ((List<?>) listeners.get(home.walkAnimator)).size());
    }

    @Test
    public void theCardsRecordsAndTheSettingsEntryOpenTheirScreens() {
        MainTabsActivity tabs = Robolectric.buildActivity(MainTabsActivity.class).setup().get(); // tab 0: the step tab
        shadowOf(Looper.getMainLooper()).idle();
        Application app = RuntimeEnvironment.getApplication();

        // getNextStartedActivity also removes the intent, so each check sees only the launch
        // caused by the click just before it.
        tabs.findViewById(ResourceIds.layout_kal_consume).performClick();
        assertEquals(KcalActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        tabs.findViewById(ResourceIds.layout_calendar).performClick();
        assertEquals(CalendarActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        tabs.findViewById(ResourceIds.layout_walk_distance).performClick();
        assertEquals(DistanceActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        tabs.findViewById(ResourceIds.layout_count_down).performClick();
        assertEquals(TargetManagerActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        tabs.findViewById(ResourceIds.tv_home_record).performClick();
        Intent records = shadowOf(app).getNextStartedActivity();
        assertEquals(HealthActivity.class.getName(), records.getComponent().getClassName());

        // the history chart: today's label is a whole date
        HealthActivity history = Robolectric.buildActivity(HealthActivity.class, records).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        XAxis days = ((LineChart) history.findViewById(ResourceIds.line_chart)).getXAxis();
        // Index 6 is the last point, the same position that holds today's entry on the dashboard
        // chart below.
        assertEquals(new SimpleDateFormat("MM/dd", Locale.getDefault()).format(new Date()), days.getValueFormatter().getAxisLabel(6, days));

        tabs.tabBar.getChildAt(3).performClick(); // the settings tab
        // Idling lets the tab switch finish so that entry_layout is in the view tree when it is
        // clicked.
        shadowOf(Looper.getMainLooper()).idle();
        tabs.findViewById(ResourceIds.entry_layout).performClick();
        // The settings entry starts MainTabsActivity again.
        assertEquals(MainTabsActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aStepReadingFromTheStartChangesTheCountWhileTheDashboardIsOpen() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        ShadowSensorManager sensors = shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE));
        Sensor counter = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER);
        // Registering the counter with the shadow manager lets a listener registered during the
        // start receive the events sent below.
        sensors.addSensor(counter);
        ConfigStore.initialized = false; // a new process: the modules start when the splash is done
        HomeScreen.open();
        MainTabsActivity tabs = Robolectric.buildActivity(MainTabsActivity.class).setup().get();
        HomeScreen.run(6);
        // The count shown before the readings, kept to prove that the readings changed it.
        String before = text(tabs, ResourceIds.tv_walk_num);

        // Sent to every listener registered with the shadow manager, so the readings reach the
        // channel only if the start registered it.
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(counter).setTimestamp(1).setValues(new float[]{40000f}).build());
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(counter).setTimestamp(2).setValues(new float[]{40321f}).build());
        HomeScreen.run(8);

        assertNotEquals(before, text(tabs, ResourceIds.tv_walk_num));
        // The new text must be exactly the channel's count, not merely different.
        assertEquals(String.valueOf(ChannelHub.getStepCounterChannel().getStepCount()), text(tabs, ResourceIds.tv_walk_num));
    }

    @Test
    public void theDashboardShowsTodaysKcalKmAndDatedDaysOnTheChartItDraws() {
        // A US-locale yyyyMMdd date keeps the key's digits ASCII whatever the default locale is.
        String today = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        // 5000 steps stored for today. The kcal and km texts must match the app's format strings
        // applied to StepConverter's values for that count.
        KeyValueStore.instance.putInt("step_count_" + today, 5000);
        MainTabsActivity tabs = Robolectric.buildActivity(MainTabsActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(String.format(tabs.getString(R.string.step_kcal_format), StepConverter.Companion.caloriesFor(5000)),
                text(tabs, ResourceIds.tv_kal_consume));
        assertEquals(String.format(tabs.getString(R.string.step_km_format), StepConverter.Companion.distanceFor(5000)),
                text(tabs, ResourceIds.home_white_tv_km));
        LineChart chart = tabs.findViewById(ResourceIds.line_chart);
        // createBitmap throws on a zero width or height, so this also needs the chart to have been
        // laid out by setup.
        chart.draw(new Canvas(Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888)));
        Calendar day = Calendar.getInstance();
        // Index 0 is six days before today, so the seven points run from there up to today at
        // index 6.
        day.add(Calendar.DAY_OF_YEAR, -6);
        XAxis days = chart.getXAxis();
        assertEquals(new SimpleDateFormat("MM/dd", Locale.getDefault()).format(day.getTime()), days.getValueFormatter().getAxisLabel(0, days));
        // Today's point, index 6, carries exactly the stored 5000 steps.
        assertEquals(5000f, chart.getData().getDataSetByIndex(0).getEntryForIndex(6).getY(), 0f);
    }
}
