/*
 * Exercises the app's own download stack. DownloadHelper.write enqueues a row, the started
 * DownloadService runs it through TaskScheduler, and DownloadManager passes progress, completion
 * and failure to a TaskListener registered in setUp. Files come from the backend that
 * BackendStandIn serves at ApiHost's base URL. setUp clears the DownloadManager and TaskScheduler
 * singletons, and some tests install their own scheduler with a shifted clock or a throwing
 * reporter to force retries or failed reports. Robolectric only records started services, so the
 * helpers run DownloadService by hand and then poll helper.queryStatus until the row leaves
 * statuses 1 and 2.
 */
package app.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;

import app.channel.ActivityTracker;
import app.config.ApiHost;
import app.download2.DownloadHelper;
import app.info.DefaultAppInfo;
import app.model.TaskInfo;
import app.sdk.AppSdk;
import backend.standin.BackendStandIn;
import com.weldeza.stepcount.project.Waits;

import java.io.File;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Downloads enqueued as the update pop-up's adapter (DownloadHelper) enqueues them, run by the download service. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DownloadFlowTest {
    private Application app;
    private String base;
    private DownloadHelper helper;
    /**
     * Filled by the listener: progress gets each onTaskPaused report, whose last entry is read as
     * the final byte count, and completed and failed get each task's end.
     */
    private final List<TaskInfo> progress = new ArrayList<>();
    private final List<TaskInfo> completed = new ArrayList<>();
    private final List<TaskInfo> failed = new ArrayList<>();

    /**
     * Captured when JUnit builds the instance for this test, before setUp puts this test's
     * application in its place.
     */
    private final Application sdkApp = DefaultAppInfo.getInstance().application; // the SDK's, as later tests find it

    @After
    public void keepTheSdksApplication() {
        DefaultAppInfo.getInstance().application = sdkApp;
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppSdk.initWithContext(app);
        DefaultAppInfo.getInstance().application = app; // AppSdk's context: this test's application, not an earlier one's
        // Trailing slashes are stripped so that base + "/files/" has exactly one slash. For
        // example, a base ending "x/" becomes one ending "x".
        base = ApiHost.INSTANCE.getBaseUrl().replaceAll("/+$", "");
        BackendStandIn.start(ApiHost.INSTANCE.getBaseUrl());
        // Clearing both singletons keeps this test's getInstance calls and downloads from reaching
        // an earlier test's objects.
        DownloadManager.instance = null;
        TaskScheduler.instance = null;
        helper = new DownloadHelper();
        // One listener per test on the fresh manager. Only the paused, completed and failed
        // callbacks record anything.
        DownloadManager.getInstance(app).addListener(new TaskListener() {
            @Override
            public void onTaskStartedId(long taskId) {
            }

            @Override
            public void onTaskCreated(TaskInfo taskInfo) {
            }

            @Override
            public void onTaskStarted(TaskInfo taskInfo) {
            }

            @Override
            public void onTaskPaused(TaskInfo taskInfo) {
                progress.add(taskInfo);
            }

            @Override
            public void onTaskPausedId(long taskId) {
            }

            @Override
            public void onTaskCancelled(TaskInfo taskInfo) {
            }

            @Override
            public void onTaskCompleted(TaskInfo taskInfo) {
                completed.add(taskInfo);
            }

            @Override
            public void onTaskCompletedId(long taskId) {
            }

            @Override
            public void onTaskFailed(TaskInfo taskInfo) {
                failed.add(taskInfo);
            }
        });
    }

    /** Enqueues the file, runs the service the provider started, and waits until the download is no longer pending or running. */
    private long download(String name) throws InterruptedException {
        // Served files live under /files/ on the stripped base.
        return download(base + "/files/" + name, name);
    }

    private long download(String url, String name) throws InterruptedException {
        // Every call in these tests passes false and true as the last two arguments. The returned
        // id names both the row and its scheduler task.
        long id = helper.write(app, url, name, name, false, true);
        // getNextStartedService also removes the intent from the shadow's queue, so each call
        // takes the oldest intent still waiting.
        Intent service = shadowOf(app).getNextStartedService();
        // The download runs off the test thread after this returns, which is why the status is
        // then polled.
        Robolectric.buildService(DownloadService.class, service).create().startCommand(0, 1);
        waitWhileRunning(id);
        return id;
    }

    private void waitWhileRunning(long id) throws InterruptedException {
        // Gives up after 20 s of wall time even if the row is still 1 or 2, and the caller's
        // assertions then see that status.
        long end = System.currentTimeMillis() + 20000;
        int status;
        do {
            // Each pass sleeps so background work can move, then idles the main looper so
            // callbacks posted to it run before the status is read.
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            status = helper.queryStatus(app, id);
        } while ((status == 1 || status == 2) && System.currentTimeMillis() < end);
        // A last pause and idle let callbacks sent just after the final status write reach the
        // listener lists.
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void enqueuedDownloadEndsAsTheServedFile() throws Exception {
        // 200 KiB, where each byte is i*7 cut to a byte, so a shifted or dropped block changes the
        // contents. For example, index 37 holds 259, which wraps to 3.
        byte[] data = new byte[200 * 1024];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) (i * 7);
        }
        BackendStandIn.putFile("update.apk", data, "application/vnd.android.package-archive");

        long id = download("update.apk");

        // helper.getStatus() supplies the value this row's status must reach.
        assertEquals(helper.getStatus(), helper.queryStatus(app, id));
        // A query by id yields a cursor on that row, and its DATA column holds the path the
        // download wrote.
        Cursor row = DownloadManager.getInstance(app).query(new DownloadManager.Query().setIds(id));
        row.moveToFirst();
        File file = new File(row.getString(row.getColumnIndex(DownloadContract.DATA)));
        row.close();
        assertEquals(new File(helper.getDirectory(app), "update.apk"), file);
        assertArrayEquals(data, Files.readAllBytes(file.toPath()));
        // The last progress report must carry the full length, 204800 bytes.
        assertEquals(data.length, progress.get(progress.size() - 1).progress);
        assertEquals(1, completed.size());
        // The completed task's status field holds the HTTP code, 200 here, in the same way the
        // next test sees 404.
        assertEquals(200, completed.get(0).status);
    }

    @Test
    public void missingFileEndsFailedWithItsHttpStatus() throws Exception {
        // No file is registered under this name on the backend.
        long id = download("absent.apk");

        // The row ends at 16, and the listener hears of the failure once, with the HTTP code, and
        // never of a completion.
        assertEquals(16, helper.queryStatus(app, id));
        assertEquals(1, failed.size());
        assertEquals(404, failed.get(0).status);
        assertEquals(0, completed.size());
    }

    @Test
    public void aRefusedDownloadRetriesUpToItsLimitAndFailsOnce() throws Exception {
        int port;
        // Binding port 0 picks a free port, and closing it at once leaves nothing listening there,
        // so every connection is refused.
        try (ServerSocket closed = new ServerSocket(0)) {
            port = closed.getLocalPort();
        }
        // the scheduler's clock, moved on past each wait for a retry
        long[] later = {0};
        // Installed as the singleton before download runs, so this scheduler takes the task.
        TaskScheduler.instance = new TaskScheduler(Robolectric.buildService(DownloadService.class).create().get());
        // Only now() is overridden, so shifting the clock is the sole change to the scheduler's
        // helper.
        TaskScheduler.instance.store = new NetworkHelper(app) {
            @Override
            public long now() {
                return super.now() + later[0];
            }
        };

        long id = download("http://127.0.0.1:" + port + "/update.apk", "update.apk");
        // The task object is held so that its attempts count can be watched across retries.
        DownloadInfo task = TaskScheduler.instance.tasks.get(id);
        while (helper.queryStatus(app, id) == 32) { // waiting to retry: the job wakes the service when it is due
            // The count before the time jump, so the wait below can tell that a new attempt really
            // happened.
            int attempts = task.attempts;
            later[0] += 3600_000L;
            Robolectric.buildService(DownloadService.class).create().startCommand(0, 1);
            // Ends when a new attempt has fallen back to 32 or the row has failed for good at 16.
            // The && binds tighter than ||.
            assertTrue(Waits.waitFor(200, () -> task.attempts > attempts && helper.queryStatus(app, id) == 32 || helper.queryStatus(app, id) == 16));
        }
        assertTrue(Waits.waitFor(100, () -> !failed.isEmpty())); // the status is written before the broadcast is sent

        // Once the row leaves 32, attempts must equal the retry limit and the failure must have
        // been reported exactly once.
        assertEquals(ChannelProvider.getMaxRetries(app), task.attempts);
        assertEquals(16, helper.queryStatus(app, id));
        assertEquals(1, failed.size());
        assertEquals(495, failed.get(0).status);
    }

    @Test
    public void aRowThatFailsWhileTheTasksAreSyncedLeavesTheRowsAfterIt() throws Exception {
        BackendStandIn.putFile("one.apk", new byte[]{5}, "application/vnd.android.package-archive");
        BackendStandIn.putFile("two.apk", new byte[]{6, 6}, "application/vnd.android.package-archive");
        // the report of a finished download fails
        List<Long> reported = new CopyOnWriteArrayList<>();
        TaskScheduler.instance = new TaskScheduler(Robolectric.buildService(DownloadService.class).create().get());
        // Every report of a finished task records the task id and then throws.
        TaskScheduler.instance.reporter = new ReportSender(app) {
            @Override
            public synchronized void add(DownloadInfo task) {
                reported.add(task.taskId);
                throw new IllegalStateException("report not kept");
            }
        };

        // one is only enqueued, and the service run by download for two also takes up this row.
        long one = helper.write(app, base + "/files/one.apk", "one.apk", "one.apk", false, true);
        long two = download("two.apk");
        assertTrue(Waits.waitFor(100, () -> reported.contains(one)));
        // Taking the lock the sync uses keeps this read from overlapping a sync still in progress.
        // two must have reached 8 even though one's report threw.
        synchronized (TaskScheduler.instance.tasks) { // the sync that failed on the first row has ended
            assertEquals(8, helper.queryStatus(app, two));
        }
    }

    @Test
    public void aQueryByIdGivesThatRow() throws Exception {
        BackendStandIn.putFile("first.apk", new byte[]{1}, "application/vnd.android.package-archive");
        BackendStandIn.putFile("second.apk", new byte[]{2, 2}, "application/vnd.android.package-archive");
        // A first row exists so that the query has to pick one of two rows instead of returning
        // the only one.
        download("first.apk");
        long second = download("second.apk");

        Cursor row = DownloadManager.getInstance(app).query(new DownloadManager.Query().setIds(second));
        // Exactly one row comes back, and it is second's, with second's own file path.
        assertEquals(1, row.getCount());
        row.moveToFirst();
        assertEquals(second, row.getLong(row.getColumnIndex(DownloadContract.ID)));
        assertEquals(new File(helper.getDirectory(app), "second.apk").getPath(), row.getString(row.getColumnIndex(DownloadContract.DATA)));
        row.close();
    }

    @Test
    public void aRemovedDownloadLosesItsRowAndFileAndTheNextDownloadCompletes() throws Exception {
        new ActivityTracker().checkNewDay(); // the day's stamp, as a started screen keeps it
        BackendStandIn.putFile("old.apk", new byte[]{3, 3, 3}, "application/vnd.android.package-archive");
        BackendStandIn.putFile("new.apk", new byte[]{4}, "application/vnd.android.package-archive");
        long id = download("old.apk");
        File file = new File(helper.getDirectory(app), "old.apk");
        assertTrue(file.exists());

        // Removal must drop the row, delete the file and make the scheduler forget the task, each
        // of which may happen off the test thread, hence the polling below.
        helper.removeById(app, id);

        assertTrue(Waits.waitFor(100, () -> DownloadManager.getInstance(app).query(new DownloadManager.Query().setIds(id)).getCount() == 0));
        assertFalse(file.exists());
        assertTrue(Waits.waitFor(100, () -> TaskScheduler.instance.tasks.get(id) == null)); // the scheduler let it go
        assertEquals(8, helper.queryStatus(app, download("new.apk"))); // and still runs
    }

    @Test
    public void twoPlaylistsDownloadedTogetherEachPointAtTheirOwnLocalSegments() throws Exception {
        // a master playlist naming its variant, whose segments are named relative to it
        BackendStandIn.putFile("show.m3u8", "#EXTM3U\n#EXT-X-STREAM-INF:BANDWIDTH=800000\nlow.m3u8\n".getBytes(StandardCharsets.UTF_8),
                "application/vnd.apple.mpegurl");
        BackendStandIn.putFile("low.m3u8", "#EXTM3U\n#EXT-X-TARGETDURATION:10\n#EXTINF:10.0,\nseg0.ts\n#EXTINF:8.5,\nseg1.ts\n#EXT-X-ENDLIST\n"
                .getBytes(StandardCharsets.UTF_8), "application/vnd.apple.mpegurl");
        BackendStandIn.putFile("seg0.ts", new byte[]{10, 11}, "video/mp2t");
        BackendStandIn.putFile("seg1.ts", new byte[]{12}, "video/mp2t");
        BackendStandIn.putFile("talk.m3u8", "#EXTM3U\n#EXT-X-TARGETDURATION:10\n#EXTINF:3.0,\nseg2.ts\n#EXT-X-ENDLIST\n"
                .getBytes(StandardCharsets.UTF_8), "application/vnd.apple.mpegurl");
        BackendStandIn.putFile("seg2.ts", new byte[]{13, 14, 15}, "video/mp2t");

        long show = helper.write(app, base + "/files/show.m3u8", "show.m3u8", "show.m3u8", false, true);
        long talk = download("talk.m3u8"); // the service runs both
        // download waited only on talk, so show, which has a master and a variant to fetch, may
        // still be running.
        waitWhileRunning(show);

        assertEquals(8, helper.queryStatus(app, show));
        assertEquals(8, helper.queryStatus(app, talk));
        File dir = new File(helper.getDirectory(app));
        // show.m3u8 is saved as the variant's media playlist without the master's stream line. Its
        // segment lines are rewritten to show.m3u8_segments/N, numbered from 0 in playlist order.
        assertEquals("#EXTM3U\n#EXT-X-TARGETDURATION:10\n#EXTINF:10.0,\nshow.m3u8_segments/0\n#EXTINF:8.5,\nshow.m3u8_segments/1\n"
                + "#EXT-X-ENDLIST\n", new String(Files.readAllBytes(new File(dir, "show.m3u8").toPath()), StandardCharsets.UTF_8));
        // talk's single segment is numbered 0 in its own directory, so two downloads running
        // together never share segment paths.
        assertEquals("#EXTM3U\n#EXT-X-TARGETDURATION:10\n#EXTINF:3.0,\ntalk.m3u8_segments/0\n#EXT-X-ENDLIST\n",
                new String(Files.readAllBytes(new File(dir, "talk.m3u8").toPath()), StandardCharsets.UTF_8));
        // Each local segment holds exactly the bytes served for its source: seg0 as show/0, seg1
        // as show/1 and seg2 as talk/0.
        assertArrayEquals(new byte[]{10, 11}, Files.readAllBytes(new File(dir, "show.m3u8_segments/0").toPath()));
        assertArrayEquals(new byte[]{12}, Files.readAllBytes(new File(dir, "show.m3u8_segments/1").toPath()));
        assertArrayEquals(new byte[]{13, 14, 15}, Files.readAllBytes(new File(dir, "talk.m3u8_segments/0").toPath()));
    }

    @Test
    public void aPlaylistDownloadedAgainUnderItsNameKeepsOnlyTheNewSegmentsBytes() throws Exception {
        BackendStandIn.putFile("again.m3u8", "#EXTM3U\n#EXT-X-TARGETDURATION:10\n#EXTINF:10.0,\nagain0.ts\n#EXT-X-ENDLIST\n"
                .getBytes(StandardCharsets.UTF_8), "application/vnd.apple.mpegurl");
        // The first copy is 19 bytes and the replacement 12.
        BackendStandIn.putFile("again0.ts", "C0-old-segment-B-xx".getBytes(StandardCharsets.UTF_8), "video/mp2t");
        download("again.m3u8");
        BackendStandIn.putFile("again0.ts", "C0-only-of-C".getBytes(StandardCharsets.UTF_8), "video/mp2t"); // shorter

        assertEquals(8, helper.queryStatus(app, download("again.m3u8")));
        // The exact match rules out leftovers. Writing the 12 new bytes over the 19-byte file
        // without truncating would leave the old tail "nt-B-xx" after them.
        assertEquals("C0-only-of-C", new String(Files.readAllBytes(
                new File(helper.getDirectory(app), "again.m3u8_segments/0").toPath()), StandardCharsets.UTF_8));
    }
}
