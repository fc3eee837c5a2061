/*
 * Runs getprop as a child process and stores its output as the text named getprop in the report's
 * memory store.
 */
package app.crash.collector;

import app.crash.monitor.CrashCollector;
import app.crash.monitor.CrashReport2;
import app.device.util.FileUtils;

/** Puts the output of the system's property listing (getprop) into the report. */
public class CommandOutputReporter extends CrashCollector {

    @Override
    public void onCrash(CrashReport2 report, Thread thread, Throwable throwable) {
        Process process = null;
        try {
            // Merging stderr into stdout lets a single stream read collect all output.
            process = new ProcessBuilder("getprop").redirectErrorStream(true).start();
            report.getMemory().putText("getprop", FileUtils.readStreamToString(process.getInputStream()));
        } catch (Exception ignored) {
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
    }
}
