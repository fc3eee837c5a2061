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
import backend.standin.BackendStandIn;

import java.time.LocalDateTime;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
}
