/*
 * Each start command runs on a bolts background task and ends with stopSelf for its own start id.
 * With an UploadInfo that carries a report, the task only writes that report to its directory.
 * Otherwise it posts each stored report file, then each ReportPayload from the store. It removes
 * what went up and broadcasts the stop action with a failure flag and the token it was started
 * with.
 */
package org.crashrecovery.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Iterator;

import app.config.ApiHost;
import app.crashreport.CrashReportStore;
import app.crashreport.ReportPayload;
import app.crashreport.StorageUtils;
import bolts.Task;
import com.cdandroid.hzshorcts.R;
import crash.dialog.UploadInfo;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Stores the crash report it is handed (CrashHandler); without one, uploads the stored reports and tells
 * CrashRecoveryController's StopReceiver whether all went up (CrashRecoveryController).
 */
public class CrashRecoveryService extends Service {
    private final OkHttpClient client = new OkHttpClient();

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent gives null info and a null token, which leads to the upload branch.
        UploadInfo info = intent == null ? null : intent.getParcelableExtra(getString(R.string.crash_info_extra));
        String token = intent == null ? null : intent.getStringExtra(getString(R.string.crash_token_extra));
        Task.callInBackground(() -> {
            if (info != null && info.report != null) {
                CrashReportStore.writeReport(this, info.report, StorageUtils.resolveFile(this, info.report.getDirectory()));
            } else {
                // Becomes true when any single upload fails; failed files and payloads stay stored
                // for a later run.
                boolean failed = false;
                for (File file : CrashReportStore.listReports(this)) {
                    if (upload(Files.readAllBytes(file.toPath()))) {
                        // The file is deleted only after a successful post, so a failed file is
                        // sent again on the next run.
                        file.delete();
                    } else {
                        failed = true;
                    }
                }
                // In this branch info is either null or has no report.
                Iterator<ReportPayload> reports = CrashReportStore.openReports(this, info);
                while (reports.hasNext()) {
                    ReportPayload report = reports.next();
                    // A null payload is removed without posting and does not count as a failure.
                    if (report == null || upload(report.content)) {
                        reports.remove();
                    } else {
                        failed = true;
                    }
                }
                sendBroadcast(new Intent(getString(R.string.crash_stop_action))
                        .putExtra(getString(R.string.crash_failed_extra), failed)
                        .putExtra(getString(R.string.crash_token_extra), token));
            }
            // stopSelf(startId) stops the service only when no newer start command has arrived, so
            // a later command keeps it running.
            stopSelf(startId);
            return null;
        });
        // Not sticky, so a killed service is not restarted on its own; stored reports wait for the
        // next start.
        return START_NOT_STICKY;
    }

    /**
     * Posts the bytes to the base URL resolved against crash_upload_path, using the configured
     * media type. Returns true only for a 2xx status and false on any IOException; the response is
     * closed either way.
     */
    private boolean upload(byte[] report) {
        Request request = new Request.Builder()
                .url(HttpUrl.get(ApiHost.INSTANCE.getBaseUrl()).resolve(getString(R.string.crash_upload_path)))
                .post(RequestBody.create(report, MediaType.get(getString(R.string.crash_upload_type))))
                .build();
        try (Response response = client.newCall(request).execute()) {
            return response.isSuccessful();
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
