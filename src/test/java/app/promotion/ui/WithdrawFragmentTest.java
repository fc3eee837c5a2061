package app.promotion.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.chart.WalletActivity;
import app.chart.WithdrawActivity;
import app.config.ApiHost;
import app.resources2.ResourceIdBlockD;
import app.resources2.ResourceIdBlockE;
import backend.standin.BackendStandIn;
import com.cdandroid.hzshorcts.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class WithdrawFragmentTest {

    private static void run(int steps) throws InterruptedException {
        for (int i = 0; i < steps; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(25);
        }
    }

    @Test
    public void aWithdrawFromTheWalletLowersTheShownBalanceUsesUpItsLevelAndShowsInTheHistory() throws InterruptedException {
        BackendStandIn.start(ApiHost.INSTANCE.getBaseUrl()).reset();
        BackendStandIn.start(ApiHost.INSTANCE.getBaseUrl()).giveCoins("", 5000);
        // the start as a person goes through it (consent starts the ad SDK), then the wallet by its Intent
        Application application = RuntimeEnvironment.getApplication();
        Intent launch = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
        Activity splash = Robolectric.buildActivity(app.chart.SplashActivity.class, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.agree_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Robolectric.buildActivity(app.chart.HomeActivity2.class, shadowOf(splash).getNextStartedActivity()).setup();
        Activity wallet = Robolectric.buildActivity(WalletActivity.class).setup().get();
        run(40);
        RecyclerView levels = wallet.findViewById(ResourceIdBlockD.viewTitleId);
        assertEquals("5000", ((TextView) wallet.findViewById(ResourceIdBlockD.viewSwitchId)).getText().toString());

        levels.getChildAt(0).findViewById(ResourceIdBlockD.viewCheckId).performClick(); // 0.30 = 3000 coins
        run(200);

        assertEquals("2000", ((TextView) wallet.findViewById(ResourceIdBlockD.viewSwitchId)).getText().toString());
        assertEquals("10000", ((TextView) levels.getChildAt(0).findViewById(ResourceIdBlockD.viewDrawerId)).getText().toString());

        wallet.findViewById(ResourceIdBlockD.viewFooterId).performClick(); // the withdraw history
        Intent history = shadowOf(application).getNextStartedActivity();
        assertEquals(WithdrawActivity.class.getName(), history.getComponent().getClassName());
        Activity records = Robolectric.buildActivity(WithdrawActivity.class, history).setup().get();
        run(20);
        RecyclerView rows = records.findViewById(ResourceIdBlockD.viewTitleId);
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals(records.getString(ResourceIdBlockE.stringTitleId, "0.3"),
                ((TextView) rows.getChildAt(0).findViewById(ResourceIdBlockD.viewTextId)).getText().toString());
    }
}
