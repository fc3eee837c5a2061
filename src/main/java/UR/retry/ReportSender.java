package UR.retry;

import android.os.Bundle;

import UR.cache.ReportSource;
import app.channel.EventReporter;
import app.core.StringDecryptor;
import app.report.StatsReporter;
import upload.parcel.ReportParcel;

/** Sends a delayed report: the collected data and state flags, with the code of what triggered it. */
public class ReportSender {
    public void sendReport(Bundle bundle, ReportSource source) {
        ReportParcel parcel = bundle.getParcelable(StringDecryptor.decrypt(""));
        if (parcel == null || !parcel.policy.shouldSend()) {
            return;
        }
        StatsReporter reporter = StatsReporter.getInstance();
        Bundle data = reporter.collectData();
        data.putAll(reporter.collector.take());
        EventReporter.reportCountWithExtras(bundle.getInt(StringDecryptor.decrypt("")), data);
    }
}
