package app.crash.monitor;

/** A part of the crash handler: says whether to kill the process, and adds what it knows to the report. */
public abstract class CrashCollector {
    public enum CrashAction { NO_KILL, KILL_NOW, KILL_DELAYED }

    public CrashAction handle(Thread thread, Throwable throwable) {
        return CrashAction.KILL_DELAYED;
    }

    public abstract void onCrash(CrashReport2 report, Thread thread, Throwable throwable);

    public void done() {
    }
}
