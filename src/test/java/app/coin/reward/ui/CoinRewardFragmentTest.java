package app.coin.reward.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import analytics.events.ChannelHub;
import app.chart.HomeActivity2;
import app.config.ApiHost;
import backend.standin.BackendStandIn;
import com.weldeza.stepcount.project.HomeScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CoinRewardFragmentTest {

    @Test
    public void signingInTodayAddsTheDaysCoinsToTheShownBalance() throws InterruptedException {
        BackendStandIn.start(ApiHost.INSTANCE.getBaseUrl()).reset();
        HomeActivity2 home = HomeScreen.open();
        HomeScreen.run(20);
        TextView balance = home.findViewById(AdViewIds.titleTextId);
        String before = balance.getText().toString();

        home.findViewById(AdViewIds.ruleGroupId).performClick(); // the 7-day row: today's sign-in
        ShadowDialog.getLatestDialog().findViewById(R.id.imageView9).performClick(); // sign today (after a reward ad)
        HomeScreen.run(40);

        assertEquals(Double.parseDouble(before) + 100, // the first day's coins
                Double.parseDouble(balance.getText().toString()), 0.001);
        // the sign-in's flag is its own: the home screen's task flags stay as they were
        assertTrue(ChannelHub.getHomeChannel().isTaskEnabled());
        assertTrue(ChannelHub.getHomeChannel().isTaskAvailable());
    }
}
