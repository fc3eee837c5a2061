package app.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import app.config.ApiHost;
import app.sdk.AppSdk;
import backend.standin.BackendStandIn;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicLong;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DownloadWorkersTest {
    private Context context;
    private String base;

    @Before
    public void startBackEnd() {
        Application app = RuntimeEnvironment.getApplication();
        AppSdk.initWithContext(app);
        context = app;
        base = ApiHost.INSTANCE.getBaseUrl();
        BackendStandIn.start(base);
    }

    private DownloadInfo task(String name, String mimeType, String fileName) {
        DownloadInfo task = new DownloadInfo(context, new NetworkHelper(context), 7);
        task.url = base.replaceAll("/+$", "") + "/files/" + name;
        task.mimeType = mimeType;
        task.filePath = new File(context.getFilesDir(), fileName).getPath();
        return task;
    }

    @Test
    public void downloadWritesServedBytesAndReportsEachWrite() throws Exception {
        byte[] data = new byte[100 * 1024];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) (i * 31);
        }
        BackendStandIn.putFile("movie.bin", data, "application/octet-stream");
        DownloadInfo task = task("movie.bin", "application/octet-stream", "movie.bin");
        AtomicLong written = new AtomicLong();
        DownloadListener listener = new DownloadListener() {
            @Override
            public void onWriteStart(long downloadId, String filePath, int length) {
                written.addAndGet(length);
            }

            @Override
            public void onWriteFailed(long downloadId, String filePath, int length) {
            }
        };

        new DownloadThread(context, task.store, task, listener, new EntryJson.Entry()).run();

        assertEquals(200, task.status);
        assertEquals(data.length, written.get());
        assertArrayEquals(data, Files.readAllBytes(new File(task.filePath).toPath()));
    }

    @Test
    public void missingFileEndsWithItsHttpStatus() {
        DownloadInfo task = task("absent.apk", null, "absent.apk");

        new DownloadTask(context, task, null).run();

        assertEquals(404, task.status);
        assertEquals(404, task.errorCode);
    }

    @Test
    public void playlistIsFetchedIntoItsFileBeforeItsSegments() throws Exception {
        byte[] list = "#EXTM3U\n#EXTINF:10,\n0.ts\n#EXTINF:10,\n1.ts\n#EXT-X-ENDLIST\n".getBytes("UTF-8");
        BackendStandIn.putFile("show.m3u8", list, "application/vnd.apple.mpegurl");
        DownloadInfo task = task("show.m3u8", "application/vnd.apple.mpegurl", "show.m3u8");

        new DownloadTask(context, task, null).run();

        assertArrayEquals(list, Files.readAllBytes(new File(task.filePath).toPath()));
        assertEquals(190, task.status);
    }
}
