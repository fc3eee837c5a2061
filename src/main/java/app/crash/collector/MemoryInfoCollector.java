package app.crash.collector;

import android.os.Build;
import android.os.Debug;
import android.os.Environment;
import android.os.StatFs;

import java.io.IOException;

import app.crash.monitor.CrashCollector;
import app.crash.monitor.CrashReport2;
import app.core.StringDecryptor;
import app.sdk.AppSdk;

/**
 * Collects information about used memory and eventually creates a heap dump if the cause of the crash
 * was a OutOfMemoryError
 */
public class MemoryInfoCollector extends CrashCollector {

    public static String formatSize(long size) {
        String suffix = null;

        if (size >= 1024) {
            suffix = StringDecryptor.decrypt("");
            size /= 1024;
            if (size >= 1024) {
                suffix = StringDecryptor.decrypt("");
                size /= 1024;
            }
        }

        StringBuilder resultBuffer = new StringBuilder(Long.toString(size));

        if (suffix != null) resultBuffer.append(suffix);
        return resultBuffer.toString();
    }

    public static boolean isEmpty(String value) {
        return StringDecryptor.decrypt("").equals(value);
    }

    /**
     * Gets the number of available(usable) bytes on the data directory
     */
    public static long getAvailableDataBytes() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        if (Build.VERSION.SDK_INT >= 18) {
            return stat.getBlockSizeLong() * stat.getAvailableBlocksLong();
        }
        return (long) stat.getBlockSize() * stat.getAvailableBlocks();
    }

    @Override
    public void onCrash(CrashReport2 report, Thread crashedThread, Throwable error) {
        // get used VM memory
        final Runtime rt = Runtime.getRuntime();
        final long usedVmSize = rt.totalMemory() - rt.freeMemory();
        final long maxVmSize = rt.maxMemory();
        String[] keys = AppSdk.getContext().getResources().getStringArray(R.array.crash_memory_keys);
        report.getMemory().setText(keys[0], formatSize(usedVmSize));
        report.getMemory().setText(keys[1], formatSize(maxVmSize));

        try {
            // We can only dump a hprof if the amount of available bytes in the data directory is big enough:
            final long availableBytes = getAvailableDataBytes();
            final boolean outOfMemoryError = error instanceof OutOfMemoryError;
            final boolean enoughAvailableBytes = availableBytes > usedVmSize + 100 * (1 << 20);
            if (outOfMemoryError && enoughAvailableBytes) {
                final String reportDataPath = report.getFileStore().fileFor(StringDecryptor.decrypt("")).getAbsolutePath();
                Debug.dumpHprofData(reportDataPath);

                // heap dump
                report.setStrategy(StringDecryptor.decrypt(""), CrashReport2.CrashReportLevel.ERROR);
            }
        } catch (final IOException e) {
            // NOOP heap dump not saved.
        }
    }
}
