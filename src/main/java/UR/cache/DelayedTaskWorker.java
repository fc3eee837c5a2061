/*
 * Runs delayed report sends on its own handler thread. scheduleReport packs a
 * TimeWindowRetryPolicy and an error code into message 7 and posts it five seconds later,
 * replacing any earlier one. The handler then passes the bundle and this worker to ReportSender.
 * Nothing is scheduled unless TimerKind.timer is running, and messages are dropped when
 * StatsReporter is not running.
 */
package UR.cache;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.didiglobal.booster.instrument.ShadowHandlerThread;
import com.didiglobal.booster.instrument.ShadowThread;

import app.core.StringDecryptor;
import app.sdk.AppSdk;
import com.cdandroid.hzshorcts.R;
import app.strings.TimerKind;
import upload.parcel.ReportParcel;
import app.report.StatsReporter;
import UR.retry.ReportSender;
import UR.retry.RetryPolicy;
import UR.retry.TimeWindowRetryPolicy;

public class DelayedTaskWorker extends ReportSource {

    public Handler handler;

    public DelayedTaskWorker() {
        super();
        final ShadowHandlerThread handlerThread = new ShadowHandlerThread(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        ShadowThread.setThreadName(handlerThread, StringDecryptor.decrypt(""));
        handlerThread.start();
        final Looper looper = handlerThread.getLooper();
        initHandler(looper);
    }

    public static DelayedTaskWorker create() {
        return new DelayedTaskWorker();
    }

    @Override()
    public String getSourceName() {
        return null;
    }

    @Override()
    public int getSourceType() {
        return 3;
    }

    @Override()
    public String getReportPath() {
        return null;
    }

    /**
     * Debounced: each call cancels the queued message and restarts the 5 s delay, so only the last
     * error code is sent.
     */
    public final void scheduleReport(final int errorCode) {
        if (!TimerKind.timer.isRunning()) {
            return;
        }
        handler.removeMessages(7);
        final ReportParcel reportSession = ReportParcel.wrap(createPayload());
        final Bundle bundle = new Bundle();
        bundle.putParcelable(AppSdk.getContext().getString(R.string.stats_report_parcel_key), reportSession);
        bundle.putInt(AppSdk.getContext().getString(R.string.stats_report_code_key), errorCode);
        final Message message = handler.obtainMessage();
        message.what = 7;
        message.setData(bundle);
        handler.sendMessageDelayed(message, 5000L);
    }

    public final void initHandler(final Looper looper) {
        handler = new Handler(looper) {

            @Override()
            public void handleMessage(final Message msg) {
                // Checked when the message runs, not when it was posted, so a stop within the 5 s
                // delay drops the report.
                if (!StatsReporter.getInstance().isRunning()) {
                    return;
                }
                switch (msg.what) {
                    case 7:
                        new ReportSender().sendReport(msg.getData(), DelayedTaskWorker.this);
                        break;
                }
            }
        };
    }

    /**
     * Each call builds a new policy, so every scheduled report carries its own instance.
     */
    public final RetryPolicy createPayload() {
        return new TimeWindowRetryPolicy();
    }
}
