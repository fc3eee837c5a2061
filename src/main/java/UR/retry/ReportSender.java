/*
 * Turns a bundled report request into one counted event. The parcel's retry policy gates it, then
 * StatsReporter's data and its collector's pending extras are sent under the code stored in the
 * bundle.
 */
package UR.retry;

import android.os.Bundle;

import UR.cache.ReportSource;
import app.channel.EventReporter;
import app.sdk.AppSdk;
import com.cdandroid.hzshorcts.R;
import app.report.StatsReporter;
import upload.parcel.ReportParcel;

/** Sends a delayed report: the collected data and state flags, with the code of what triggered it. */
public class ReportSender {
    public void sendReport(Bundle bundle, ReportSource source) {
        ReportParcel parcel = bundle.getParcelable(AppSdk.getContext().getString(R.string.stats_report_parcel_key));
        if (parcel == null || !parcel.policy.shouldSend()) {
            return;
        }
        StatsReporter reporter = StatsReporter.getInstance();
        Bundle data = reporter.collectData();
        // Collector entries overwrite collectData keys of the same name.
        data.putAll(reporter.collector.take());
        EventReporter.reportCountWithExtras(
                bundle.getInt(AppSdk.getContext().getString(R.string.stats_report_code_key)), data);
    }
}
