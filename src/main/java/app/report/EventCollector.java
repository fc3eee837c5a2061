package app.report;

import android.os.Bundle;

/**
 * Gathers the state flags the SDK reports (started, screen on, activity events …); the delayed report
 * (UR.cache.DelayedTaskWorker → UR.retry.ReportSender) takes them and sends them with the collected data.
 */
public class EventCollector {
    private final Bundle flags = new Bundle();

    public synchronized void collect(Bundle bundle) {
        flags.putAll(bundle);
    }

    public synchronized Bundle take() {
        Bundle taken = new Bundle(flags);
        flags.clear();
        return taken;
    }
}
