package oaid.task;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.cdandroid.hzshorcts.R;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.config.ApiHost;
import app.device.util.DeviceInfo;
import app.info.PrefsManager;
import app.info.SaveThread;
import app.install.tracking.ClientIdCache;
import app.ipc.PreferenceStore;
import app.sdk.AppSdk;
import backend.standin.BackendStandIn;
import backend.standin.IdServer;

@RunWith(RobolectricTestRunner.class)
public class OaidFetchTaskTest {

    @Test
    public void oaidFetchStoresWhatTheServerReturned() throws Exception {
        BackendStandIn.start(ApiHost.INSTANCE.getBaseUrl());
        Context context = AppSdk.getContext();

        assertEquals(3, new OaidFetchTask("test", true).fetchIds());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); // PrefsManager's delayed save
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread instanceof SaveThread) thread.join();
        }

        // As a new process would: PrefsManager and the client id are read again from storage.
        PrefsManager.instance = new PrefsManager();
        Field cachedId = ClientIdCache.class.getDeclaredField("cachedId");
        cachedId.setAccessible(true);
        cachedId.set(null, null);

        String androidId = DeviceInfo.getAndroidId(context);
        IdServer.Ids given = IdServer.idsOf(androidId == null ? "" : androidId);
        assertEquals(given.oaid, PrefsManager.getStringOr(context.getString(R.string.oaid_key), ""));
        assertEquals(given.deviceId, ClientIdCache.getCachedId());
        assertEquals(given.aaid, PreferenceStore.getString(context, "ids", "aaid", ""));
        assertEquals(given.vaid, PreferenceStore.getString(context, "ids", "vaid", ""));
    }
}
