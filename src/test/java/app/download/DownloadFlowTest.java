package app.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;

import app.config.ApiHost;
import app.download2.DownloadHelper;
import app.model.TaskInfo;
import app.sdk.AppSdk;
import backend.standin.BackendStandIn;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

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
    private final List<TaskInfo> progress = new ArrayList<>();
    private final List<TaskInfo> completed = new ArrayList<>();
    private final List<TaskInfo> failed = new ArrayList<>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppSdk.initWithContext(app);
        base = ApiHost.INSTANCE.getBaseUrl().replaceAll("/+$", "");
        BackendStandIn.start(ApiHost.INSTANCE.getBaseUrl());
        DownloadManager.instance = null;
        TaskScheduler.instance = null;
        helper = new DownloadHelper();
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
        long id = helper.write(app, base + "/files/" + name, name, name, false, true);
        Intent service = shadowOf(app).getNextStartedService();
        Robolectric.buildService(DownloadService.class, service).create().startCommand(0, 1);
        long end = System.currentTimeMillis() + 20000;
        int status;
        do {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            status = helper.queryStatus(app, id);
        } while ((status == 1 || status == 2) && System.currentTimeMillis() < end);
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        return id;
    }

    @Test
    public void enqueuedDownloadEndsAsTheServedFile() throws Exception {
        byte[] data = new byte[200 * 1024];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) (i * 7);
        }
        BackendStandIn.putFile("update.apk", data, "application/vnd.android.package-archive");

        long id = download("update.apk");

        assertEquals(helper.getStatus(), helper.queryStatus(app, id));
        Cursor row = DownloadManager.getInstance(app).query(new DownloadManager.Query().setIds(id));
        row.moveToFirst();
        File file = new File(row.getString(row.getColumnIndex(DownloadContract.DATA)));
        row.close();
        assertEquals(new File(helper.getDirectory(app), "update.apk"), file);
        assertArrayEquals(data, Files.readAllBytes(file.toPath()));
        assertEquals(data.length, progress.get(progress.size() - 1).progress);
        assertEquals(1, completed.size());
        assertEquals(200, completed.get(0).status);
    }

    @Test
    public void missingFileEndsFailedWithItsHttpStatus() throws Exception {
        long id = download("absent.apk");

        assertEquals(16, helper.queryStatus(app, id));
        assertEquals(1, failed.size());
        assertEquals(404, failed.get(0).status);
        assertEquals(0, completed.size());
    }
}
