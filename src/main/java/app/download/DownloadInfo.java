/*
 * Holds one download's state in memory while the service works on it. startIfReady picks the
 * worker: DownloadTask names the file or fetches a playlist, and DownloadThread fetches the data
 * or the segments. Workers report back through markFinished, updateEntry, finishEntry and
 * reportError, and those methods that change status are synchronized on the instance. Each change
 * goes to the provider row through notifyProgress, which writes only the status column, and
 * sendEvent broadcasts it inside the app. TaskCursor builds instances from the provider's rows.
 */
package app.download;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

import app.background.entity.LyricsJson;
import app.background.entity.RecordKey;
import app.model.TaskInfo;
import app.remote.playlist.PlaylistLoader;
import app.remote.playlist.ScoredEntry;

/** One download task: the provider's row as the service works on it. */
public class DownloadInfo {
    /**
     * NO_CONNECTION when NetworkHelper finds no network this task's networkType may use.
     */
    public enum DownloadStatus {READY, NO_CONNECTION}

    public Context context;
    public NetworkHelper store;
    public DownloadListener listener;
    public Future<?> running;

    public long taskId;
    public long downloadId;
    public String url;
    public String permanentUrl;
    public String redirectUrl;
    public String referer;
    public String userAgent;
    public String cookies;
    public String title;
    public String description;
    public String fileName;
    public String filePath;
    public String fileUri;
    public String mimeType;
    public String etag;
    public String source;
    public String cacheEntry;
    public String lyricsKey;
    public String extraTag;
    public String label;
    public String reason;
    /**
     * 190 is one of the statuses startIfReady treats as waiting to run, so a new task starts
     * without any other setup.
     */
    public int status = 190;
    public int errorCode;
    public int mode;
    public int state;
    public int stopReason;
    /**
     * NetworkHelper refuses non-Wi-Fi networks only when this is 2, so the default 1 accepts any
     * active network.
     */
    public int networkType = 1;
    public int attempts;
    public int flags;
    public boolean paused;
    public boolean deleted;
    public boolean hidden;
    public boolean resumable;
    public boolean rangeSupported;
    public boolean visibleInDownloads = true;
    public boolean reported;
    public long lastModified;
    /**
     * -1 means the size is not known yet.
     */
    public long totalBytes = -1;
    public long contentLength = -1;
    public long bytesDownloaded;
    public long totalSize;
    public long totalDownloaded;
    public long startTime;
    public long retryAfter;
    public List<RecordKey> segments = new ArrayList<>();
    public List<EntryJson.Entry> entries;

    /**
     * Both ids take the provider row's id.
     */
    public DownloadInfo(Context context, NetworkHelper store, long id) {
        this.context = context;
        this.store = store;
        this.taskId = id;
        this.downloadId = id;
    }

    public Uri getUri() {
        return ContentUris.withAppendedId(DownloadContract.getContentUri(context), taskId);
    }

    /**
     * Returns an empty list when both cookies and referer are empty or null.
     */
    public List<Pair<String, String>> getHeaders() {
        List<Pair<String, String>> headers = new ArrayList<>();
        if (!TextUtils.isEmpty(cookies)) {
            headers.add(Pair.create("Cookie", cookies));
        }
        if (!TextUtils.isEmpty(referer)) {
            headers.add(Pair.create("Referer", referer));
        }
        return headers;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public DownloadStatus checkState() {
        return store.getNetworkInfo(networkType) == null ? DownloadStatus.NO_CONNECTION : DownloadStatus.READY;
    }

    /** Starts the task's worker when it waits to run (a first run names the file or fetches the playlist). */
    public synchronized boolean startIfReady(ExecutorService executor, boolean forceStart) {
        // Ready means not paused and either status 190 or 192, or status 194/195 once retryAfter
        // has passed or forceStart is set. For example, with retryAfter = now + 30000 an unforced
        // call returns false. A worker that is still running also blocks a second submit.
        boolean ready = !paused && (status == 190 || status == 192 || ((status == 194 || status == 195) && (forceStart || retryAfter <= store.now())));
        if (!ready || (running != null && !running.isDone())) {
            return false;
        }
        // Only a change into 192 stamps startTime and writes the row, so a task already at 192
        // keeps its first start time.
        if (status != 192) {
            status = 192;
            startTime = System.currentTimeMillis();
            notifyProgress();
        }
        // DownloadTask runs when no file path exists yet, or when the file is a playlist with no
        // loaded segments and no saved lyricsKey. Otherwise DownloadThread resumes from
        // bytesDownloaded with type set to the last segment index: 5 segments give 4, and no
        // segments give -1.
        if (TextUtils.isEmpty(filePath) || (LyricsJson.parser.matchesSong(mimeType, filePath) && segments.isEmpty() && TextUtils.isEmpty(lyricsKey))) {
            running = executor.submit(new DownloadTask(context, this, listener));
        } else {
            EntryJson.Entry entry = new EntryJson.Entry();
            entry.totalBytes = bytesDownloaded;
            entry.type = segments.size() - 1;
            running = executor.submit(new DownloadThread(context, store, this, listener, entry));
        }
        return true;
    }

    public boolean maybeSendReport(ReportSender reporter) {
        // The reported flag makes each task go to the reporter at most once, and only after a 2xx
        // or 4xx/5xx status.
        if (reported || !DownloadContract.isCompletedStatus(status)) {
            return false;
        }
        reported = true;
        reporter.add(this);
        return true;
    }

    /** Milliseconds until a task that waits for a retry may run again: 0 when it can now, Long.MAX_VALUE when it never will. */
    public long getNextDelay(long now) {
        // Any status but 194, including 195, gives Long.MAX_VALUE. With retryAfter 1000, now 400
        // gives 600 and now 1500 gives 0.
        if (status != 194) {
            return Long.MAX_VALUE;
        }
        return Math.max(0, retryAfter - now);
    }

    /** The file of the playlist's segment index, in that playlist's own segment folder (created here). */
    public String getFilePath(int index) {
        // The mkdirs result is ignored. Index 3 names the file "3" inside the segment folder.
        File dir = LyricsJson.parser.segmentDir(filePath);
        dir.mkdirs();
        return new File(dir, String.valueOf(index)).getPath();
    }

    /** DownloadTask is done: the file is named (and a playlist is fetched); the data comes next. */
    public synchronized void markFinished() {
        // Back to 190, so the next startIfReady sees the named file and takes the DownloadThread
        // path.
        status = 190;
        notifyProgress();
    }

    /** A playlist was written to filePath: its entries become the segments to fetch. */
    public void onWriteComplete() {
        // Segments are replaced even when loading gives null, which leaves an empty list; null
        // entries are skipped.
        List<ScoredEntry> list = new PlaylistLoader().loadEntries(url, filePath);
        segments = new ArrayList<>();
        if (list != null) {
            for (ScoredEntry e : list) {
                if (e != null) {
                    segments.add(new RecordKey(e.getName()));
                }
            }
        }
    }

    public void onForbidden() {
        refreshUrl();
    }

    public void refreshUrl() {
        // Clears the cached permanent and redirect URLs, so later requests can no longer use them.
        permanentUrl = null;
        redirectUrl = null;
    }

    /**
     * Sends ACTION_FAILED whatever finalStatus is, and counts the attempt.
     */
    public synchronized void reportError(int finalStatus, int httpCode, String message) {
        status = finalStatus;
        errorCode = httpCode;
        reason = message;
        attempts++;
        notifyProgress();
        sendEvent(DownloadContract.ACTION_FAILED);
    }

    /** A worker ended: 200, an error code, or 194/195 to wait and try again. */
    public synchronized void finishEntry(EntryJson.Entry entry, String message) {
        // entry.priority carries the HTTP error code.
        status = entry.status;
        errorCode = entry.priority;
        reason = message;
        bytesDownloaded = entry.totalBytes;
        if (status == 194 || status == 195) {
            attempts++;
            // The retry delay grows linearly: the first retry waits 30 s and the second 60 s.
            retryAfter = store.now() + 30000L * attempts;
        }
        notifyProgress();
        // Only 200 sends COMPLETED and only 400–599 sends FAILED; 194/195 send no event.
        if (status == 200) {
            sendEvent(DownloadContract.ACTION_COMPLETED);
        } else if (DownloadContract.isClientOrServerError(status)) {
            sendEvent(DownloadContract.ACTION_FAILED);
        }
    }

    /**
     * Every progress update writes the row and broadcasts, so the call rate sets the provider and
     * broadcast load.
     */
    public synchronized void updateEntry(EntryJson.Entry entry) {
        bytesDownloaded = entry.totalBytes;
        notifyProgress();
        sendEvent(DownloadContract.ACTION_PROGRESS);
    }

    public boolean isEntryAllowed(EntryJson.Entry entry) {
        // flags is the first segment and type the last. With 3 segments, flags 2 and type 2 pass,
        // while flags 3 fails.
        return entry.flags <= entry.type && entry.flags < segments.size();
    }

    public void markStopped() {
        // Setting paused makes startIfReady refuse the task until paused is cleared.
        status = 193;
        paused = true;
        notifyProgress();
    }

    public void handleRangeError() {
        // The server would not honour a range, so the next run restarts from byte 0 as a plain 190
        // task.
        rangeSupported = false;
        bytesDownloaded = 0;
        status = 190;
        notifyProgress();
    }

    public void saveProgress() {
        notifyProgress();
    }

    /** Saves which playlist segment comes next, so a restart goes on from there. */
    public void updateDatabaseStatus(int entryId) throws JSONException {
        // Saves the current segment's URL with the next index, so entryId 0 stores index 1. An
        // entryId outside segments throws IndexOutOfBoundsException.
        lyricsKey = new JSONObject().put("url", segments.get(entryId).getUrl()).put("index", entryId + 1).toString();
        notifyProgress();
    }

    public void notifyProgress() {
        // Only status is written; bytes, reason and the other fields stay in memory.
        ContentValues values = new ContentValues();
        values.put(DownloadManager.statusColumn, status);
        context.getContentResolver().update(getUri(), values, null, null);
    }

    /** Tells the app's TaskEventReceiver (registered by DownloadManager) what happened to this task. */
    public void sendEvent(String action) {
        // setPackage keeps the broadcast inside this app; the TaskInfo extra snapshots the fields
        // at send time.
        context.sendBroadcast(new Intent(action).setPackage(context.getPackageName())
                .putExtra(DownloadContract.EXTRA_TASK, new TaskInfo(taskId, status, bytesDownloaded, totalBytes, reason, title)));
    }

    /** Reads the provider's rows into tasks. */
    public static class TaskCursor {
        public final ContentResolver resolver;
        public final Cursor cursor;

        public TaskCursor(ContentResolver resolver, Cursor cursor) {
            this.resolver = resolver;
            this.cursor = cursor;
        }

        public DownloadInfo toDownloadInfo(Context context, NetworkHelper store, ProviderUris config) throws JSONException {
            // The id, NETWORKS, TOTAL_BYTES and status columns use getColumnIndexOrThrow, so a row
            // without one of them throws IllegalArgumentException. Text columns read through
            // getString instead and become null.
            DownloadInfo info = new DownloadInfo(context, store, cursor.getLong(cursor.getColumnIndexOrThrow(DownloadManager.idColumn)));
            // The ProviderUris config becomes the listener passed to the workers.
            info.listener = config;
            info.url = getString(DownloadContract.URI);
            info.filePath = getString(DownloadContract.DATA);
            info.mimeType = getString(DownloadContract.MIME_TYPE);
            info.title = getString(DownloadContract.TITLE);
            info.networkType = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadContract.NETWORKS));
            info.totalBytes = cursor.getLong(cursor.getColumnIndexOrThrow(DownloadContract.TOTAL_BYTES));
            info.status = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.statusColumn));
            updateInfo(info);
            return info;
        }

        /** A text column of the row; null when the row has none (the request left it unset). */
        public String getString(String column) {
            int index = cursor.getColumnIndex(column);
            return index < 0 || cursor.isNull(index) ? null : cursor.getString(index);
        }

        public void updateInfo(DownloadInfo info) {
            // A missing or null filename column keeps whatever fileName the task already had.
            int name = cursor.getColumnIndex(DownloadManager.filenameColumn);
            if (name >= 0 && !cursor.isNull(name)) {
                info.fileName = cursor.getString(name);
            }
            // The provider returns Boolean true as 1, so getString gives "1"; any other value or a
            // missing column means not deleted.
            info.deleted = "1".equals(getString(DownloadContract.DELETED));
        }
    }
}
