/*
 * Runs one HTTP download on a background thread. executeDownload builds a RequestState, picks the
 * start URL, and calls download either once or over a range of segments. download opens
 * connections, follows redirects itself, and on a 200 or 206 hands the body to downloadToFile.
 * downloadToFile loops over readChunk, writeChunk, updateProgress and ensureRunnable until the
 * stream ends. Every failure travels as an HttpStatusException carrying a status code, which
 * executeDownload maps to a retry, a stop, range handling or a final reportResult. The task, the
 * entry info and the RequestState are mutable state shared by all these steps.
 */
package app.download;

import android.content.ContentValues;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.TrafficStats;
import android.os.Process;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Pair;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Locale;

import org.json.JSONException;

import app.background.entity.LyricsJson;
import app.background.entity.RecordKey;
import app.core.StringDecryptor;
import app.device.util.StreamUtils;

/**
 * executeDownload may call itself to retry on the same network, so one thread instance can run
 * several attempts, counted by the retryCount field.
 */
public class DownloadThread extends Thread {
    public final Context appContext;
    public EntryJson.Entry info;
    /**
     * Holds the last HTTP status seen by download; reportResult copies it into info.priority.
     */
    public int responseCode;
    public final NetworkHelper networkHelper;
    public final DownloadInfo task;
    /**
     * Volatile so a write from another thread is seen between chunks. ensureRunnable reads it
     * after each chunk, and prepareState clears it.
     */
    public volatile boolean cancelled;
    /**
     * Counts retries on the same network within this thread and is checked against
     * getMaxNetworkRetries. It is reset to 0 after each completed body, and it is separate from
     * the local retryCount in executeDownload.
     */
    public int retryCount = 0;
    /**
     * Set after a nested executeDownload returns, so the outer finally block does not report the
     * result a second time.
     */
    public boolean retrying = false;
    public final DownloadListener notifier;
    /**
     * Opened by writeStream only for DRM mime types; writeChunk converts data through it, and it
     * is closed at end of stream.
     */
    public DrmConvertSession transformer;

    public DownloadThread(Context context, NetworkHelper networkHelper, DownloadInfo task, DownloadListener notifier, EntryJson.Entry info) {
        super(StringDecryptor.decrypt(""));
        this.appContext = context;
        this.networkHelper = networkHelper;
        this.task = task;
        this.notifier = notifier;
        this.info = info;
    }

    /**
     * A missing header makes Long.parseLong(null) throw NumberFormatException, so absent and
     * non-numeric values both return defaultValue; for example "1024" gives 1024 and "abc" gives
     * -1 when the default is -1.
     */
    public static long parseLongHeader(URLConnection header, String name, long defaultValue) {
        try {
            return Long.parseLong(header.getHeaderField(name));
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /**
     * Example: " Text/HTML; charset=UTF-8" becomes "text/html". Locale.ROOT keeps the lowercasing
     * independent of the device locale, and null input returns null.
     */
    public static String normalizeMimeType(String mimeType) {
        if (mimeType == null) return null;
        mimeType = mimeType.trim().toLowerCase(Locale.ROOT);
        final int semicolonIndex = mimeType.indexOf(';');
        if (semicolonIndex != -1) {
            mimeType = mimeType.substring(0, semicolonIndex);
        }
        return mimeType;
    }

    public final boolean isDrm(RequestState states) {
        return UrlUtils.isDrmMimeType(states.mimeType);
    }

    /**
     * Returns the byte count, or -1 at end of stream. On an IOException the bytes downloaded so
     * far are written to the task's content URI so a later attempt can resume. prepareState runs
     * next, so a task that is no longer READY fails with 195 instead of the read error. Otherwise
     * DRM streams fail with 489 and all others with the retryable 495.
     */
    public final int readChunk(RequestState states, byte[] chunk, InputStream stream) throws HttpStatusException {
        try {
            return stream.read(chunk);
        } catch (IOException e) {
            final ContentValues values = new ContentValues();
            values.put(StringDecryptor.decrypt(""), states.downloadedBytes);
            appContext.getContentResolver().update(task.getUri(), values, null, null);
            prepareState();
            if (isDrm(states)) {
                throw new HttpStatusException(489, StringDecryptor.decrypt("") + e + StringDecryptor.decrypt(""), e);
            } else {
                throw new HttpStatusException(495, StringDecryptor.decrypt("") + e, e);
            }
        }
    }

    /**
     * Falls back to a fixed agent string when the task has none.
     */
    public final String getUserAgent() {
        final String userAgent = task.userAgent;
        if (userAgent == null) {
            return StringDecryptor.decrypt("");
        } else {
            return userAgent;
        }
    }

    /**
     * Only these four codes enter executeDownload's retry branch, and 499 is still excluded there
     * from an actual retry.
     */
    public static boolean isRetryableCode(int statusCode) {
        return statusCode == 495
                || statusCode == 503
                || statusCode == 499
                || statusCode == 500;
    }

    public final void updateDatabaseStatus(int entryId) throws JSONException {
        task.updateDatabaseStatus(entryId);
    }

    /**
     * redirectCount is incremented inside the loop condition, so at most seven connections are
     * opened. Cases that break loop again with states.url updated, the success cases return, and
     * the rest throw; running out of attempts throws 497. downloadedBytes starts from
     * info.totalBytes, so a resumed entry continues where it stopped.
     */
    public void download(RequestState states) throws HttpStatusException {
        final int maxRedirectCount = 7;
        states.resetRedirectCount();
        states.downloadedBytes = info.totalBytes;
        while (states.redirectCount++ < maxRedirectCount) {
            HttpURLConnection conn = null;
            try {
                // Checked before every connection, so a task that stops between redirects aborts
                // with 195.
                prepareState();
                conn = (HttpURLConnection) states.url.openConnection();
                // Redirects are handled by hand so each hop counts toward the limit and a 301
                // target can be recorded.
                conn.setInstanceFollowRedirects(false);
                conn.setConnectTimeout(ChannelProvider.getConnectTimeout(appContext));
                conn.setReadTimeout(ChannelProvider.getReadTimeout(appContext));
                applyHeaders(states, conn);
                int responseCode = conn.getResponseCode();
                this.responseCode = responseCode;
                switch (responseCode) {
                    case HttpURLConnection.HTTP_OK:
                        // A 200 whose normalized content type equals one fixed type is rejected
                        // with 499, which executeDownload never retries.
                        if (StringDecryptor.decrypt("").equals(normalizeMimeType(conn.getContentType()))) {
                            throw new HttpStatusException(499, StringDecryptor.decrypt(""));
                        }
                        // the whole body instead of the range asked for: start again from the first byte
                        if (states.rangeRequested) {
                            throw new HttpStatusException(416, StringDecryptor.decrypt(""));
                        }
                        checkFileSize(conn, states.filePath);
                        downloadToFile(states, conn);
                        // Resets the same-network retry budget after a whole body has been
                        // written.
                        retryCount = 0;
                        return;
                    case HttpURLConnection.HTTP_PARTIAL:
                        checkFileSize(conn, states.filePath);
                        downloadToFile(states, conn);
                        retryCount = 0;
                        return;
                    case HttpURLConnection.HTTP_MOVED_PERM:
                    case HttpURLConnection.HTTP_MOVED_TEMP:
                    case HttpURLConnection.HTTP_SEE_OTHER:
                    case 307:
                        final String location = conn.getHeaderField(StringDecryptor.decrypt(""));
                        // Location is resolved against the current URL, so a relative value such
                        // as "/a/b" keeps the scheme and host. Spaces are then replaced before the
                        // URL is parsed again.
                        states.url = new URL(states.url, location);
                        final String originUrl = states.url.toString();
                        final URL redirect = new URL(originUrl.replace(" ", StringDecryptor.decrypt("")));
                        states.url = redirect;
                        // Only a 301 records the new target in states.permanentUrl.
                        if (responseCode == HttpURLConnection.HTTP_MOVED_PERM) {
                            states.permanentUrl = redirect.toString();
                        }
                        break;
                    case HttpURLConnection.HTTP_FORBIDDEN:
                        // If the request carried either of these two properties, the task is asked
                        // to refresh and another connection is tried within the same redirect
                        // budget. Otherwise control falls through to the 416 handling.
                        final String cookies = conn.getRequestProperty(StringDecryptor.decrypt(""));
                        final String authToken = conn.getRequestProperty(StringDecryptor.decrypt(""));
                        if (!TextUtils.isEmpty(cookies) || !TextUtils.isEmpty(authToken)) {
                            task.refreshUrl();
                            break;
                        }
                        // fall through
                    case 416:
                        // With range support the 416 reaches task.handleRangeError in
                        // executeDownload's finally block; without it the request fails with 489.
                        if (task.rangeSupported) {
                            throw new HttpStatusException(416, StringDecryptor.decrypt(""));
                        } else {
                            throw new HttpStatusException(489, StringDecryptor.decrypt(""));
                        }
                    case 421:
                        // A 421 on a resumable segmented task becomes 1001, which executeDownload
                        // turns into markStopped plus a stats report.
                        if (LyricsJson.parser.matchesSong(task.mimeType, task.filePath) && task.resumable) {
                            throw new HttpStatusException(1001, StringDecryptor.decrypt(""));
                        }
                        HttpStatusException.forStatus(responseCode, conn.getResponseMessage());
                        break;
                    default:
                        HttpStatusException.forStatus(responseCode, conn.getResponseMessage());
                        break;
                    case HttpURLConnection.HTTP_INTERNAL_ERROR:
                        throw new HttpStatusException(HttpURLConnection.HTTP_INTERNAL_ERROR, conn.getResponseMessage());
                    case HttpURLConnection.HTTP_UNAVAILABLE:
                        // For a 503, Content-Length is stored before the throw, so reportResult
                        // records it as info.downloadedBytes.
                        readContentLength(states, conn);
                        throw new HttpStatusException(HttpURLConnection.HTTP_UNAVAILABLE, conn.getResponseMessage());
                }
            } catch (IOException e) {
                // An IOException while connecting or reading the response maps to 495, which is
                // retryable.
                throw new HttpStatusException(495, e);
            } finally {
                if (conn != null) {
                    // Runs on every exit from an iteration, including return and throw.
                    conn.disconnect();
                }
            }
        }
        throw new HttpStatusException(497, StringDecryptor.decrypt(""));
    }

    /**
     * contentLength is set only by readContentLength on a 503, so on other paths
     * info.downloadedBytes receives 0.
     */
    public final void reportResult(RequestState states, int finalStatus, String errorMessage, int retryCount) {
        info.status = finalStatus;
        info.retryCount = retryCount;
        info.downloadedBytes = states.contentLength;
        info.priority = responseCode;
        task.finishEntry(info, errorMessage);
    }

    /**
     * If the input stream cannot be opened the result is 495 (retryable). Failures opening,
     * seeking or writing the file give 492. Both streams are closed quietly in every case,
     * including when writeStream throws a status exception.
     */
    public final void downloadToFile(RequestState states, HttpURLConnection conn) throws HttpStatusException {
        RandomAccessFile outFile = null;
        InputStream in = null;
        try {
            in = conn.getInputStream();
        } catch (IOException e) {
            throw new HttpStatusException(495, e);
        }
        try {
            outFile = new RandomAccessFile(new File(states.filePath), appContext.getString(R.string.download_file_mode));
            // The write position is the entry's start offset plus the bytes already held; for
            // example startTime 1000 and downloadedBytes 500 seek to 1500.
            outFile.seek(info.startTime + states.downloadedBytes);
            writeStream(outFile, states, in);
        } catch (FileNotFoundException e) {
            throw new HttpStatusException(492, e);
        } catch (IOException e) {
            throw new HttpStatusException(492, e);
        } finally {
            StreamUtils.closeQuietly(in);
            StreamUtils.closeQuietly(outFile);
        }
    }

    public final void writeStream(RandomAccessFile outFile, RequestState states, InputStream in) throws HttpStatusException, IOException {
        // Reads at most 16 KiB at a time, which also limits how often ensureRunnable runs.
        byte[] buffer = new byte[16 * 1024];
        int len;
        // The DRM session opens before the first read; if none can be opened the download fails
        // with 406.
        if (UrlUtils.isDrmMimeType(states.mimeType)) {
            transformer = DrmConvertSession.openSession(appContext, states.mimeType);
            if (transformer == null) {
                throw new HttpStatusException(406, StringDecryptor.decrypt("") + states.mimeType + StringDecryptor.decrypt(""));
            }
        }
        while (true) {
            len = readChunk(states, buffer, in);
            // At end of stream the DRM session is closed against the file first, then finishStream
            // reports the last unreported bytes.
            if (len == -1) {
                if (isDrm(states)) {
                    transformer.close(outFile);
                }
                finishStream(states);
                break;
            }
            // Set before the write; executeDownload uses it to reset its retry counter to 1
            // instead of increasing it.
            states.wroteData = true;
            writeChunk(outFile, states, buffer, len);
            states.downloadedBytes += len;
            // Keeps info.totalBytes equal to downloadedBytes, because updateProgress and
            // finishStream read the entry value.
            info.totalBytes = states.downloadedBytes;
            updateProgress(states);
            // Runs after every chunk, so stop, pause and cancel requests take effect within one
            // buffer.
            ensureRunnable(states);
        }
        if (outFile != null) {
            try {
                outFile.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Each write is tried at most twice. The first failure calls onWriteFailed and loops again. A
     * second failure throws 490 if the task's stopReason is 490, otherwise 492 with the exception
     * text. The catch also covers the status exception for a null conversion, so that case gets
     * the same single retry.
     */
    public final void writeChunk(RandomAccessFile outFile, RequestState states, byte[] buffer, int len) throws HttpStatusException {
        notifier.onWriteStart(task.downloadId, states.filePath, len);
        boolean reauthenticated = false;
        byte[] converted = null;
        while (true) {
            try {
                // a chunk is converted once: a retry writes the bytes already converted
                if (UrlUtils.isDrmMimeType(task.mimeType) && converted == null) {
                    converted = transformer.convertData(buffer, len);
                    if (converted == null) {
                        throw new HttpStatusException(492, StringDecryptor.decrypt(""));
                    }
                    buffer = converted;
                    len = converted.length;
                }
                outFile.length();
                outFile.write(buffer, 0, len);
                break;
            } catch (Exception e) {
                if (!reauthenticated) {
                    notifier.onWriteFailed(task.downloadId, states.filePath, len);
                    reauthenticated = true;
                    continue;
                }
                if (task.stopReason != 490) {
                    throw new HttpStatusException(492, StringDecryptor.decrypt("") + e);
                }
                throw new HttpStatusException(490, StringDecryptor.decrypt(""));
            }
        }
    }

    /**
     * Acts only on segmented tasks, and reads the length header only when another header is
     * absent. With a lyricsKey the total size is replaced by a differing known length. Without
     * one, an existing file is skipped; otherwise the length is added to totalSize (3000 plus 500
     * gives 3500) and stored as info.endTime.
     */
    public final void checkFileSize(HttpURLConnection conn, String filePath) {
        long length = -1;
        if (LyricsJson.parser.matchesSong(task.mimeType, task.filePath)) {
            if (conn.getHeaderField(StringDecryptor.decrypt("")) == null) {
                length = parseLongHeader(conn, StringDecryptor.decrypt(""), -1);
            }
            if (!TextUtils.isEmpty(task.lyricsKey)) {
                if (task.totalSize != length && length != -1) {
                    task.totalSize = length;
                    task.saveProgress();
                }
            } else {
                if (new File(filePath).exists()) {
                    return;
                }
                if (length != -1) {
                    task.totalSize = task.totalSize + length;
                    task.saveProgress();
                }
                info.endTime = length;
            }
        }
    }

    /**
     * Non-segmented tasks save the entry. Segmented tasks add the unreported difference instead:
     * totalBytes 10000 with 8192 already reported adds 1808.
     */
    public final void finishStream(RequestState states) {
        if (!LyricsJson.parser.matchesSong(task.mimeType, task.filePath)) {
            task.updateEntry(info);
        } else {
            task.totalDownloaded += info.totalBytes - states.lastReportedBytes;
            task.notifyProgress();
        }
    }

    @Override
    public void run() {
        // Background priority keeps downloads from competing with foreground threads for CPU.
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        executeDownload();
    }

    public final void executeDownload() {
        retrying = false;
        final RequestState states = new RequestState(task, info);
        String errorMessage = null;
        // Stays 491 when an unexpected Throwable is caught.
        int finalStatus = 491;
        int retryCount = info.retryCount;
        try {
            final NetworkInfo networkInfo = networkHelper.getNetworkInfo(task.networkType);
            if (networkInfo != null) {
                states.networkType = networkInfo.getType();
            }

            try {
                // A recorded permanent URL takes precedence over the original one.
                if (TextUtils.isEmpty(task.permanentUrl)) {
                    states.url = new URL(task.url);
                } else {
                    states.url = new URL(task.permanentUrl);
                }
            } catch (MalformedURLException e) {
                throw new HttpStatusException(400, e);
            }

            if (!LyricsJson.parser.matchesSong(task.mimeType, task.filePath)) {
                download(states);
                finalStatus = HttpURLConnection.HTTP_OK;
            } else {
                if (!TextUtils.isEmpty(task.lyricsKey)) {
                    // Segments resume from the index read from lyricsKey. Each completed segment
                    // is recorded with updateDatabaseStatus. info.totalBytes is then zeroed, so
                    // only the first segment resumes mid-file and later ones start at byte 0.
                    final RecordKey recordKey = LyricsJson.parser.parseCacheEntry(task.lyricsKey);
                    final int entryId = LyricsJson.parser.readFlag(task.lyricsKey);
                    if (recordKey != null) {
                        for (int i = entryId; i < task.segments.size(); i++) {
                            states.url = new URL(task.segments.get(i).getUrl());
                            states.filePath = task.getFilePath(i);
                            states.lastReportedBytes = 0;
                            download(states);
                            updateDatabaseStatus(i);
                            info.totalBytes = 0;
                        }
                    }
                } else {
                    // Walks segments info.flags through info.type inclusive. It stores the current
                    // index in info.flags so a later attempt starts there, and zeroes totalBytes
                    // so each segment downloads from its first byte.
                    for (int i = info.flags; i <= info.type; i++) {
                        states.url = new URL(task.segments.get(i).getUrl());
                        states.filePath = task.getFilePath(i);
                        states.lastReportedBytes = 0;
                        info.flags = i;
                        info.totalBytes = 0;
                        download(states);
                    }
                }
                // After all segments download, a failed cacheLyrics call turns success into 487.
                if (!LyricsJson.parser.cacheLyrics(appContext, task.filePath, task.segments, task.url, task.fileName)) {
                    finalStatus = 487;
                } else {
                    finalStatus = HttpURLConnection.HTTP_OK;
                }
            }
        } catch (HttpStatusException e) {
            finalStatus = e.getStatusCode();
            errorMessage = e.getMessage();
            // A retryable code restarts the counter at 1 if data was written, otherwise increments
            // it. A retry happens only while task.attempts is under the limit and the code is not
            // 499. A lost or changed network gives 195, an exhausted same-network budget gives
            // 194, and otherwise the whole download runs again.
            if (isRetryableCode(finalStatus)) {
                if (states.wroteData) {
                    retryCount = 1;
                } else {
                    retryCount++;
                }
                info.retryCount = retryCount;
                if (task.attempts < ChannelProvider.getMaxRetries(appContext) && finalStatus != 499) {
                    final NetworkInfo info = networkHelper.getNetworkInfo(task.networkType);
                    if (info == null || info.getType() != states.networkType || !info.isConnected()) {
                        finalStatus = 195;
                    } else if (this.retryCount < ChannelProvider.getMaxNetworkRetries(appContext)) {
                        try {
                            this.retryCount++;
                            // The nested call reports its own result in its own finally block. If
                            // it throws, the exception is ignored, retrying stays false, and this
                            // attempt reports instead.
                            executeDownload();
                            retrying = true;
                        } catch (Exception ignore) {
                        }
                    } else {
                        finalStatus = 194;
                        retrying = false;
                    }
                }
            }
        } catch (Throwable e) {
            // Keep at most the first 7 stack frames as the error message
            final StackTraceElement[] stackTraceElements = e.getStackTrace();
            // With no stack trace available, the message is used as it is.
            if (stackTraceElements != null) {
                final StringBuilder sb = new StringBuilder();
                int maxCount = 0;
                for (StackTraceElement element : stackTraceElements) {
                    if (maxCount++ >= 7) {
                        break;
                    }
                    sb.append(element.toString());
                }
                errorMessage = sb.toString();
            } else {
                errorMessage = e.getMessage();
            }
        } finally {
            // 1001 and 416 are handled even after a nested retry. Any other status is reported
            // only when no nested attempt has already reported.
            if (finalStatus == 1001) {
                task.markStopped();
                StatsReporter.reportStatus(appContext, 1001, task.mimeType, task.url, task.fileName, StringDecryptor.decrypt(""));
            } else if (finalStatus == 416) {
                task.handleRangeError();
            } else if (!retrying) {
                if (finalStatus == HttpURLConnection.HTTP_OK) {
                    // Counts a successful download as one network operation in the platform
                    // traffic statistics.
                    TrafficStats.incrementOperationCount(1);
                }
                reportResult(states, finalStatus, errorMessage, retryCount);
            }
        }
    }

    /**
     * Reads the task flags while holding the task's lock and checks them in order: state 1 gives
     * 193, stop reason 490 or paused gives 490, stop reason 416 gives 416, and a segmented,
     * non-resumable task whose entry is not allowed gives 1001. Afterwards a set cancelled flag
     * leads to prepareState, which clears it and throws unless the task is READY.
     */
    public final void ensureRunnable(RequestState states) throws HttpStatusException {
        synchronized (task) {
            if (task.state == 1) {
                throw new HttpStatusException(193, StringDecryptor.decrypt(""));
            }
            if (task.stopReason == 490 || task.paused) {
                throw new HttpStatusException(490, StringDecryptor.decrypt(""));
            }
            if (task.stopReason == 416) {
                throw new HttpStatusException(416, StringDecryptor.decrypt(""));
            }
            if (LyricsJson.parser.matchesSong(task.mimeType, task.filePath) && !task.resumable && !task.isEntryAllowed(info)) {
                throw new HttpStatusException(1001, StringDecryptor.decrypt(""));
            }
        }
        if (cancelled) {
            prepareState();
        }
    }

    public final void readContentLength(RequestState states, HttpURLConnection response) {
        // getHeaderFieldInt returns -1 for a missing or unparseable header, and any negative value
        // is clamped to 0.
        states.contentLength = response.getHeaderFieldInt(StringDecryptor.decrypt(""), -1);
        if (states.contentLength < 0) {
            states.contentLength = 0;
        }
    }

    /**
     * Clears cancelled before checking, then throws 195 with the status name for anything other
     * than READY.
     */
    public final void prepareState() throws HttpStatusException {
        cancelled = false;
        final DownloadInfo.DownloadStatus status = task.checkState();
        if (status != DownloadInfo.DownloadStatus.READY) {
            throw new HttpStatusException(195, status.name());
        }
    }

    /**
     * Reports only when more than 4096 bytes and more than one second have passed since the last
     * report: 5000 bytes after 1.2 s reports, 5000 bytes after 0.5 s waits.
     */
    public final void updateProgress(RequestState states) {
        final long now = SystemClock.elapsedRealtime();
        if (states.downloadedBytes - states.lastReportedBytes > 1024 * 4 && now - states.lastReportTime > 1000) {
            if (!LyricsJson.parser.matchesSong(task.mimeType, task.filePath)) {
                task.updateEntry(info);
            } else {
                task.totalDownloaded += info.totalBytes - states.lastReportedBytes;
                task.notifyProgress();
            }
            states.lastReportedBytes = states.downloadedBytes;
            states.lastReportTime = now;
        }
    }

    /**
     * Task headers with an empty name or value are skipped. A user agent is added only if the task
     * headers did not supply one, while the accept-encoding value always replaces any earlier
     * value.
     */
    public final void applyHeaders(RequestState states, HttpURLConnection conn) {
        for (Pair<String, String> propertyPair : task.getHeaders()) {
            if (!TextUtils.isEmpty(propertyPair.second) && !TextUtils.isEmpty(propertyPair.first)) {
                conn.addRequestProperty(propertyPair.first, propertyPair.second);
            }
        }
        if (conn.getRequestProperty(appContext.getString(R.string.download_header_user_agent)) == null) {
            final String userAgent = getUserAgent();
            conn.addRequestProperty(appContext.getString(R.string.download_header_user_agent), userAgent);
        }
        conn.setRequestProperty(appContext.getString(R.string.download_header_accept_encoding), appContext.getString(R.string.download_accept_encoding));

        // Ranges apply only to non-segmented tasks that support them, starting at startTime plus
        // downloadedBytes. Every entry except the last gets endTime as its upper bound, so with
        // four entries, entryId 3 is open-ended. Without a range, downloadedBytes is reset to 0
        // and the file is written from the entry start.
        if (task.rangeSupported && !LyricsJson.parser.matchesSong(task.mimeType, task.filePath)) {
            String range = StringDecryptor.decrypt("") + (info.startTime + states.downloadedBytes) + StringDecryptor.decrypt("");
            int totalSegments = ChannelProvider.getSegmentCount(appContext);
            if (task.entries != null) {
                totalSegments = task.entries.size();
            }
            if (info.entryId < totalSegments - 1) {
                range += info.endTime;
            }
            conn.addRequestProperty(StringDecryptor.decrypt(""), range);
        } else {
            states.downloadedBytes = 0;
        }

        // Once set, a later 200 reply is rejected in download with 416 instead of being written
        // over the existing bytes.
        if (states.downloadedBytes > 0) {
            states.rangeRequested = true;
        }

        if (states.referer != null) {
            conn.addRequestProperty(StringDecryptor.decrypt(""), states.referer);
        }
    }

    /**
     * State for one executeDownload call, carried across redirects and segments. networkType stays
     * WIFI until executeDownload reads the current network.
     */
    public static class RequestState {
        public URL url;
        public String permanentUrl;
        public String referer;
        public int contentLength = 0;
        public boolean rangeRequested;
        public int redirectCount;
        public boolean wroteData = false;

        public long downloadedBytes = 0;
        public long lastReportedBytes = 0;
        public long lastReportTime = 0;

        public int networkType = ConnectivityManager.TYPE_WIFI;
        public String mimeType;
        public String filePath;

        /**
         * The mime type is normalized once here, and the DRM checks on this state compare against
         * the normalized value.
         */
        public RequestState(DownloadInfo task, EntryJson.Entry info) {
            this.mimeType = DownloadThread.normalizeMimeType(task.mimeType);
            this.filePath = task.filePath;
            this.downloadedBytes = info.totalBytes;
        }

        /**
         * Runs at the start of each download call, so every segment gets its own seven-connection
         * budget.
         */
        public void resetRedirectCount() {
            redirectCount = 0;
        }
    }
}
