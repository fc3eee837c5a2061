package app.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;

import UR.cache.CacheConfig;
import app.bundle.BundleValidator;
import app.chart.HomeActivity2;
import app.config.ApiHost;
import app.sdk.AppSdk;
import backend.standin.BackendStandIn;
import backend.standin.StatsCollector;
import com.weldeza.stepcount.project.Waits;

@RunWith(RobolectricTestRunner.class)
public class StatsUploadTest {
    private static final int HOME_SHOWN = 67240565; // the event HomeActivity2.onCreate logs

    @Before
    public void setUp() {
        BackendStandIn.start(ApiHost.INSTANCE.getBaseUrl());
    }

    @Test
    public void eventOfTheHomeScreenReachesTheCollectorInABatch() throws Exception {
        int before = countEvents(HOME_SHOWN);
        Robolectric.buildActivity(HomeActivity2.class).setup();
        assertTrue(Waits.waitFor(100, () -> countEvents(HOME_SHOWN) > before));
    }

    @Test
    public void eventsQueuedOfflineSurviveARestartAndAreSentLater() throws Exception {
        StatsReporter sdk = StatsReporter.getInstance();
        Context ctx = AppSdk.getContext(); // the stats SDK keeps the context of its first start
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        Shadows.shadowOf(cm).setActiveNetworkInfo(null);
        sdk.scheduler = CacheConfig.newInstance(); // a start without network (no upload already on its way)
        int before = countEvents(HOME_SHOWN);
        Robolectric.buildActivity(HomeActivity2.class).setup();
        File queue = ctx.getFileStreamPath(sdk.scheduler.getReportPath());
        assertTrue(Waits.waitFor(100, queue::exists));
        assertEquals(before, countEvents(HOME_SHOWN));

        sdk.scheduler = CacheConfig.newInstance(); // the next start: nothing in memory, the network comes back
        Shadows.shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        sdk.new ActionReceiver().onReceive(ctx, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertTrue(Waits.waitFor(100, () -> countEvents(HOME_SHOWN) > before));
        assertFalse(queue.exists());
    }

    @Test
    public void validatorRefusesAKeyOver60AndShortensLongValues() {
        Bundle longKey = new Bundle();
        longKey.putString(repeat('k', 61), "v");
        assertFalse(BundleValidator.validate(1, longKey));
        Bundle longValue = new Bundle();
        longValue.putString(repeat('k', 60), repeat('v', 1025));
        assertTrue(BundleValidator.validate(1, longValue));
        assertEquals(repeat('v', 50) + 1025, longValue.getString(repeat('k', 60)));
    }

    private static String repeat(char c, int n) {
        return new String(new char[n]).replace('\0', c);
    }

    private static int countEvents(int eventId) throws Exception {
        int n = 0;
        for (String body : StatsCollector.batches()) {
            JSONArray events = new JSONObject(body).getJSONArray("events");
            for (int i = 0; i < events.length(); i++) {
                if (events.getJSONObject(i).getInt("EN") == eventId) n++;
            }
        }
        return n;
    }
}
