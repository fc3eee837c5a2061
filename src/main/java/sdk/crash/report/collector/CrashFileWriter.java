/*
 * On a crash, writes the throwable's full stack trace, causes included, to a string and stores it
 * under stacktrace in the report's memory.
 */
package sdk.crash.report.collector;

import java.io.PrintWriter;
import java.io.StringWriter;

import app.crash.monitor.CrashCollector;
import app.crash.monitor.CrashReport2;

/** Puts the crash's stack trace into the report. */
public class CrashFileWriter extends CrashCollector {

    @Override
    public void onCrash(CrashReport2 report, Thread thread, Throwable throwable) {
        StringWriter text = new StringWriter();
        throwable.printStackTrace(new PrintWriter(text));
        report.getMemory().putText("stacktrace", text.toString());
    }
}
