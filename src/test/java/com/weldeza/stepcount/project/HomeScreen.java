package com.weldeza.stepcount.project;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.cdandroid.hzshorcts.R;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.chart.HomeActivity2;
import app.chart.SplashActivity;

/**
 * The start as a person goes through it: the launcher's splash, consent (which starts the ad SDK), the splash ad, the
 * home screen.
 */
public final class HomeScreen {

    public static HomeActivity2 open() {
        return start().get();
    }

    /** The same start, handing back the home screen's controller. */
    public static ActivityController<HomeActivity2> start() {
        Application application = RuntimeEnvironment.getApplication();
        Intent launch = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.agree_button).performClick();
        return Robolectric.buildActivity(HomeActivity2.class, next(splash)).setup();
    }

    /** Runs the main looper until the activity starts its next screen (the splash: once its ad closes); null if none. */
    public static Intent next(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        for (int i = 0; next == null && i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            next = shadowOf(activity).getNextStartedActivity();
        }
        return next;
    }

    /** Lets the main looper and the app's worker threads (requests, ads) run, half a second a step. */
    public static void run(int steps) throws InterruptedException {
        for (int i = 0; i < steps; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(25);
        }
    }
}
