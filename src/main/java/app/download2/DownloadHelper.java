/*
 * Adapts the app's DownloadManager to the BaseCacheManager contract. write and enqueueDownload
 * turn a URL and file name into a manager request, and queryStatus and removeById act on an
 * existing download id. The anonymous TaskListener relays manager events through the static
 * helpers to inherited notify methods. The constructor registers that listener with the shared
 * manager, and started keeps it from being added twice for one instance.
 */
package app.download2;

import app.background.entity.LyricsJson;
import app.device.util.FileUtils;
import app.model.TaskInfo;
import app.download.DownloadManager;
import app.download.TaskListener;
import app.store.BaseCacheManager;
import app.core.StringDecryptor;
import app.sdk.AppSdk;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.io.File;
import java.io.IOException;

public class DownloadHelper
        extends BaseCacheManager {

    /**
     * Read and set under this object's lock in registerListener; once it is true, later calls do
     * nothing.
     */
    public boolean started;
    public final TaskListener listener;

    public DownloadHelper() {
        this.started = false;
        // Each callback passes the event's id, plus its message, progress or status where used, to
        // one static helper below. onTaskFailed and onTaskPausedId have empty bodies, so those
        // events reach no notify method.
        this.listener = new TaskListener() {
            @Override
            public void onTaskStartedId(long id) {
                notifyCompleted(DownloadHelper.this, id);
            }

            @Override
            public void onTaskFailed(TaskInfo info) {
            }

            @Override
            public void onTaskStarted(TaskInfo info) {
                if (info != null) {
                    // The long id is cast to int and then widened back to long by the helper, so
                    // only its low 32 bits arrive; onTaskPaused and onTaskCreated do the same.
                    notifyFailedWithReason(DownloadHelper.this, (int) info.id, info.reason);
                }
            }

            @Override
            public void onTaskCancelled(TaskInfo downloadInfo) {
                if (downloadInfo != null) {
                    notifyFailed(DownloadHelper.this, downloadInfo.id, downloadInfo.message);
                }
            }

            @Override
            public void onTaskCompletedId(long id) {
                notifyRemoved(DownloadHelper.this, id);
            }

            @Override
            public void onTaskCompleted(TaskInfo downloadInfo) {
                DownloadHelper.notifyCancelled(DownloadHelper.this, downloadInfo.id);
            }

            @Override
            public void onTaskPausedId(long id) {
            }

            @Override
            public void onTaskPaused(TaskInfo info) {
                if (info != null) {
                    notifyProgress(DownloadHelper.this, (int) info.id, info.progress, info.progressMax);
                }
            }

            @Override
            public void onTaskCreated(TaskInfo downloadInfo) {
                notifyStatusChanged(DownloadHelper.this, (int) downloadInfo.id, downloadInfo.status);
            }
        };
        // Attaches the listener before the constructor returns, using the context from AppSdk.
        synchronized (DownloadHelper.class) {
            registerListener(AppSdk.getContext());
        }
    }

    public final void registerListener(Context context) {
        synchronized (this) {
            if (!started) {
                started = true;
                DownloadManager.getInstance(context).addListener(listener);
            }
        }
    }

    /**
     * 执行下载
     */
    public long enqueueDownload(Context context, String downloadUrl, String fileName, String desc, String mimeType, boolean wifiOnly, boolean resume) {
        DownloadManager manager = DownloadManager.getInstance(context);
        //设置用于下载时的Uri 参数是一个request对象
        DownloadManager.Request2 request2 = new DownloadManager.Request2(Uri.parse(downloadUrl));
        // Deletes any existing file with this name, and the segment directory LyricsJson.parser
        // derives from its path, so the new request starts without data from an earlier download.
        // A failure while deleting segments is ignored and the request is still added.
        File targetFile1 = new File(getDirectory(context), fileName);
        if (targetFile1.exists()) {
            targetFile1.delete();
        }
        File segments = LyricsJson.parser.segmentDir(targetFile1.getPath());
        if (segments.exists()) {
            try {
                FileUtils.deleteFileOrDirectory(segments);
            } catch (IOException e) {
            }
        }

        request2.setDestinationDir(getDirectory(context), fileName);
        request2.setVisible(false);
        // wifiOnly picks network value 2, otherwise 1; resume picks retry mode 2, otherwise -1.
        request2.setAllowedNetworks(wifiOnly ? 2 : 1);
        request2.setRetryMode(resume ? 2 : -1);
        request2.setTitle(desc);
        request2.setMimeType(mimeType);

        return manager.addRequest(request2);
    }

    /**
     * Each static helper forwards to one inherited notify method without checks; for example,
     * notifyProgress(adapter, 7, 40, 100) calls adapter.notifyRange(7, 40, 100).
     */
    public static void notifyCompleted(DownloadHelper adapter, long id) {
        adapter.notifyProgress(id);
    }

    public static void notifyRemoved(DownloadHelper adapter, long id) {
        adapter.notifyError(id);
    }

    public static void notifyCancelled(DownloadHelper adapter, long id) {
        adapter.notifyFinish(id);
    }

    public static void notifyProgress(DownloadHelper adapter, long id, long progress, long progressMax) {
        adapter.notifyRange(id, progress, progressMax);
    }

    public static void notifyFailed(DownloadHelper adapter, long id, String message) {
        adapter.notifyComplete(id, message);
    }

    public static void notifyFailedWithReason(DownloadHelper adapter, long id, String message) {
        adapter.notifyMessage(id, message);
    }

    public static void notifyStatusChanged(DownloadHelper adapter, long id, int status) {
        adapter.notifyStateChanged(id, status);
    }

    @Override
    public long write(Context context, String url, String filename, String desc, boolean wifi, boolean resume) {
        // Forwards to enqueueDownload with the MIME type supplied by StringDecryptor.
        return this.enqueueDownload(context, url, filename, desc, StringDecryptor.decrypt(""), wifi, resume);
    }

    @Override
    public boolean isSupported(int state) {
        // Accepts only the five listed codes, so 8, which getStatus returns, and 16, queryStatus's
        // fallback, both give false.
        return state == 1 || state == 2 || state == 4 || state == 32 || state == 64;
    }

    @Override
    public int getMaxSize() {
        return 16;
    }

    @Override
    public void removeById(Context context, long downloadId) {
        // hideRecords takes an array, so the single id is wrapped in a one-element array.
        DownloadManager.getInstance(context).hideRecords(new long[]{downloadId});
    }

    @Override
    public int getStatus() {
        return 8;
    }

    @Override
    public int queryStatus(Context context, long mDownloadId) {
        DownloadManager.Query query = new DownloadManager.Query();
        query.setIds(mDownloadId);
        // Stays 16 when the manager returns a null cursor or one with no row; otherwise the status
        // column of the first row replaces it, and a non-null cursor is closed either way.
        int status = 16;
        Cursor cursor = DownloadManager.getInstance(context).query(query);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                status = cursor.getInt(cursor.getColumnIndex(DownloadManager.statusColumn));
            }
            cursor.close();
        }
        return status;
    }

    static {
        StringDecryptor.decrypt("");
    }
}
