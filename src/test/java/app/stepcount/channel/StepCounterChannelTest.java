/*
 * Checks that the step counter channel, fed raw cumulative step-counter events as a
 * SensorEventListener, reports today's steps as the rise since the day's first reading rather than
 * the raw total.
 */
package app.stepcount.channel;

import static org.junit.Assert.assertEquals;

import android.hardware.Sensor;
import android.hardware.SensorEventListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;

import analytics.events.ChannelHub;

@RunWith(RobolectricTestRunner.class)
public class StepCounterChannelTest {
    @Test
    public void todayStepsCountFromTheFirstCounterReadingOfTheDay() {
        SensorEventListener counter = (SensorEventListener) ChannelHub.getStepCounterChannel();
        Sensor sensor = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER);
        // The channel is shared through ChannelHub, so its count is read first and the assertion
        // is relative to it: readings 5000 then 5250 must add exactly 250.
        int before = ChannelHub.getStepCounterChannel().getStepCount();
        counter.onSensorChanged(SensorEventBuilder.newBuilder().setSensor(sensor).setTimestamp(1).setValues(new float[]{5000f}).build());
        counter.onSensorChanged(SensorEventBuilder.newBuilder().setSensor(sensor).setTimestamp(2).setValues(new float[]{5250f}).build());
        assertEquals(before + 250, ChannelHub.getStepCounterChannel().getStepCount());
    }
}
