/*
 * Robolectric tests of the device-id fetch, run against BackendStandIn's local server and its
 * IdServer. The first test fetches the ids, waits for the delayed save to reach disk, drops the
 * in-memory copies, and checks that the ids read back from storage are the ones the server derives
 * from this device's android id. The second test starts the home screen twice and uses IdServer's
 * request count to show that each start asks the server once. It tells its own work apart from
 * earlier work by comparing WorkManager ids.
 */
package oaid.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.cdandroid.hzshorcts.R;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.chart.HomeActivity2;
import app.config.ApiHost;
import app.ids.provider.work.SyncTaskManager;
import app.device.util.DeviceInfo;
import app.info.PrefsManager;
import app.info.SaveThread;
import app.install.tracking.ClientIdCache;
import app.ipc.PreferenceStore;
import app.sdk.AppSdk;
import backend.standin.BackendStandIn;
import backend.standin.IdServer;
import com.weldeza.stepcount.project.HomeScreen;
import com.weldeza.stepcount.project.Waits;
import sdk.base.core.thread.WorkerThreads;

@RunWith(RobolectricTestRunner.class)
public class OaidFetchTaskTest {

    @Test
    public void oaidFetchStoresWhatTheServerReturned() throws Exception {
        BackendStandIn.start(ApiHost.INSTANCE.getBaseUrl());
        Context context = AppSdk.getContext();

        assertEquals(3, new OaidFetchTask("test", true).fetchIds());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); // PrefsManager's delayed save
        // Joining every SaveThread makes sure the saved values are on disk before the fresh
        // PrefsManager below reads them.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread instanceof SaveThread) thread.join();
        }

        // As a new process would: PrefsManager and the client id are read again from storage.
        PrefsManager.instance = new PrefsManager();
        // The client id is cached in a private static field; setting it to null makes getCachedId
        // read from storage again, as a new process would.
        Field cachedId = ClientIdCache.class.getDeclaredField("cachedId");
        cachedId.setAccessible(true);
        cachedId.set(null, null);

        String androidId = DeviceInfo.getAndroidId(context);
        // The server's ids for this android id are the expected values; a null android id is
        // looked up as "".
        IdServer.Ids given = IdServer.idsOf(androidId == null ? "" : androidId);
        assertEquals(given.oaid, PrefsManager.getStringOr(context.getString(R.string.oaid_key), ""));
        assertEquals(given.deviceId, ClientIdCache.getCachedId());
        assertEquals(given.aaid, PreferenceStore.getString(context, "ids", "aaid", ""));
        assertEquals(given.vaid, PreferenceStore.getString(context, "ids", "vaid", ""));
    }

    @Test
    public void eachStartOfHomeAsksTheIdServerOnceThoughEachFetchEnqueuesAnotherTask() throws Exception {
        BackendStandIn.start(ApiHost.INSTANCE.getBaseUrl());
        PrefsManager.instance = new PrefsManager(); // a fresh install's store: an earlier test's start may have made it
        // The ids of work that is already queued are taken first, so settle waits only for the
        // work that this start enqueues.
        Set<UUID> earlier = enqueuedWork();
        ActivityController<HomeActivity2> home = HomeScreen.start();
        settle(earlier);
        int before = IdServer.requests();

        earlier = enqueuedWork();
        home.stop(); // the user leaves and comes back: home's start refreshes the ids
        home.start();
        settle(earlier);
        // Besides the fetch tasks it enqueues, the second start must have caused exactly one more
        // request to the id server.
        assertEquals(before + 1, IdServer.requests());
    }

    private static Set<UUID> enqueuedWork() throws Exception {
        return syncWork().stream().map(WorkInfo::getId).collect(Collectors.toSet());
    }

    /** The work that SyncTaskManager has enqueued. */
    private static List<WorkInfo> syncWork() throws Exception {
        // WorkManager tags each request with its worker's class name, so this tag finds
        // SyncWorker's work; get() blocks until the lookup returns.
        return WorkManager.getInstance(AppSdk.getContext()).getWorkInfosByTag(SyncTaskManager.SyncWorker.class.getName()).get();
    }

    /** Waits for the SDK thread's fetches, then for the work that they enqueued since {@code earlier} to end. */
    private static void settle(Set<UUID> earlier) throws Exception {
        CountDownLatch posted = new CountDownLatch(1);
        // The countdown is posted behind whatever the SDK thread already has queued, so once it
        // has run, the fetches posted before it have also run.
        new Handler(WorkerThreads.getThread().getLooper()).post(posted::countDown);
        assertTrue(Waits.waitFor(100, () -> posted.getCount() == 0));
        // An empty list means the new work has not been enqueued yet, so polling goes on until at
        // least one new item exists and every new item is finished.
        assertTrue(Waits.waitFor(100, () -> {
            List<WorkInfo> enqueued = syncWork().stream().filter(w -> !earlier.contains(w.getId())).collect(Collectors.toList());
            return !enqueued.isEmpty() && enqueued.stream().allMatch(w -> w.getState().isFinished());
        }));
    }
}
