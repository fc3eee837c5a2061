package upload.task;

import java.util.List;

import model.event.record.EventRecord;

/** One upload: a batch of event records (and log records, if any) under a log session id. */
public class ReportBatch {
    public final List<EventRecord> events;
    public final List<EventRecord> logs;
    public final String session;
    public final int retries;

    public ReportBatch(List<EventRecord> events, List<EventRecord> logs, String session, int retries) {
        this.events = events;
        this.logs = logs;
        this.session = session;
        this.retries = retries;
    }
}
