/*
 * Downloads a patch file and checks its digest before handing it on. The static download entry
 * point passes each request to a replaceable service, which by default lets one download run at a
 * time. Each DownloadTask runs on a bolts background thread. It fetches the URL held in the pair's
 * key and hashes the bytes as it writes them. It then compares the result with the pair's value,
 * retries on failure and passes the file to the callback only after a match.
 */
package tinker.patch.manager;

import android.annotation.SuppressLint;
import android.os.SystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import com.cdandroid.hzshorcts.R;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import app.device.util.StreamUtils;
import app.device.util.BytesDecoder;
import app.callback.FileCallback;
import app.callback.KeyValuePair;
import app.core.StringDecryptor;
import app.sdk.AppSdk;
import bolts.Continuation;
import bolts.Task;

@SuppressLint({"LongLogTag"})
public final class PatchDownloader {
    // Can be assigned beforehand to replace the default; otherwise the first call to download
    // creates a DefaultPatchDownloader and keeps it.
    public static PatchDownloadService downloader;

    public static void download(KeyValuePair keyValuePair, File file, FileCallback fileCallback) {
        if (downloader == null) {
            downloader = new DefaultPatchDownloader();
        }
        downloader.download(keyValuePair, file, fileCallback);
    }

    public interface PatchDownloadService {
        void download(KeyValuePair keyValuePair, File file, FileCallback fileCallback);
    }

    public static final class DefaultPatchDownloader implements PatchDownloadService {
        /**
         * Holds the task in flight, and null while idle; the compare-and-set pair below turns it
         * into a one-at-a-time gate.
         */
        public final AtomicReference<DownloadTask> runningTask = new AtomicReference<>(null);
        public final OkHttpClient httpClient = new OkHttpClient.Builder().build();

        // Starts a download only when none is running.
        @Override
        public final void download(KeyValuePair keyValuePair, File file, FileCallback fileCallback) {
            DownloadTask downloadTask = new DownloadTask(this.httpClient, keyValuePair, file, fileCallback);
            // A request made while another download is running is dropped: its task never runs and
            // its callback is never invoked.
            if (this.runningTask.compareAndSet(null, downloadTask)) {
                Task.callInBackground(downloadTask).continueWith(new Continuation() {
                    @Override
                    public final Object then(Task asyncRunner) {
                        // continueWith runs whether the task returned or threw. The slot is
                        // cleared only if it still holds this task, so it is never left blocked.
                        PatchDownloader.DefaultPatchDownloader.this.runningTask.compareAndSet(downloadTask, null);
                        return null;
                    }
                });
            }
        }
    }

    public static final class DownloadTask implements Callable {
        public OkHttpClient client;
        public FileCallback callback;
        public KeyValuePair patchInfo;
        public final File targetFile;

        public DownloadTask(OkHttpClient okHttpClient, KeyValuePair keyValuePair, File file, FileCallback fileCallback) {
            this.client = okHttpClient;
            this.patchInfo = keyValuePair;
            this.targetFile = file;
            this.callback = fileCallback;
        }

        // Downloads the patch into the target file and compares its digest with the expected one.
        public final boolean downloadAndVerify() {
            InputStream input = null;
            FileOutputStream output = null;
            try {
                // The digest algorithm name comes from an app string resource; an unknown name
                // throws NoSuchAlgorithmException, which is reported and yields false.
                MessageDigest digest = MessageDigest.getInstance(AppSdk.getContext().getString(R.string.patch_digest));
                output = new FileOutputStream(this.targetFile);
                // The pair's key is the download URL, and its value, read below, is the expected
                // digest string.
                input = this.client.newCall(new Request.Builder().url(this.patchInfo.getKey()).build())
                        .execute().body().byteStream();
                byte[] buffer = new byte[1024];
                int read;
                // Each chunk is both written and hashed, so the digest covers exactly the bytes
                // saved to the target file.
                while ((read = input.read(buffer)) > 0) {
                    output.write(buffer, 0, read);
                    digest.update(buffer, 0, read);
                }
                String actualDigest = BytesDecoder.decode(digest.digest());
                String expectedDigest = this.patchInfo.getValue();
                // A mismatch returns false but leaves the written file in place, and a null
                // expected value never matches.
                return actualDigest != null && actualDigest.equals(expectedDigest);
            } catch (IOException | NoSuchAlgorithmException e) {
                StatReporter.reportQuietly(StringDecryptor.decrypt(""), e.getMessage());
                return false;
            } catch (Exception e) {
                return false;
            } finally {
                if (output != null) {
                    StreamUtils.closeQuietly(output);
                }
                if (input != null) {
                    StreamUtils.closeQuietly(input);
                }
            }
        }

        // Up to three attempts, waiting one second longer after each failure.
        @Override
        public final Object call() {
            // Trace of three failures: attempt becomes 1 and sleeps 1 s, then 2 and sleeps 2 s,
            // then 3 and sleeps 3 s, and the loop exits. That is 6 s of waiting, including a sleep
            // after the last try.
            int downloaded = 0;
            int attempt = 0;
            while (true) {
                if (attempt >= 3) {
                    break;
                } else if (downloadAndVerify()) {
                    downloaded = 1;
                    break;
                } else {
                    attempt++;
                    SystemClock.sleep(attempt * 1000);
                }
            }
            // The callback fires only after a verified download; after three failures the caller
            // is told nothing, and null is returned either way.
            if (downloaded != 0) {
                this.callback.onFile(this.targetFile);
                return null;
            }
            return null;
        }
    }
}
