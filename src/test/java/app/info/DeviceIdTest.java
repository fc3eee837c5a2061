package app.info;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.net.signing.SdkUtils;
import app.sdk.AppSdk;

@RunWith(RobolectricTestRunner.class)
public class DeviceIdTest {

    @Test
    public void deviceIdStaysTheSameAcrossRestarts() {
        Context context = AppSdk.getContext();
        // The start's step (PrefsManager's static init), run afresh: an earlier test's start may have made the one here.
        PrefsManager.instance = new PrefsManager();
        String first = SdkUtils.getDeviceId(context);

        // A restart: a new PrefsManager, which has nothing in memory and reads its files again.
        PrefsManager.instance = new PrefsManager();

        assertEquals(32, first.length());
        assertEquals(first, SdkUtils.getDeviceId(context));
    }
}
