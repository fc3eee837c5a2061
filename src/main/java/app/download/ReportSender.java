/*
 * Collects tasks passed in by DownloadInfo.maybeSendReport, then send reports each one to
 * StatsReporter and empties the list. Both methods are synchronized, so an add during a send waits
 * and goes out with the next send.
 */
package app.download;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/** Collects the tasks that ended and sends their stats. */
public class ReportSender {
    public final Context context;
    public final List<DownloadInfo> pending = new ArrayList<>();

    public ReportSender(Context context) {
        this.context = context;
    }

    public synchronized void add(DownloadInfo task) {
        pending.add(task);
    }

    public synchronized void send() {
        for (DownloadInfo task : pending) {
            StatsReporter.reportLongEvent(context, task.taskId, task.status, task.url, task.reason);
        }
        // Clearing after the loop means each added task is reported in one send only.
        pending.clear();
    }
}
