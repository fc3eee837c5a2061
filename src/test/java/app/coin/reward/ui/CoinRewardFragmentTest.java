package app.coin.reward.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import app.chart.HomeActivity2;
import app.chart.SplashActivity;
import app.config.ApiHost;
import backend.standin.BackendStandIn;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CoinRewardFragmentTest {

    private static void run(int steps) throws InterruptedException {
        for (int i = 0; i < steps; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(25);
        }
    }

    @Test
    public void signingInTodayAddsTheDaysCoinsToTheShownBalance() throws InterruptedException {
        BackendStandIn.start(ApiHost.INSTANCE.getBaseUrl()).reset();
        Application application = RuntimeEnvironment.getApplication();
        Intent launch = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(com.cdandroid.hzshorcts.R.id.agree_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        HomeActivity2 home = Robolectric.buildActivity(HomeActivity2.class, shadowOf(splash).getNextStartedActivity())
                .setup().get();
        run(20);
        TextView balance = home.findViewById(AdViewIds.titleTextId);
        String before = balance.getText().toString();

        home.findViewById(AdViewIds.ruleGroupId).performClick(); // the 7-day row: today's sign-in
        ShadowDialog.getLatestDialog().findViewById(R.id.imageView9).performClick(); // sign today (after a reward ad)
        run(40);

        assertEquals(Double.parseDouble(before) + 100, // the first day's coins
                Double.parseDouble(balance.getText().toString()), 0.001);
    }
}
