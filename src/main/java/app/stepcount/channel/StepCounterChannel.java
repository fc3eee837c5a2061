package app.stepcount.channel;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.weldeza.bridge.stepcounter.IStepCounterChannel;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

import app.task.marker.Marker2;
import storage.kv.KeyValueStore;

/**
 * Today's steps from the device step counter: the counter's value at the first reading of a day is kept as
 * that day's base, so today's steps are the current value less the base (a reboot resets the counter). Each
 * reading is posted (Marker2) for the step dashboard.
 */
@Route(path = "/dscofiksc/IStepCounterChannel")
public final class StepCounterChannel implements IStepCounterChannel, SensorEventListener {
    static final String KEY_BASE = "step_base_";
    static final String KEY_STEPS = "step_count_";

    @Override
    public void init(Context context) {
        SensorManager manager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = manager == null ? null : manager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        if (sensor != null) {
            manager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    @Override
    public int getStepCount() {
        return stepsOn(new Date());
    }

    /** The steps kept for each of the last {@code count} days, today last (the step charts read them here). */
    public static int[] lastDays(int count) {
        int[] steps = new int[count];
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_YEAR, 1 - count);
        for (int i = 0; i < count; i++, day.add(Calendar.DAY_OF_YEAR, 1)) {
            steps[i] = stepsOn(day.getTime());
        }
        return steps;
    }

    private static int stepsOn(Date day) {
        return KeyValueStore.instance.getInt(KEY_STEPS + new SimpleDateFormat("yyyyMMdd", Locale.US).format(day), 0);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        int total = (int) event.values[0];
        String day = today();
        int base = KeyValueStore.instance.getInt(KEY_BASE + day, -1);
        int steps = KeyValueStore.instance.getInt(KEY_STEPS + day, 0);
        if (base < 0 || total < base) {
            base = total - steps;
            KeyValueStore.instance.putInt(KEY_BASE + day, base);
        }
        KeyValueStore.instance.putInt(KEY_STEPS + day, total - base);
        EventBus.getDefault().post(new Marker2());
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    private static String today() {
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }
}
