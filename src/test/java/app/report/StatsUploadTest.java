package app.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import app.bundle.BundleValidator;
import app.chart.HomeActivity2;
import app.config.ApiHost;
import backend.standin.BackendStandIn;
import backend.standin.StatsCollector;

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
        assertTrue(waitFor(() -> countEvents(HOME_SHOWN) > before));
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

    interface Check {
        boolean ok() throws Exception;
    }

    private static boolean waitFor(Check check) throws Exception {
        for (int i = 0; i < 100; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            if (check.ok()) return true;
            Thread.sleep(100);
        }
        return false;
    }
}
