/*
 * Downloads one item on its own thread and turns every failure into a status code instead of
 * throwing. run first picks the starting URL, then opens HttpURLConnections with automatic
 * redirects turned off and follows 301, 302, 303 and 307 by hand, up to a fixed number of
 * attempts. On a 200 response, finishDownload reads the headers through handleResponseHeaders, may
 * change the file extension and mime type, and records the download. For entries the lyrics parser
 * matches that have no segments, writeBody then streams the body to the recorded file path. The
 * fields redirectCount, responseCode and mimeType carry state from run into these helpers, and
 * every error ends in DownloadInfo.reportError.
 */
package app.download;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;
import android.webkit.MimeTypeMap;

import app.background.entity.LyricsJson;
import app.core.StringDecryptor;
import app.device.util.StreamUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class DownloadTask extends Thread {
    /**
     * This caps connection attempts, not only redirects: because the loop post-increments
     * redirectCount, at most seven connections are opened, and a redirect on the seventh leaves
     * the loop with status 497.
     */
    private static final int MAX_REDIRECTS = 7;

    public Context context;
    public DownloadInfo download;
    public DownloadListener listener;
    /**
     * This is incremented before each connection, so it equals the number of connections opened;
     * finishDownload treats a value above 1 as proof that at least one redirect was followed.
     */
    public int redirectCount;
    public String mimeType;
    /**
     * This holds the status of the most recent response, or 0 if no response arrived, and
     * reportError receives it alongside the mapped status.
     */
    public int responseCode;

    /**
     * Falls back to a decrypted default when the download carries no user agent of its own.
     */
    public final String getUserAgent() {
        String ua = download.userAgent;
        if (ua == null) {
            return StringDecryptor.decrypt("");
        }
        return ua;
    }

    public DownloadTask(Context context, DownloadInfo download, DownloadListener listener) {
        super(StringDecryptor.decrypt(""));
        this.download = download;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void run() {
        try {
            URL url;
            try {
                // The start URL is chosen as follows: for entries the parser matches, the title
                // read from cacheEntry, otherwise the URL of the first segment; if that yields
                // nothing, or the entry isn't matched, download.url is used.
                String referer = "";
                if (LyricsJson.parser.matchesSong(download.mimeType, download.filePath)) {
                    if (!TextUtils.isEmpty(download.cacheEntry)) {
                        String refererUrl = LyricsJson.parser.readTitle(download.cacheEntry);
                        if (!TextUtils.isEmpty(refererUrl)) {
                            referer = refererUrl;
                        }
                    } else if (download.segments != null && download.segments.size() > 0) {
                        referer = download.segments.get(0).getUrl();
                    }
                }
                if (TextUtils.isEmpty(referer)) {
                    referer = download.url.toString();
                }
                // Spaces are replaced before the string is parsed, and the cleaned value is
                // written back to download.url.
                download.url = referer.replace(" ", StringDecryptor.decrypt(""));

                url = new URL(download.url);
            } catch (MalformedURLException e) {
                // A malformed start URL never reaches the loop; the outer catch reports it as
                // status 400.
                throw new HttpStatusException(400, e);
            }
            while ((redirectCount++) < MAX_REDIRECTS) {
                HttpURLConnection urlConnection = null;
                try {
                    urlConnection = (HttpURLConnection) url.openConnection();
                    // Redirects are handled by hand so each hop is counted against MAX_REDIRECTS
                    // and recorded in redirectUrl.
                    urlConnection.setInstanceFollowRedirects(false);
                    urlConnection.setConnectTimeout(ChannelProvider.getConnectTimeout(context));
                    urlConnection.setReadTimeout(ChannelProvider.getReadTimeout(context));
                    // Headers must be added here, because getResponseCode on the next line sends
                    // the request.
                    addRequestHeaders(urlConnection);

                    responseCode = urlConnection.getResponseCode();
                    switch (responseCode) {
                        case HttpURLConnection.HTTP_OK:
                            if (download.contentLength >= -1L) {
                                StatsReporter.reportIdEvent(context,
                                        download.downloadId, download.url, download.source);
                            }

                            // For matched entries that have segments, nothing is fetched or
                            // recorded here; the task only marks the download finished.
                            if (LyricsJson.parser.matchesSong(download.mimeType, download.filePath)) {
                                if (download.segments == null || download.segments.size() <= 0) {
                                    // finishDownload must run first: it sets filePath through
                                    // DownloadRecorder, and writeBody opens that path.
                                    finishDownload(urlConnection);
                                    writeBody(urlConnection);
                                    download.onWriteComplete();
                                }
                            } else {
                                finishDownload(urlConnection);
                            }

                            download.markFinished();
                            return;
                        case HttpURLConnection.HTTP_MOVED_PERM: // 301
                        case HttpURLConnection.HTTP_MOVED_TEMP: // 302
                        case HttpURLConnection.HTTP_SEE_OTHER: // 303
                        case 307:
                            String location = urlConnection.getHeaderField(StringDecryptor.decrypt(""));
                            String newUrl = new URL(url, location).toString().replace(" ", StringDecryptor.decrypt(""));
                            url = new URL(newUrl);
                            download.redirectUrl = newUrl;

                            // update the stored url if it was permanently moved
                            if (responseCode == HttpURLConnection.HTTP_MOVED_PERM) {
                                download.url = url.toString();
                            }
                            break;
                        case 403:
                            // retry only when one of these request properties was set
                            if (!TextUtils.isEmpty(urlConnection.getRequestProperty(StringDecryptor.decrypt("")))
                                    || !TextUtils.isEmpty(urlConnection.getRequestProperty(StringDecryptor.decrypt("")))) {
                                // After onForbidden the loop goes round again with a fresh
                                // connection, and that retry uses up one of the seven attempts.
                                download.onForbidden();
                            } else {
                                // totalBytes is stored from a response header before the 503 is
                                // thrown.
                                readTotalBytes(urlConnection);
                                throw new HttpStatusException(503, urlConnection.getResponseMessage());
                            }
                            break;
                        case HttpURLConnection.HTTP_UNAVAILABLE:
                            readTotalBytes(urlConnection);
                            throw new HttpStatusException(503, urlConnection.getResponseMessage());
                        case HttpURLConnection.HTTP_INTERNAL_ERROR:
                            throw new HttpStatusException(500, urlConnection.getResponseMessage());
                        default:
                            HttpStatusException.forStatus(responseCode, urlConnection.getResponseMessage());
                            break;
                    }
                } catch (IOException e) {
                    // An IOException from opening the connection or reading the response is
                    // reported as an event and rethrown as status 495.
                    StatsReporter.reportStringEvent(e.getMessage());
                    throw new HttpStatusException(495, e);
                } finally {
                    // The connection is disconnected in finally, so each pass releases it whether
                    // it returns, breaks to redirect or throws.
                    if (urlConnection != null) urlConnection.disconnect();
                }
            }
            // This point is reached only after all attempts end in redirects or retried 403s.
            throw new HttpStatusException(497, StringDecryptor.decrypt(""));
        } catch (HttpStatusException e) {
            download.reportError(e.getStatusCode(), responseCode, e.getMessage());
        } catch (Throwable e) {
            // Any other failure, including runtime exceptions, is reported as status 491 together
            // with the last response code.
            download.reportError(491, responseCode, e.getMessage());
        }
    }

    /**
     * A missing header gives -1, which is clamped to 0, so totalBytes is never negative.
     */
    public final void readTotalBytes(HttpURLConnection connection) {
        download.totalBytes = connection.getHeaderFieldInt(StringDecryptor.decrypt(""), -1);
        if (download.totalBytes < 0) {
            download.totalBytes = 0;
        }
    }

    public final void handleResponseHeaders(HttpURLConnection conn) {
        // The normalized type goes into the task field rather than download.mimeType, so
        // finishDownload can compare the two.
        mimeType = DownloadThread.normalizeMimeType(conn.getContentType());
        download.etag = conn.getHeaderField(StringDecryptor.decrypt(""));
        long lenHeader = -1;
        final String guardHeader = conn.getHeaderField(StringDecryptor.decrypt(""));
        // The length header is read only when the guard header is absent; a value of 0 or less
        // leaves contentLength unchanged.
        if (guardHeader == null) {
            lenHeader = DownloadThread.parseLongHeader(conn, StringDecryptor.decrypt(""), -1);
        }
        if (lenHeader > 0) {
            download.contentLength = lenHeader;
        }

        final String nameHeader = conn.getHeaderField(StringDecryptor.decrypt(""));

        // A file URI is generated only when the download has none yet, and the target directory is
        // created if it is missing.
        if (TextUtils.isEmpty(download.fileUri)) {
            final String url = download.url;
            String filename = FileUtils.generateFileName(url, nameHeader, mimeType);

            File dir = new File(IoUtils.getDownloadDirectory(context));
            if (!dir.exists()) {
                dir.mkdirs();
            }
            download.fileUri = Uri.withAppendedPath(Uri.fromFile(dir), filename).toString();
        }

        final String resumeHeader = conn.getHeaderField(StringDecryptor.decrypt(""));
        // The download is resumable only when this header matches the expected decrypted value;
        // otherwise bytesDownloaded is reset to 0, so any later transfer starts from the
        // beginning.
        if (StringDecryptor.decrypt("").equals(resumeHeader)) {
            download.resumable = true;
        } else {
            download.resumable = false;
            download.bytesDownloaded = 0;
            if (!TextUtils.isEmpty(download.filePath)) {
                new File(download.filePath);
            }
        }

        // A stats event is sent when the content length is still unknown after the headers are
        // read.
        if (download.contentLength == -1L) {
            StatsReporter.reportIdEvent(context,
                    download.downloadId, download.url, download.source);
        }
    }

    /**
     * Copies the response body in 1 KB chunks into download.filePath, replacing the file's
     * previous contents. Failing to get the input stream maps to 495, and any read or write
     * failure maps to 492. All three streams are closed quietly in finally.
     */
    public final void writeBody(HttpURLConnection conn) throws HttpStatusException {
        InputStream in = null;
        try {
            in = conn.getInputStream();
        } catch (IOException e) {
            throw new HttpStatusException(495, e);
        }

        BufferedInputStream resultStream = null;
        BufferedOutputStream os = null;
        try {
            resultStream = new BufferedInputStream(in);
            os = new BufferedOutputStream(new FileOutputStream(download.filePath));
            int nRead;
            byte[] data = new byte[1024];
            while ((nRead = resultStream.read(data)) != -1) {
                os.write(data, 0, nRead);
            }
        } catch (FileNotFoundException e) {
            throw new HttpStatusException(492, e);
        } catch (IOException e) {
            throw new HttpStatusException(492, e);
        } finally {
            StreamUtils.closeQuietly(in);
            StreamUtils.closeQuietly(resultStream);
            StreamUtils.closeQuietly(os);
        }
    }

    public final void addRequestHeaders(HttpURLConnection httpConn) {
        // Header pairs with an empty name or value are skipped, so they never reach the
        // connection.
        for (Pair<String, String> header : download.getHeaders()) {
            if (!TextUtils.isEmpty(header.second) &&
                    !TextUtils.isEmpty(header.first)) {
                httpConn.addRequestProperty(header.first, header.second);
            }
        }

        // The default user agent is added only when the download's own headers didn't already
        // supply one.
        if (httpConn.getRequestProperty(context.getString(R.string.download_header_user_agent)) == null) {
            httpConn.addRequestProperty(context.getString(R.string.download_header_user_agent), getUserAgent());
        }

        // always overrides this request property
        httpConn.setRequestProperty(context.getString(R.string.download_header_accept_encoding), context.getString(R.string.download_accept_encoding));
    }

    /**
     * For parser-matched entries this returns right after handleResponseHeaders, so no extension
     * change is made and nothing is recorded.
     */
    public final void finishDownload(HttpURLConnection conn) {
        handleResponseHeaders(conn);

        if (LyricsJson.parser.matchesSong(download.mimeType, download.filePath)) {
            return;
        }

        // try to replace the file extension with one matching the response mime type
        if (DownloadManager.getInstance(context.getApplicationContext()).visible &&
                (redirectCount > 1 && !TextUtils.equals(download.mimeType, mimeType)
                || download.fileUri != null && download.fileUri.endsWith(StringDecryptor.decrypt("")))) {
            if (!TextUtils.isEmpty(mimeType)) {
                MimeTypeMap mtm = MimeTypeMap.getSingleton();
                String ext = mtm.getExtensionFromMimeType(mimeType);
                if (ext != null && ext.length() != 0 && !StringDecryptor.decrypt("").equals(ext)
                        && !StringDecryptor.decrypt("").equals(ext)) {
                    // Everything up to and including the last separator is kept and the new
                    // extension is appended, so download.mimeType is updated to match.
                    int lastIndex = download.fileUri.lastIndexOf(StringDecryptor.decrypt(""));
                    String filename = download.fileUri.substring(0, lastIndex + 1);
                    filename += ext;

                    download.fileUri = filename;
                    download.mimeType = mimeType;
                }
            }
        }

        // The response type fills download.mimeType only when it is empty, so a type already
        // stored is never overwritten here.
        if (TextUtils.isEmpty(download.mimeType) && !TextUtils.isEmpty(mimeType)) {
            download.mimeType = mimeType;
        }

        // record the download and keep the returned file path
        download.filePath = DownloadRecorder.record(context, download.url,
                download.fileUri, null, null, download.mimeType, download.referer,
                download.contentLength, listener);
    }
}
