/*
 * Collects event records on a dedicated handler thread and uploads them in batches of at most 100.
 * Records arrive as MSG_ADD_RECORD messages from sendRecord and go into pendingRecords. Each
 * record then triggers either a short-delay batch upload, when the network is up, or a one-second
 * delayed save to the report file. batchRecords merges pending and file-stored records into
 * batches, and startUpload sends them on ReportExecutor's executor; the uploading flag keeps at
 * most one upload run active. Records of failed batches go to cachedRecords and are written back
 * to the file, while a separate self-rescheduling message accumulates and reports online time.
 */
package UR.cache;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.didiglobal.booster.instrument.ShadowHandlerThread;
import com.didiglobal.booster.instrument.ShadowThread;

import app.core.StringDecryptor;
import oaid.provider.OaidStore;
import app.net.ApiResult;
import app.net.AsyncTask2;
import app.sdk.AppSdk;
import app.netinfo.NetworkUtils;
import app.strings.SessionFactory;
import app.channel.ActivityTracker;
import app.channel.ChannelInfo;
import app.channel.EventReporter;
import app.channel.PropertyCacheHandler;
import app.stats.util.FileListStore;
import app.stats.util.PrefsStore;
import app.stats.util.Session;
import app.stats.util.TimeWindows;
import app.stats.util.TypeChecks;
import model.event.record.EventRecord;
import app.report.StatsReporter;
import reporting.engine.ReportExecutor;
import com.cdandroid.hzshorcts.R;
import upload.task.JobConfig;
import upload.task.LocationManagerProvider;
import upload.task.ReportBatch;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 维护了一个单线程handlerThread
 * 负责批量上传数据
 * 使用handler添加记录、定时发送消息上传数据
 */
public abstract class BatchUploader extends ReportSource {

    /**
     * Records waiting for upload; addRecord caps them at 1000, and they are either written to the
     * report file by clearRecords or merged into batches by batchRecords.
     */
    public final List<EventRecord> pendingRecords = Collections.synchronizedList(new ArrayList<EventRecord>());
    /**
     * Batches built by batchRecords and consumed by startUpload; the list is touched both on the
     * handler thread and on the executor thread running the upload.
     */
    public final List<List<EventRecord>> batches = Collections.synchronizedList(new ArrayList<List<EventRecord>>());
    /**
     * Records from batches whose upload failed, held until flushCachedRecords writes them to the
     * report file.
     */
    public final List<EventRecord> cachedRecords = Collections.synchronizedList(new ArrayList<EventRecord>());
    /**
     * True while a startUpload run is in progress; it is set back to false only in the batch
     * callback.
     */
    public AtomicBoolean uploading = new AtomicBoolean(false);

    public final String recordKey = AppSdk.getContext().getString(R.string.stats_record_key);
    public final String indexKey = AppSdk.getContext().getString(R.string.stats_index_key);
    /**
     * Batch size used by batchRecords.
     */
    private static final int MAX_RECORDS_PER_FILE = 100;
    public final String payloadKey = StringDecryptor.decrypt("");
    public Handler handler;
    private static final int MSG_FLUSH_CACHE = 10;
    private static final int MSG_ADD_RECORD = 1;
    private static final int MSG_CHECK_PENDING = 2;
    private static final int msgConsumeLock = 5;
    /**
     * Shares the value 3 with MSG_BATCH_REPORTS, so the message posted by scheduleUploadRetry is
     * handled by the MSG_BATCH_REPORTS case.
     */
    private static final int MSG_SEND_REPORT_WITH_RETRY = 3;
    private static final int MSG_SEND_REPORT = 12;
    private static final int MSG_BATCH_REPORTS = 3;
    private static final int MSG_REPORT_ONLINE_TIME = 15;
    /**
     * Static, so every instance shares one start point for the online-time measurement in
     * reportElapsedTime.
     */
    public static long lastFlushTime;
    private static final int MSG_UPLOAD_ON_NETWORK = 11;

    public BatchUploader() {
        super();

        // Each instance gets its own thread; getSourceName is called here from the constructor,
        // before any subclass fields are set.
        final ShadowHandlerThread handlerThread = new ShadowHandlerThread(getSourceName(), StringDecryptor.decrypt(""));
        ShadowThread.setThreadName(handlerThread, StringDecryptor.decrypt(""));
        handlerThread.start();
        final Looper looper = handlerThread.getLooper();
        initHandler(looper);
        // PropertyCacheHandler is initialised on the same looper, so its work runs on this thread
        // too.
        PropertyCacheHandler.init(AppSdk.getContext(), looper);
    }

    public final void releaseLock() {
        ActivityTracker.resetSession();
    }

    /**
     * Marks now as the start of the next online-time interval and posts MSG_REPORT_ONLINE_TIME,
     * forming a loop with reportElapsedTime. The delay is 15 s, 60 s or 300 s depending on which
     * TimeWindows check the value stored in PrefsStore passes.
     */
    public void scheduleNextUpload() {
        lastFlushTime = System.currentTimeMillis();
        final long lastTimestamp = PrefsStore.getLong();
        if (TimeWindows.isWithinMinute(lastTimestamp)) {
            handler.sendMessageDelayed(handler.obtainMessage(MSG_REPORT_ONLINE_TIME), 15000);
        } else if (TimeWindows.isWithinFiveMinutes(lastTimestamp)) {
            handler.sendMessageDelayed(handler.obtainMessage(MSG_REPORT_ONLINE_TIME), 60000);
        } else {
            handler.sendMessageDelayed(handler.obtainMessage(MSG_REPORT_ONLINE_TIME), 300000);
        }
    }

    /**
     * Merges pendingRecords with the records loaded from the report file and splits them, in
     * order, into batches of MAX_RECORDS_PER_FILE. Only a null bundle is rejected; its contents
     * are not read, and Message.getData returns an empty bundle rather than null.
     */
    public final void batchRecords(final Bundle bundle) {
        if (bundle == null) {
            return;
        }
        final List<EventRecord> list = new ArrayList<EventRecord>();
        list.addAll(pendingRecords);
        list.addAll(FileListStore.loadEvents(getReportPath()));
        // Number of batches, rounded up: 250 records give ceil(2.5) = 3, and 0 records give 0, so
        // nothing is uploaded.
        final int size = Double.valueOf(Math.ceil(list.size() * 1.0 / MAX_RECORDS_PER_FILE)).intValue();
        for (int i = 0; i < size; ++i) {
            final List<EventRecord> batch;
            // The last batch takes whatever is left: with 250 records, batches 0 and 1 hold
            // indices 0–99 and 100–199, and batch 2 holds 200–249.
            if ((i + 1) == size) {
                batch = new ArrayList<EventRecord>();
                final int endIndex = list.size();
                for (int j = i * MAX_RECORDS_PER_FILE; j < endIndex; ++j) {
                    batch.add(list.get(j));
                }
            } else {
                batch = new ArrayList<EventRecord>();
                final int endIndex = (i + 1) * MAX_RECORDS_PER_FILE;
                for (int j = i * MAX_RECORDS_PER_FILE; j < endIndex; ++j) {
                    batch.add(list.get(j));
                }
            }
            batches.add(batch);
        }
        list.clear();
        // The pending records now live in batches, so they are dropped here to avoid sending them
        // twice.
        pendingRecords.clear();
        // If an upload is already running, startUpload returns at once and these batches stay in
        // the list for the next run.
        if (batches != null && batches.size() > 0) {
            startUpload(batches, StatsReporter.getInstance().getSession(), getSourceType());
        }
    }

    /**
     * Builds the handler that runs these messages on the uploader thread, so pendingRecords, the
     * report file and the scheduling state change from one thread.
     */
    public final void initHandler(final Looper looper) {
        handler = new Handler(looper) {

            @Override()
            public void handleMessage(final Message msg) {
                switch (msg.what) {
                    case MSG_REPORT_ONLINE_TIME:
                        reportElapsedTime();
                        break;
                    // Also receives the delayed message from scheduleUploadRetry, which carries
                    // the same value. With no network it falls back to saving pending records to
                    // the file after one second.
                    case MSG_BATCH_REPORTS:
                        if (!StatsReporter.getInstance().isRunning()) {
                            return;
                        }
                        if (!NetworkUtils.isNetworkAvailable(AppSdk.getContext())) {
                            scheduleRetry();
                            break;
                        }
                        batchRecords(msg.getData());
                        break;
                    case MSG_FLUSH_CACHE:
                        flushCachedRecords();
                        break;
                    case MSG_ADD_RECORD:
                        addRecord(msg);
                        break;
                    case MSG_CHECK_PENDING:
                        clearRecords();
                        break;
                    case msgConsumeLock:
                        releaseLock();
                        break;
                    case MSG_UPLOAD_ON_NETWORK:
                        uploadOnNetwork(msg);
                        break;
                    case MSG_SEND_REPORT:
                        uploadFromBundle(msg.getData());
                        break;
                }
            }
        };
    }

    /**
     * Runs on the handler thread for each sendRecord call. It keeps at most 1000 pending records,
     * then picks the next step. A NETWORK-kind record with the network up gets a batch upload in
     * 500 ms; otherwise, unless an upload is running, pending records are saved to the file in 1
     * s.
     */
    public final void addRecord(final Message msg) {
        final EventRecord record = (EventRecord) msg.getData().getSerializable(recordKey);
        final int networkType = msg.getData().getInt(indexKey);
        if (record != null) {
            // At 1000 records the oldest (index 0) is removed before the new one is added, so the
            // list never exceeds 1000.
            if (pendingRecords.size() >= 1000) {
                pendingRecords.remove(0);
            }
            pendingRecords.add(record);
        }
        // Before the reporter has started, records only accumulate in memory and nothing is
        // scheduled.
        if (app.channel.StatsReporter.isNotStarted(StringDecryptor.decrypt("")) || StatsReporter.getInstance() == null) {
            return;
        }
        if (networkType == SessionFactory.SessionKind.NETWORK.ordinal()) {
            // While an upload is running nothing is scheduled; the record stays pending for the
            // next batch.
            if (uploading.get()) {
                return;
            }
            if (NetworkUtils.isNetworkAvailable(AppSdk.getContext())) {
                scheduleUploadRetry(StringDecryptor.decrypt(""));
                return;
            }
        } else if (uploading.get()) {
            return;
        }
        scheduleRetry();
    }

    /**
     * Entry point for other threads: packages the record and its kind into a message so that all
     * list changes happen on the handler thread.
     */
    public final void sendRecord(final EventRecord record, final int networkType) {
        final Message msg = handler.obtainMessage();
        msg.what = MSG_ADD_RECORD;
        final Bundle data = new Bundle();
        data.putSerializable(recordKey, record);
        data.putInt(indexKey, networkType);
        msg.setData(data);
        handler.sendMessage(msg);
    }

    public final void sendPayload(final String payload) {
        final Message msg = handler.obtainMessage();
        final Bundle data = new Bundle();
        data.putString(StringDecryptor.decrypt(""), payload);
        msg.what = MSG_SEND_REPORT;
        msg.setData(data);
        handler.sendMessage(msg);
    }

    /**
     * Replaces any earlier queued MSG_UPLOAD_ON_NETWORK, so repeated calls leave only the last
     * payload and delay.
     */
    public void scheduleUpload(final String payload, final long delay) {
        final Message msg = handler.obtainMessage();
        msg.what = MSG_UPLOAD_ON_NETWORK;
        handler.removeMessages(MSG_UPLOAD_ON_NETWORK);
        final Bundle data = new Bundle();
        data.putString(payloadKey, payload);
        msg.setData(data);
        handler.sendMessageDelayed(msg, delay);
    }

    /**
     * Uploads the first count batches on ReportExecutor's executor, from the last index down to 0.
     * A second call while a run is active reports count event 32 and returns, leaving the batches
     * for a later run.
     */
    public void startUpload(final List<List<EventRecord>> batches, final ChannelInfo channel, final int sourceType) {
        if (uploading.get()) {
            EventReporter.reportCount(32);
            return;
        }
        uploading.set(true);
        // count is fixed now, so batches appended by batchRecords during the upload survive the
        // subList(0, count) clear below.
        final int count = batches.size();
        ReportExecutor.executor.execute(new Runnable() {

            @Override()
            public void run() {
                uploadBatch(batches, count - 1, channel, sourceType, new BatchCallback() {

                    @Override()
                    public void onBatchDone(final int returnCode, final int index) {
                        if (returnCode == 0) {
                            batches.subList(0, count).clear();
                            uploading.set(false);
                        } else {
                            // Uploads go from the highest index downward, so a failure at index k
                            // means batches 0..k were not sent; their records move to
                            // cachedRecords and are saved 200 ms later. Example: with 3 batches
                            // and a failure at index 1, batches 0 and 1 are cached and batch 2 was
                            // already sent.
                            for (int j = 0; j <= index; ++j) {
                                cachedRecords.addAll(batches.get(j));
                            }
                            batches.subList(0, count).clear();
                            uploading.set(false);
                            scheduleFlush();
                        }
                    }
                });
            }
        });
    }

    /**
     * Sends one batch synchronously and, on success, recurses to batchIndex - 1. The callback runs
     * once, either with the failing index or with code 0 after index 0. An empty or null batch
     * ends the chain without calling the callback.
     */
    public final void uploadBatch(final List<List<EventRecord>> batches, final int batchIndex, final ChannelInfo channel, final int sourceType, final BatchCallback callback) {
        final List<EventRecord> records = batches.get(batchIndex);
        if (records == null || records.size() <= 0) {
            return;
        }
        // Each batch gets a fresh session id from Session.createSessionId.
        final String logSession = Session.createSessionId(AppSdk.getContext());
        final ReportBatch report = new ReportBatch(records, null, logSession, 0);
        final Context ctx = AppSdk.getContext();
        final LocationManagerProvider uploadTask = new LocationManagerProvider(ctx, channel, report, sourceType);
        final JobConfig logConfig = new JobConfig(ctx, report);
        final ApiResult upload = new AsyncTask2<>(ctx, uploadTask, logConfig, false, null, StringDecryptor.decrypt("")).execute();
        boolean status = false;
        // Only code 0 counts as success; any other code is logged with the task tag and reported
        // as count event 5, with the code in the extras.
        if (upload.code == 0) {
            status = true;
        }
        TypeChecks.log(upload.code, uploadTask.getTag());
        if (!status) {
            final Bundle extras = new Bundle();
            extras.putInt(ctx.getString(R.string.stats_upload_code_key), upload.code);
            EventReporter.reportCountWithExtras(5, extras);
        } else {
            // Batches are sent from the last one down to the first
            if (batchIndex > 0) {
                uploadBatch(batches, batchIndex - 1, channel, sourceType, callback);
                return;
            }
        }
        callback.onBatchDone(upload.code, batchIndex);
    }

    /**
     * Runs r on the uploader thread; the result is Handler.post's, false if the message could not
     * be queued.
     */
    public boolean postTask(final Runnable r) {
        return handler.post(r);
    }

    /**
     * Debounced: removes any queued MSG_CHECK_PENDING and posts a new one for 1 s later, so a
     * burst of records causes one file save.
     */
    public final void scheduleRetry() {
        final Message msg = handler.obtainMessage();
        msg.what = MSG_CHECK_PENDING;
        handler.removeMessages(MSG_CHECK_PENDING);
        handler.sendMessageDelayed(msg, 1000);
    }

    /**
     * Handles MSG_SEND_REPORT from sendPayload: reads the string back under the same key and
     * passes it to PropertyCacheHandler.countEvent.
     */
    public final void uploadFromBundle(final Bundle bundle) {
        final String eventId = bundle.getString(StringDecryptor.decrypt(""));
        PropertyCacheHandler.countEvent(eventId);
    }

    /**
     * Handles the delayed message from scheduleUpload. It is skipped while uploading; otherwise it
     * schedules a batch upload in 500 ms when the network is up, or a file save in 1 s when it is
     * not.
     */
    public final void uploadOnNetwork(final Message msg) {
        if (uploading.get()) {
            return;
        }
        if (NetworkUtils.isNetworkAvailable(AppSdk.getContext())) {
            scheduleUploadRetry(msg.getData().getString(payloadKey));
        } else {
            scheduleRetry();
        }
    }

    /**
     * Debounced to one queued message, 500 ms out, handled by the MSG_BATCH_REPORTS case.
     */
    public final void scheduleUploadRetry(String payload) {
        handler.removeMessages(MSG_SEND_REPORT_WITH_RETRY);
        final Message message = handler.obtainMessage();
        message.what = MSG_SEND_REPORT_WITH_RETRY;
        handler.sendMessageDelayed(message, 500);
    }

    /**
     * cachedRecords is cleared only when the file save succeeds, so after a failure the records
     * stay for the next flush.
     */
    public final void flushCachedRecords() {
        if (FileListStore.saveEvents(cachedRecords, getReportPath())) {
            cachedRecords.clear();
        }
    }

    /**
     * Debounced: posts msgConsumeLock 5 minutes out, which resets the ActivityTracker session
     * through releaseLock unless cancelIdleFlush removes it first.
     */
    public void scheduleIdleFlush() {
        handler.removeMessages(msgConsumeLock);
        final Message message = handler.obtainMessage();
        message.what = msgConsumeLock;
        handler.sendMessageDelayed(message, 300000);
    }

    /**
     * Adds the time since lastFlushTime to the stored total and reports both, then reschedules
     * itself through scheduleNextUpload.
     */
    public final void reportElapsedTime() {
        final long currentTime = System.currentTimeMillis();
        final long elapsed = currentTime - lastFlushTime;
        // Gaps of 10 minutes or more, and negative ones from a clock change, are skipped. Example:
        // a last flush 60 000 ms ago with a stored total of 1 000 ms gives elapsed 60 000 and a
        // new total of 61 000.
        if (elapsed > 0 && elapsed < 600000) {
            final long totalTime = PrefsStore.getLong() + elapsed;
            PrefsStore.setTimestamp(totalTime);
            final Bundle paramMap = new Bundle();
            final Context ctx = AppSdk.getContext();
            paramMap.putString(ctx.getString(R.string.stats_online_type_key), StringDecryptor.decrypt(""));
            paramMap.putString(ctx.getString(R.string.stats_online_tag_key), StringDecryptor.decrypt(""));
            paramMap.putInt(ctx.getString(R.string.stats_online_support_code_key), OaidStore.getSupportCode());
            paramMap.putLong(ctx.getString(R.string.stats_online_elapsed_key), elapsed);
            paramMap.putLong(ctx.getString(R.string.stats_online_total_key), totalTime);
            EventReporter.getSession().sendWithExtras(67301493, paramMap);
        }
        scheduleNextUpload();
    }

    /**
     * pendingRecords is cleared only when saveEvents succeeds; after a failed save the records
     * stay in memory.
     */
    public final void clearRecords() {
        if (FileListStore.saveEvents(pendingRecords, getReportPath())) {
            pendingRecords.clear();
        }
    }

    /**
     * Schedules a PropertyCacheHandler save when the stored timestamp is more than 10 minutes old
     * or lies in the future.
     */
    public final void checkClockDrift() {
        final long interval = System.currentTimeMillis() - PrefsStore.getTimestamp();
        if (interval > 600000 || interval < 0) {
            PropertyCacheHandler.scheduleSave();
        }
    }

    /**
     * Debounced to one queued MSG_FLUSH_CACHE, 200 ms out; called from the upload callback on the
     * executor thread, it hands the file write to the handler thread.
     */
    public final void scheduleFlush() {
        final Message msg = handler.obtainMessage();
        msg.what = MSG_FLUSH_CACHE;
        handler.removeMessages(MSG_FLUSH_CACHE);
        handler.sendMessageDelayed(msg, 200);
    }

    public void cancelIdleFlush() {
        handler.removeMessages(msgConsumeLock);
    }

    /**
     * Called once per completed upload chain from the executor thread, with the last upload code
     * and the index where the chain stopped.
     */
    public interface BatchCallback {

        void onBatchDone(int returnCode, int batchIndex);
    }
}
