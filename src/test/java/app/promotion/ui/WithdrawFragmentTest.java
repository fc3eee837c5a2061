package app.promotion.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.chart.WalletActivity;
import app.coin.reward.ui.AdViewIds;
import app.chart.WithdrawActivity;
import app.config.ApiHost;
import app.resources2.ResourceIdBlockD;
import app.resources2.ResourceIdBlockE;
import backend.standin.BackendStandIn;
import com.weldeza.stepcount.project.HomeScreen;
import com.cdandroid.hzshorcts.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WithdrawFragmentTest {

    @Test
    public void aWithdrawFromTheWalletLowersTheShownBalanceUsesUpItsLevelAndShowsInTheHistory() throws InterruptedException {
        BackendStandIn.start(ApiHost.INSTANCE.getBaseUrl()).reset();
        BackendStandIn.start(ApiHost.INSTANCE.getBaseUrl()).giveCoins("", 5000);
        HomeScreen.open().findViewById(AdViewIds.withdrawGroupId).performClick(); // tab 0's withdraw entry
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WalletActivity.class.getName(), opened.getComponent().getClassName());
        Activity wallet = Robolectric.buildActivity(WalletActivity.class, opened).setup().get();
        HomeScreen.run(40);
        RecyclerView levels = wallet.findViewById(ResourceIdBlockD.viewTitleId);
        // Before any withdraw, the balance view shows the 5000 coins just credited.
        assertEquals("5000", ((TextView) wallet.findViewById(ResourceIdBlockD.viewSwitchId)).getText().toString());

        levels.getChildAt(0).findViewById(ResourceIdBlockD.viewCheckId).performClick(); // 0.30 = 3000 coins
        HomeScreen.run(200);

        // 5000 minus the 3000 coins of the 0.30 level leaves 2000.
        assertEquals("2000", ((TextView) wallet.findViewById(ResourceIdBlockD.viewSwitchId)).getText().toString());
        assertEquals("10000", ((TextView) levels.getChildAt(0).findViewById(ResourceIdBlockD.viewDrawerId)).getText().toString());

        wallet.findViewById(ResourceIdBlockD.viewFooterId).performClick(); // the withdraw history
        Intent history = shadowOf(wallet).getNextStartedActivity();
        assertEquals(WithdrawActivity.class.getName(), history.getComponent().getClassName());
        Activity records = Robolectric.buildActivity(WithdrawActivity.class, history).setup().get();
        HomeScreen.run(20);
        RecyclerView rows = records.findViewById(ResourceIdBlockD.viewTitleId);
        // Exactly one record must appear, the one just made, since the reset at the start cleared
        // earlier withdraws.
        assertEquals(1, rows.getAdapter().getItemCount());
        // The row text must equal the title string formatted with 0.3, the amount of the level
        // taken.
        assertEquals(records.getString(ResourceIdBlockE.stringTitleId, "0.3"),
                ((TextView) rows.getChildAt(0).findViewById(ResourceIdBlockD.viewTextId)).getText().toString());
        String date = ((TextView) rows.getChildAt(0).findViewById(ResourceIdBlockD.viewSliderId)).getText().toString();
        // The date must read as a four-digit year, then two-digit month and day, a space, and
        // two-digit hours, minutes and seconds separated by colons.
        assertTrue(date, date.matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}"));
    }
}
