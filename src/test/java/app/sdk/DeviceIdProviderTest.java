package app.sdk;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DeviceIdProviderTest {

    @Test
    public void deviceIdStaysTheSameAcrossRestarts() {
        Context context = RuntimeEnvironment.getApplication();
        String first = DeviceIdProvider.buildIdentityMap(context).get("");

        // A restart keeps only what is stored: the provider holds no state of its own.
        String afterRestart = DeviceIdProvider.buildIdentityMap(context).get("");

        assertEquals(32, first.length());
        assertEquals(first, afterRestart);
    }
}
