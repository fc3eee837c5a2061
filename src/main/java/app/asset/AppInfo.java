/*
 * Answers the crash handler's questions about the app. Identity values come from AppSdk each time
 * they are asked for. The package name, flags and storage come from the Application, and the user
 * comment comes from CrashConfig. getModules builds the collectors that make up a report.
 */
package app.asset;

import android.app.Application;
import android.content.pm.ApplicationInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.crash.collector.CacheFileReporter;
import app.crash.collector.ConfigurationCollector;
import app.crash.collector.CrashLogCollector;
import app.crash.collector.CrashReportCollector;
import app.crash.collector.MemoryInfoCollector;
import app.crash.collector.StorageInfoCollector;
import app.crash.monitor.CrashCollector;
import app.crash.monitor.CrashConfig;
import app.crashreport.StorageUtils;
import app.sdk.AppSdk;

/** What the crash handler knows of the app: facts from AppSdk, the collectors of a report and the app's comment. */
public class AppInfo implements CrashReportCollector.AppConfig {
    private final Application application;
    private final CrashConfig crashConfig;

    public AppInfo(Application application, CrashConfig crashConfig) {
        this.application = application;
        this.crashConfig = crashConfig;
    }

    public Application getApplication() {
        return application;
    }

    /**
     * A new list on each call, in a fixed order; the CrashReportCollector receives this object as
     * its AppConfig.
     */
    public List<CrashCollector> getModules() {
        List<CrashCollector> modules = new ArrayList<>();
        modules.add(new CrashReportCollector(application, this));
        modules.add(new CrashLogCollector(application));
        modules.add(new ConfigurationCollector(application));
        modules.add(new CacheFileReporter(application));
        modules.add(new MemoryInfoCollector());
        modules.add(new StorageInfoCollector());
        return modules;
    }

    public String getVersionName() {
        return AppSdk.getVersionLabel();
    }

    public int getVersionCode() {
        return AppSdk.getBuildNumber();
    }

    public String getDeviceId() {
        return AppSdk.getDeviceId();
    }

    public String getChannel() {
        return AppSdk.getChannelTag();
    }

    public String getAppKey() {
        return AppSdk.getAppKey();
    }

    /** The time of the crash being reported, in seconds. */
    public String getStartTime() {
        // Read at the time of the call, not stored; integer division drops the milliseconds, so
        // 1700000123456 ms gives "1700000123".
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    public String getChannelId() {
        // Same value as getChannel.
        return getChannel();
    }

    public String getAppPackageName() {
        return application.getPackageName();
    }

    public String getUserComment() {
        return crashConfig.getMessage();
    }

    public File getStorage() {
        return StorageUtils.getOrCreateDir(application);
    }

    /**
     * isFirstRun and isOffline both return a fixed false.
     */
    public boolean isFirstRun() {
        return false;
    }

    public boolean isOffline() {
        return false;
    }

    public boolean isDebuggable() {
        // True only when the FLAG_DEBUGGABLE bit is set in the app's flags.
        return (application.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
