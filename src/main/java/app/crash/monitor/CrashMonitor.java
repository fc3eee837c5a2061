/*
 * Static entry points that forward to CrashHandler: init stores the config and, only on API level
 * 23 or lower, also calls ANRCapture.nativeInit. stop wraps the default handler, report passes an
 * exception on, and isCrashLog asks isMainProcess with the given path.
 */
package app.crash.monitor;

import android.app.Application;
import android.os.Build;

import org.hera.crash.ndk.ANRCapture;

import app.crashreport.CrashHandler;

public final class CrashMonitor {

    public static boolean isCrashLog(String logPath) {
        return CrashHandler.isMainProcess(logPath);
    }

    public static void report(Throwable ex) {
        CrashHandler.reportException(ex);
    }

    public static void init(Application application, CrashConfig config) {
        CrashHandler.setConfig(config);
        if (Build.VERSION.SDK_INT <= 23) {
            ANRCapture.nativeInit();
        }
    }

    public static void stop() {
        CrashHandler.wrapDefaultHandler();
    }
}
