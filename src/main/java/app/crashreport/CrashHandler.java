/*
 * Installs a process-wide uncaught-exception handler that times each crash, lets registered
 * collectors decide whether the process dies, builds a crash report, hands it to an upload
 * activity or a recovery service, and writes parts of it to disk. install must run once on the
 * main thread. initialize then saves the earlier default handler, puts this one in its place and
 * creates the recovery controller. It also posts startup work that checks for a pending report,
 * runs a reflective reporter setup in the background and cleans storage later. uncaughtException
 * runs handleUncaught and then kills the process at once, after a pause, or not at all, depending
 * on the returned action.
 */
package app.crashreport;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.Process;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import java.io.File;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.crashrecovery.service.CrashRecoveryService;
import org.crashrecovery.service.CrashUploadActivity;

import app.asset.AppInfo;
import crash.dialog.UploadInfo;
import crash.handler.CrashHandlers;
import app.asset.map.CrashUtils;
import app.core.StringDecryptor;
import app.crash.monitor.CrashCollector;
import app.crash.monitor.CrashConfig;
import app.sdk.AppSdk;
import sdk.crash.monitor.DeviceInfo;
import bolts.Continuation;
import bolts.Task;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
    /**
     * Delay passed to the recovery controller's check when startup finds no pending report.
     */
    private static final long DEFAULT_REPORT_DELAY_MS = 5000L;
    /**
     * Read as whole seconds (30000 / 1000 = 30) and turned back into 30000 ms before the startup
     * storage cleanup runs.
     */
    private static final long STORAGE_CLEANUP_DELAY_MS = 30000L;
    /**
     * A crash no more than this many ms after the previously stored crash time counts as a crash
     * loop.
     */
    private static final long ERROR_RELAUNCH_INTERVAL_MS = 10000L;
    /**
     * How long uncaughtException sleeps before killing the process for KILL_DELAYED, so the
     * launched reporter can start.
     */
    private static final long ERRORDISPLAY_DELAY_MS = 3000L;
    /**
     * Delay before the recovery controller checks again after a silent report is launched.
     */
    private static final long SILENT_REPORT_DELAY_MS = 20000L;

    @VisibleForTesting
    public static CrashHandler instance;

    @VisibleForTesting
    public int crashCount = 0;

    /**
     * Wall-clock and uptime seconds taken in initialize; both stay -1 until then.
     */
    public static long startTimeSec = -1L;
    public static long startUptimeSec = -1L;
    /**
     * Set before the instance is built, so any later install call returns at once.
     */
    public static boolean isInitialized = false;
    /**
     * Written on the main thread during startup and read about 30 s later by the cleanup task to
     * decide whether legacy directories are cleared.
     */
    public static boolean hasPendingReport = false;

    public final Context context;
    public AppInfo config;
    /**
     * Collectors taken from the config; the dispatch, report-building and done passes all walk
     * them in list order.
     */
    public List<CrashCollector> plugins;
    /**
     * Default handler captured just before this one replaces it; looped crashes are forwarded to
     * it unless it is itself a CrashHandler, which avoids a handler calling back into this class.
     */
    public Thread.UncaughtExceptionHandler previousHandler;
    public CrashRecoveryController reportTimer;

    public CrashHandler(Context context, AppInfo config) {
        this.context = context;
        this.config = config;
        this.plugins = config.getModules();
    }

    /**
     * Does nothing off the main thread or when already installed, so only the first main-thread
     * call creates the instance.
     */
    public static void install(AppInfo config) {
        // 确保在主线程安装
        if (Looper.getMainLooper().getThread() != Thread.currentThread()) {
            return;
        }
        if (isInitialized) {
            return;
        }
        isInitialized = true;
        instance = new CrashHandler(config.getApplication(), config);
        instance.initialize();
    }

    /**
     * Returns without installing when isMainProcess accepts the config's version name; otherwise
     * install applies its own thread and once-only checks.
     */
    public static void installIfNeeded(AppInfo config) {
        if (isMainProcess(config.getVersionName())) {
            return;
        }
        install(config);
    }

    public static void setConfig(CrashConfig crashConfig) {
        installIfNeeded(new AppInfo(AppSdk.getApplication(), crashConfig));
    }

    /**
     * A null name falls back to the current process name; an empty name gives false; any other
     * name must equal the value from StringDecryptor.
     */
    public static boolean isMainProcess(@Nullable String processName) {
        if (processName == null) {
            processName = CrashUtils.getProcessName();
        }
        return !TextUtils.isEmpty(processName) &&
                StringDecryptor.decrypt("").equals(processName);
    }

    /**
     * Both class-name branches only change the warning that is logged; in each case the current
     * default handler is wrapped with the instance's config. With no default handler, or no
     * instance config, it returns without wrapping.
     */
    public static void wrapDefaultHandler() {
        Thread.UncaughtExceptionHandler defaultHandler =
                Thread.getDefaultUncaughtExceptionHandler();

        if (defaultHandler == null) {
            Log.w(StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""));
            return;
        }

        AppInfo cfg = (instance != null) ? instance.config : null;
        if (cfg == null) {
            Log.w(StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""));
            // When there is no config, this throws AssertionError unless isMainProcess accepts the
            // current process.
            if (!isMainProcess(null)) {
                throw new AssertionError(StringDecryptor.decrypt(""));
            }
            return;
        }

        String handlerClassName = defaultHandler.getClass().getName();
        if (handlerClassName.contains(StringDecryptor.decrypt(""))) {
            Log.w(StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt("") +
                            handlerClassName);
        } else {
            Log.w(StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt("") +
                            handlerClassName);
        }

        Thread.setDefaultUncaughtExceptionHandler(
                CrashHandlers.wrapWithConfig(defaultHandler, cfg));
    }

    public static void reportException(Throwable throwable) {
        instance.handleThrowable(throwable);
    }

    @VisibleForTesting
    public CrashCollector.CrashAction handleUncaught(Thread thread, Throwable throwable) {
        // 错误循环检测
        long currentTime = System.currentTimeMillis();
        long lastReportTime = PrefsHelper.getLong(context, context.getString(R.string.crash_time_key), 0L);
        // The current time is stored before the comparison, so the next crash measures its gap
        // from this one.
        PrefsHelper.commitLong(context, currentTime);
        long timeSinceLastReport = currentTime - lastReportTime;
        boolean isLoopedException = timeSinceLastReport <= ERROR_RELAUNCH_INTERVAL_MS;

        // 记录崩溃频率
        recordCrashRate(timeSinceLastReport, isLoopedException);

        // 通知所有插件
        CrashCollector.CrashAction minAction = dispatchToPlugins(thread, throwable);

        // Any collector voting NO_KILL stops processing here, before the crash is counted or
        // reported.
        if (minAction == CrashCollector.CrashAction.NO_KILL) {
            return CrashCollector.CrashAction.NO_KILL;
        }

        crashCount++;

        // 无异常或短时间内重复崩溃：不再上报
        if (throwable == null || isLoopedException) {
            // The first null or looped crash in this process kills at once; later ones go to the
            // earlier handler, and this process is kept alive.
            if (crashCount == 1) {
                return CrashCollector.CrashAction.KILL_NOW;
            }
            // 交给原先的异常处理器
            if (previousHandler != null && !(previousHandler instanceof CrashHandler)) {
                previousHandler.uncaughtException(thread, throwable);
            }
            return CrashCollector.CrashAction.NO_KILL;
        }

        // 上报崩溃并保存到磁盘
        WebArchive report = createCrashEvent(thread, throwable);
        launchReporter(report, CrashUtils.FileType.CRASH);
        saveEventToDisk(report);
        notifyPluginsDone();
        return CrashCollector.CrashAction.KILL_DELAYED;
    }

    public final void initialize() {
        startTimeSec = System.currentTimeMillis() / 1000;
        startUptimeSec = SystemClock.uptimeMillis() / 1000;

        // The earlier default must be read before setDefaultUncaughtExceptionHandler replaces it,
        // or it would be lost.
        previousHandler = Thread.getDefaultUncaughtExceptionHandler();
        // On first run the handler is wrapped with the config's storage; on later runs it is
        // installed directly.
        if (config.isFirstRun()) {
            Thread.setDefaultUncaughtExceptionHandler(
                    CrashHandlers.wrapWithConfig(this, config.getStorage()));
        } else {
            Thread.setDefaultUncaughtExceptionHandler(this);
        }

        reportTimer = new CrashRecoveryController(context, config);

        // Posted to the main looper, so this startup work runs after the current main-thread task
        // returns.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                int versionCode = getConfig(CrashHandler.this).getVersionCode();

                // A false result from swapLastEntry schedules a check 5 s later; a true result
                // records the current time instead.
                if (!(hasPendingReport = PrefsHelper.swapLastEntry(getContext(CrashHandler.this),
                        getConfig(CrashHandler.this).getUserComment(), versionCode))) {
                    getReportTimer(CrashHandler.this).scheduleCheck(DEFAULT_REPORT_DELAY_MS);
                } else {
                    PrefsHelper.commitLongNow(getContext(CrashHandler.this),
                            System.currentTimeMillis());
                }

                // The reflective reporter setup runs off the main thread through the static
                // instance.
                Task.callInBackground(new Callable() {
                    public Void invoke() {
                        runDeferredInit(CrashHandler.instance);
                        return null;
                    }

                    @Override
                    public Object call() {
                        return invoke();
                    }
                });

                Task.delay(TimeUnit.SECONDS.toMillis(STORAGE_CLEANUP_DELAY_MS / 1000))
                        .continueWith(new Continuation() {
                            @Override
                            public Object then(Task asyncRunner) {
                                return applyVoid(asyncRunner);
                            }

                            public Void applyVoid(Task<Void> asyncRunner) {
                                // Cleanup errors are swallowed so this delayed task never throws.
                                try {
                                    StorageUtils.deleteExpiredFiles(getContext(CrashHandler.this));
                                    if (hasPendingReport) {
                                        StorageUtils.clearLegacyDirs(getContext(CrashHandler.this));
                                    }
                                } catch (Throwable ignored) {
                                }
                                return null;
                            }
                        });
            }
        });
    }

    /**
     * Loads a class by name and calls its static three-argument method with the context, the crash
     * directory path and the process name. A missing class is silently skipped, and any other
     * error goes to ignoreError, which does nothing.
     */
    public final void invokeCoreReporter() {
        try {
            Class reporterClass = Class.forName(StringDecryptor.decrypt(""));
            Method initMethod = reporterClass.getDeclaredMethod(
                    StringDecryptor.decrypt(""), Context.class, String.class, String.class);
            initMethod.invoke(reporterClass, context, StorageUtils.getOrCreateDir(context).getAbsolutePath(),
                    CrashUtils.getProcessName());
        } catch (ClassNotFoundException ignored) {
        } catch (Throwable error) {
            ignoreError(error);
        }
    }

    public static void ignoreError(Throwable throwable) {
    }

    public final void handleThrowable(Throwable throwable) {
        // Throwables whose class name starts with this prefix are reported at once on the calling
        // thread as INTERNAL. All others are reported only when reporting is enabled.
        if (throwable.getClass().getName().startsWith(StringDecryptor.decrypt(""))) {
            WebArchive report = createCrashEvent(Thread.currentThread(), throwable);
            launchReporter(report, CrashUtils.FileType.INTERNAL);
            return;
        }

        if (PrefsHelper.isEnabled(this.context)) {
            Task.callInBackground(new Callable() {
                public Void invoke() {
                    // Silent reports carry no thread. They are built and launched in the
                    // background, and a check is scheduled 20 s later.
                    WebArchive report = createCrashEvent(null, throwable);
                    launchReporterFor(CrashHandler.this, report, CrashUtils.FileType.SILENT);
                    getReportTimer(CrashHandler.this).scheduleCheck(SILENT_REPORT_DELAY_MS);
                    return null;
                }

                @Override
                public Object call() {
                    return invoke();
                }
            });
        }
    }

    @VisibleForTesting
    public void recordCrashRate(long timeDelta, boolean isLoopedException) {
        String processName = CrashUtils.getProcessName();
        String columnName = StringDecryptor.decrypt("") + processName;
        int crashRate = PrefsHelper.getInt(this.context, columnName, 0);
        crashRate = isLoopedException ? (crashRate + 1) : 0;
        PrefsHelper.putInt(this.context, columnName, crashRate);

        if (crashRate <= 10) {
            try {
                Bundle params = new Bundle();
                params.putString(StringDecryptor.decrypt(""), processName);
                params.putLong(StringDecryptor.decrypt(""), timeDelta);
                BroadcastSender.send(67301749, params);
            } catch (Throwable ignored) {
            }
        }
    }

    /**
     * A collector that throws counts as KILL_DELAYED. Every collector is called before any kill,
     * and one KILL_NOW calls killProcess after the loop. Otherwise one NO_KILL vote wins:
     * [KILL_DELAYED, NO_KILL] gives NO_KILL.
     */
    public final CrashCollector.CrashAction dispatchToPlugins(Thread thread, Throwable throwable) {
        boolean shouldContinue = false;
        boolean shouldKill = false;

        for (CrashCollector collector : this.plugins) {
            CrashCollector.CrashAction action = CrashCollector.CrashAction.KILL_DELAYED;
            try {
                action = collector.handle(thread, throwable);
            } catch (Throwable ignored) {
            }
            switch (action) {
                case NO_KILL:
                    shouldContinue = true;
                    break;
                case KILL_NOW:
                    shouldKill = true;
                    break;
            }
        }

        if (shouldKill) {
            Process.killProcess(Process.myPid());
        }
        return shouldContinue ? CrashCollector.CrashAction.NO_KILL :
                CrashCollector.CrashAction.KILL_DELAYED;
    }

    /**
     * Each collector's error is caught on its own, so one failure does not skip the rest.
     */
    public final void notifyPluginsDone() {
        for (CrashCollector collector : this.plugins) {
            try {
                collector.done();
            } catch (Throwable ignored) {
            }
        }
    }

    @VisibleForTesting
    public WebArchive createCrashEvent(Thread thread, Throwable throwable) {
        WebArchive report = CrashReportFactory.createCrashReport(this.context, throwable);
        for (CrashCollector collector : this.plugins) {
            try {
                collector.onCrash(report, thread, throwable);
            } catch (Throwable ignored) {
            }
        }
        return report;
    }

    /**
     * Writes into a folder under the files directory named like the report's directory. The stack
     * entry is written only when present, and its failure does not block the manifest. Any other
     * error abandons the save silently.
     */
    public final void saveEventToDisk(WebArchive report) {
        try {
            String dirName = report.getDirectory().getName();
            File targetDir = new File(
                    StorageUtils.getOrCreateFilesDir(this.context, true), dirName);
            if (targetDir.exists() || targetDir.mkdir()) {
                try {
                    byte[] data = report.getMemory().getBytes2(
                            context.getString(R.string.crash_stack_entry));
                    if (data != null) {
                        CrashUtils.writeBytes(data,
                                new File(targetDir, context.getString(R.string.crash_stack_entry)));
                    }
                } catch (Throwable ignored) {
                }
                CrashUtils.writeBytes(((WebArchive.MemoryEntries) report.getMemory()).buildManifest(),
                        new File(targetDir, context.getString(R.string.crash_manifest_entry)));
            }
        } catch (Throwable ignored) {
        }
    }

    public static void attachCrashInfo(Intent intent, CrashUtils.FileType fileType,
                                       WebArchive report, AppInfo config) {
        UploadInfo crashInfo = buildCrashInfo(fileType, report, config);
        // The extra's key comes from a string resource; the receiving component needs the same key
        // to read the UploadInfo.
        intent.putExtra(config.getApplication().getString(R.string.crash_info_extra), crashInfo);
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        int ignored = parcel.dataSize();
    }

    public final void launchReporter(WebArchive report, CrashUtils.FileType fileType) {
        // An offline config sends non-silent reports to the upload activity. NEW_TASK is needed to
        // start an activity from a non-activity context. Every other case goes to the recovery
        // service.
        if (config.isOffline() && fileType != CrashUtils.FileType.SILENT) {
            Intent serviceIntent = new Intent(context, CrashUploadActivity.class);
            serviceIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            attachCrashInfo(serviceIntent, fileType, report, config);
            try {
                context.startActivity(serviceIntent);
            } catch (Throwable ignored) {
                return;
            }
        } else {
            Intent serviceIntent = new Intent(context, CrashRecoveryService.class);
            attachCrashInfo(serviceIntent, fileType, report, config);
            try {
                context.startService(serviceIntent);
            } catch (Throwable ignored) {
                return;
            }
        }

        try {
            // Start time is recorded only when the activity or service started; a failed start
            // returns above.
            reportTimer.recordStartTime();
        } catch (Throwable ignored) {
        }
    }

    public static void launchReporterFor(CrashHandler handler, WebArchive report,
                                         CrashUtils.FileType fileType) {
        handler.launchReporter(report, fileType);
    }

    public static UploadInfo buildCrashInfo(CrashUtils.FileType type, WebArchive report,
                                            AppInfo config) {
        UploadInfo info = new UploadInfo();
        info.uid = config.getDeviceId();
        info.filePath = config.getChannel();
        // The process name is resolved from the package name and the report type.
        info.processName = CrashUtils.resolveProcessName(config.getAppPackageName(), type);
        info.appName = config.getUserComment();
        // Carries the numeric version code as text, not the version name.
        info.versionName = String.valueOf(config.getVersionCode());
        info.deviceId = DeviceInfo.getDeviceId(config);
        info.extra = DeviceInfo.getExtra(config);
        info.report = report;
        return info;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        Log.e(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        Log.e(StringDecryptor.decrypt(""),
                thread != null ? StringDecryptor.decrypt("") + thread.getId() :
                        StringDecryptor.decrypt(""), throwable);

        // Stays KILL_NOW if handleUncaught throws, so a failure inside the handler still ends the
        // process. Debuggable builds also broadcast the failing class name.
        CrashCollector.CrashAction action = CrashCollector.CrashAction.KILL_NOW;
        try {
            action = handleUncaught(thread, throwable);
        } catch (Throwable selfError) {
            if (this.config.isDebuggable()) {
                try {
                    Bundle params = new Bundle();
                    params.putString(StringDecryptor.decrypt(""),
                            StringDecryptor.decrypt(""));
                    params.putString(StringDecryptor.decrypt(""), CrashUtils.getProcessName());
                    params.putString(StringDecryptor.decrypt(""),
                            selfError.getClass().getName());
                    BroadcastSender.send(67247477, params);
                } catch (Throwable ignored) {
                }
            }
        }

        Log.e(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        // KILL_NOW kills at once, KILL_DELAYED sleeps 3 s and then kills, and NO_KILL returns and
        // leaves the process running.
        switch (action) {
            case KILL_NOW:
                break;
            case KILL_DELAYED:
                try {
                    Thread.sleep(ERRORDISPLAY_DELAY_MS);
                } catch (Throwable ignored) {
                }
                break;
            default:
                return;
        }
        Process.killProcess(Process.myPid());
    }

    public static void runDeferredInit(CrashHandler handler) {
        handler.invokeCoreReporter();
    }

    // 访问器
    public static Context getContext(CrashHandler h) { return h.context; }
    public static AppInfo getConfig(CrashHandler h) { return h.config; }
    public static CrashRecoveryController getReportTimer(CrashHandler h) { return h.reportTimer; }
}
