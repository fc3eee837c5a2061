/*
 * Copies log records mentioning this app's package into the crash report's file store. onCrash
 * first scans one fixed log file and writes each matching block to a report file. Only when no
 * block was found does it fall back to saving whole files from a fixed directory whose names
 * contain the package name.
 */
package app.crash.collector;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.FilenameFilter;

import app.crash.monitor.CrashCollector;
import app.crash.monitor.CrashReport2;
import app.core.StringDecryptor;
import app.device.util.StreamUtils;

/**
 * 收集日志中与本应用包名相关的记录。
 */
public class CrashLogCollector extends CrashCollector {
    public Context context;

    public CrashLogCollector(Context context) {
        this.context = context;
    }

    /**
     * True only for a non-null name starting with a fixed prefix; onCrash adds that prefix to
     * names lacking it.
     */
    public static boolean isValidName(String name) {
        return name != null && name.startsWith(StringDecryptor.decrypt(""));
    }

    @Override
    public void onCrash(CrashReport2 report, Thread thread, Throwable throwable) {
        final String packageName = context.getPackageName();
        File logFile = new File(StringDecryptor.decrypt(""));
        boolean added = false;
        if (logFile.exists()) {
            try {
                // The output file and content strategy are set before scanning; when nothing
                // matches, the file is deleted below but the strategy stays set.
                File output = report.getFileStore().fileFor(StringDecryptor.decrypt(""));
                report.setStrategy(StringDecryptor.decrypt(""), CrashReport2.CrashReportLevel.CONTENT);

                BufferedReader in = new BufferedReader(new FileReader(logFile));
                FileWriter out = new FileWriter(output);
                String lastline = "";
                boolean found = false;
                String line;
                // Copies the line before the first match up to and including the closing line
                while ((line = in.readLine()) != null) {
                    if (!found && line.contains(StringDecryptor.decrypt("")) && line.contains(packageName)) {
                        found = true;
                        added = true;
                    }
                    if (found) {
                        out.write(lastline + '\n');
                    }
                    if (found && line.contains(StringDecryptor.decrypt(""))) {
                        out.write(line + '\n');
                        found = false;
                    }
                    lastline = line;
                }
                out.flush();
                StreamUtils.closeQuietly(out);
                StreamUtils.closeQuietly(in);

                if (!added && output.exists()) {
                    output.delete();
                }
            } catch (Throwable ex) {
            }
        }

        // Any exception while scanning is swallowed, leaving added as it stood; only a found block
        // skips the directory fallback.
        if (added) {
            return;
        }
        File logDir = new File(StringDecryptor.decrypt(""));
        if (logDir.exists()) {
            File[] files = logDir.listFiles(new FilenameFilter() {
                @Override
                public boolean accept(File dir, String filename) {
                    return filename.contains(packageName);
                }
            });
            if (files != null) {
                for (File file : files) {
                    try {
                        String filename = file.getName();
                        if (!isValidName(filename)) {
                            filename = StringDecryptor.decrypt("") + file.getName();
                        }
                        report.getFileStore().save(filename, file);
                        report.setStrategy(StringDecryptor.decrypt(""), CrashReport2.CrashReportLevel.CONTENT);
                    } catch (Throwable ex) {
                    }
                }
            }
        }
    }
}
