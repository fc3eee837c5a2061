/*
 * Sets up crash reporting for the application. Companion.init fills a CrashReport.UserStrategy
 * from AppSdk values and starts CrashReport. Companion.initDebug sets the static debugMode flag
 * and starts CrashMonitor with a message taken from resources. The flag is shared through the
 * static accessors, so if initDebug runs before init, init then stops CrashMonitor.
 */
package app.crash;

import android.app.Application;

import com.tencent.bugly.crashreport.CrashReport;

import com.cdandroid.hzshorcts.R;

import app.core.StringDecryptor;
import app.crash.monitor.CrashMonitor;
import app.crash.monitor.CrashConfig;
import app.sdk.AppSdk;

/**
 * @description 崩溃统计
 */
public final class CrashReporter {
    /**
     * Static and unsynchronized; it changes only through setDebugMode, which initDebug calls with
     * true.
     */
    public static boolean debugMode;
    public static final Companion Companion = new Companion();

    public static final void setDebugMode(boolean z) {
        debugMode = z;
    }

    public static final boolean isDebugMode() {
        return debugMode;
    }

    public static final class Companion {
        public Companion() {
        }

        public final void init(Application application) {
            CrashReport.UserStrategy userStrategy = new CrashReport.UserStrategy(application);
            userStrategy.setAppChannel(StringDecryptor.decrypt("") + AppSdk.getChannelTag());
            userStrategy.setAppVersion(AppSdk.getVersionLabel());
            // Uploads are enabled for this process only when AppSdk reports it as foreground at
            // the moment init runs.
            userStrategy.setUploadProcess(AppSdk.isForeground());
            CrashReport.putUserData(application, StringDecryptor.decrypt(""), AppSdk.getSdkChannel());
            CrashReport.initCrashReport(application, StringDecryptor.decrypt(""), false, userStrategy);
            if (isDebugMode()) {
                CrashMonitor.stop();
            }
        }

        public final boolean isFeatureEnabled(String str) {
            return CrashMonitor.isCrashLog(str);
        }

        public final void initDebug(Application application) {
            CrashReporter.setDebugMode(true);
            CrashMonitor.init(application, new CrashConfig() {
                @Override
                public String getMessage() {
                    return application.getString(R.string.crash_comment);
                }
            });
        }
    }
}
