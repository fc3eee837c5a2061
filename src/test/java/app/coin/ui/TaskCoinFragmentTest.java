package app.coin.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.chart.HomeActivity2;
import app.chart.TabBar;
import app.coin.reward.ui.AdViewIds;
import app.config.ApiHost;
import app.res.IdResIds;
import backend.standin.BackendStandIn;
import com.weldeza.stepcount.project.HomeScreen;

import java.time.LocalDateTime;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TaskCoinFragmentTest {

    @Test
    public void theTaskTabShowsTheHourlySlotTheBackEndServes() throws InterruptedException {
        BackendStandIn.start(ApiHost.INSTANCE.getBaseUrl()).reset();
        HomeActivity2 home = Robolectric.buildActivity(HomeActivity2.class).setup().get();
        ((TabBar) home.findViewById(AdViewIds.tabBar)).getChildAt(1).performClick(); // the make-money tab
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView slots = home.findViewById(R.id.punch_view);
        for (int i = 0; i < 200 && (slots.getAdapter() == null || slots.getAdapter().getItemCount() == 0); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertEquals(1, slots.getAdapter().getItemCount());
        TextView hour = (TextView) ((android.view.ViewGroup) slots.getChildAt(0)).getChildAt(1);
        assertEquals(String.valueOf(LocalDateTime.now().getHour()), hour.getText().toString());
    }

    @Test
    public void aReadySlotPaysOnceAndASecondClaimOfItIsRefused() throws InterruptedException {
        BackendStandIn.start(ApiHost.INSTANCE.getBaseUrl()).reset();
        HomeActivity2 home = HomeScreen.open();
        ((TabBar) home.findViewById(AdViewIds.tabBar)).getChildAt(1).performClick(); // the make-money tab
        HomeScreen.run(10); // the tab opens its ready slot by itself
        TextView coins = home.findViewById(R.id.title);
        int before = shownCoins(coins);
        ShadowDialog.getLatestDialog().findViewById(IdResIds.confirmImage).performClick(); // claim, after a reward ad
        HomeScreen.run(20);
        assertEquals(before + 100, shownCoins(coins)); // the reward ad's 100 coins

        ((RecyclerView) home.findViewById(R.id.punch_view)).getChildAt(0).performClick(); // the same slot again
        HomeScreen.run(5);
        ShadowDialog.getLatestDialog().findViewById(IdResIds.confirmImage).performClick();
        HomeScreen.run(20);
        assertEquals(before + 100, shownCoins(coins));

        // the day's sign-in on tab 0 still pays: neither claim went in as a sign-in
        ((TabBar) home.findViewById(AdViewIds.tabBar)).getChildAt(0).performClick();
        home.findViewById(AdViewIds.ruleGroupId).performClick();
        ShadowDialog.getLatestDialog().findViewById(app.coin.reward.ui.R.id.imageView9).performClick();
        HomeScreen.run(40);
        assertEquals(before + 200, shownCoins(coins));
    }

    private static int shownCoins(TextView label) {
        return Integer.parseInt(label.getText().toString().replaceAll("\\D", ""));
    }
}
