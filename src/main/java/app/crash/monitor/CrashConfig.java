package app.crash.monitor;

/** What the app hands the crash monitor: the comment put into every report. */
public interface CrashConfig {
    String getMessage();
}
