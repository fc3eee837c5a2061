package oaid.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.config.ApiHost;
import app.device.util.DeviceInfo;
import app.install.tracking.ClientIdCache;
import app.sdk.AppSdk;
import backend.standin.BackendStandIn;
import backend.standin.IdServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OaidFetchTaskTest {

    @Test
    public void oaidFetchStoresWhatTheServerReturned() {
        Context context = RuntimeEnvironment.getApplication();
        AppSdk.initWithContext(context);
        BackendStandIn.start(ApiHost.INSTANCE.getBaseUrl());

        int result = new OaidFetchTask("test", true).fetchIds();

        assertEquals(3, result);
        String androidId = DeviceInfo.getAndroidId(context);
        String given = IdServer.deviceIdOf(androidId == null ? "" : androidId);
        assertNotNull(given);
        assertEquals(given, ClientIdCache.getCachedId());
    }
}
