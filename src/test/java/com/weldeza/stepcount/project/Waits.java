package com.weldeza.stepcount.project;

import android.os.Looper;

import java.time.Duration;

import org.robolectric.Shadows;

/** Polls what the app's own threads make true, letting the main looper run a tenth of a second a step. */
public final class Waits {

    public interface Check {
        boolean ok() throws Exception;
    }

    public static boolean waitFor(int steps, Check check) throws Exception {
        for (int i = 0; i < steps; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (check.ok()) return true;
            Thread.sleep(100);
        }
        return false;
    }
}
