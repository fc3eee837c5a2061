package app.crash.collector;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import app.asset.map.CrashUtils;
import app.crash.monitor.CrashCollector;
import app.crash.monitor.CrashReport2;

/** Puts the output of the system's property listing (getprop) into the report. */
public class CommandOutputReporter extends CrashCollector {

    @Override
    public void onCrash(CrashReport2 report, Thread thread, Throwable throwable) {
        try {
            Process process = new ProcessBuilder("getprop").redirectErrorStream(true).start();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (InputStream in = process.getInputStream()) {
                CrashUtils.copy(in, out);
            }
            report.getMemory().putText("getprop", out.toString());
        } catch (Exception ignored) {
        }
    }
}
