package app.home.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import analytics.events.ChannelHub;
import app.chart.CalendarActivity;
import app.chart.DistanceActivity;
import app.chart.KcalActivity;
import app.main.tabs.MainTabsActivity;
import app.main.tabs.ResourceIds;
import app.steps.util.StepConverter;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    @Test
    public void todaysStepsShowAsTheWalkingTimeStepConverterGives() {
        SensorEventListener counter = (SensorEventListener) ChannelHub.getStepCounterChannel();
        Sensor sensor = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER);
        counter.onSensorChanged(SensorEventBuilder.newBuilder().setSensor(sensor).setTimestamp(1).setValues(new float[]{1000f}).build());
        counter.onSensorChanged(SensorEventBuilder.newBuilder().setSensor(sensor).setTimestamp(2).setValues(new float[]{9437f}).build());
        int steps = ChannelHub.getStepCounterChannel().getStepCount();

        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        HomeFragment home = new HomeFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();

        // the parts' separators and zero placeholders are blank strings in this build
        StepConverter.TimeParts time = StepConverter.Companion.toTimeParts(steps);
        String expected = time.getHours() + ":" + time.getMinutes() + ":" + time.getSeconds();
        assertEquals(expected, ((TextView) home.requireView().findViewById(ResourceIds.tv_walk_time)).getText().toString());
    }

    @Test
    public void theCalorieCalendarAndDistanceCardsOpenTheirScreens() {
        MainTabsActivity tabs = Robolectric.buildActivity(MainTabsActivity.class).setup().get(); // tab 0: the step tab
        shadowOf(Looper.getMainLooper()).idle();
        Application app = RuntimeEnvironment.getApplication();

        tabs.findViewById(ResourceIds.layout_kal_consume).performClick();
        assertEquals(KcalActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        tabs.findViewById(ResourceIds.layout_calendar).performClick();
        assertEquals(CalendarActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        tabs.findViewById(ResourceIds.layout_walk_distance).performClick();
        assertEquals(DistanceActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
