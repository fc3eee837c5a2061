// Stand-in for Tencent Bugly (com.tencent.bugly:crashreport): com.tencent.bugly.crashreport.CrashReport.
// Keeps what it is given (app id, strategy, user data, caught exceptions) in memory; uploads nothing.
package com.tencent.bugly.crashreport;

import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CrashReport {
    private static String appId;
    private static boolean debug;
    private static UserStrategy strategy;
    private static String userId;
    private static final Map<String, String> userData = new LinkedHashMap<>();
    private static final List<Throwable> caught = new ArrayList<>();

    private CrashReport() { }

    public static void initCrashReport(Context context, String appId, boolean isDebug) {
        initCrashReport(context, appId, isDebug, null);
    }

    public static synchronized void initCrashReport(Context context, String appId, boolean isDebug, UserStrategy strategy) {
        CrashReport.appId = appId;
        CrashReport.debug = isDebug;
        CrashReport.strategy = strategy;
    }

    public static synchronized boolean isInitialized() { return appId != null; }
    public static synchronized String getAppID() { return appId; }
    public static synchronized boolean isDebug() { return debug; }
    public static synchronized UserStrategy getUserStrategy() { return strategy; }

    public static synchronized void putUserData(Context context, String key, String value) {
        if (key != null) userData.put(key, value);
    }
    public static synchronized String getUserData(Context context, String key) { return userData.get(key); }
    public static synchronized String removeUserData(Context context, String key) { return userData.remove(key); }
    public static synchronized Set<String> getAllUserDataKeys(Context context) { return new java.util.LinkedHashSet<>(userData.keySet()); }

    public static synchronized void setUserId(String id) { userId = id; }
    public static synchronized void setUserId(Context context, String id) { userId = id; }
    public static synchronized String getUserId() { return userId; }

    /** Records an exception the app caught itself. */
    public static synchronized void postCatchedException(Throwable t) { if (t != null) caught.add(t); }
    public static synchronized List<Throwable> getPostedExceptions() { return new ArrayList<>(caught); }

    /** Report settings: channel, version, and whether this process uploads. */
    public static class UserStrategy {
        private final Context context;
        private String appChannel;
        private String appVersion;
        private String appPackageName;
        private boolean uploadProcess = true;
        private long appReportDelay;

        public UserStrategy(Context context) { this.context = context; }

        public Context getContext() { return context; }
        public void setAppChannel(String channel) { appChannel = channel; }
        public String getAppChannel() { return appChannel; }
        public void setAppVersion(String version) { appVersion = version; }
        public String getAppVersion() { return appVersion; }
        public void setAppPackageName(String name) { appPackageName = name; }
        public String getAppPackageName() { return appPackageName; }
        public void setUploadProcess(boolean upload) { uploadProcess = upload; }
        public boolean isUploadProcess() { return uploadProcess; }
        public void setAppReportDelay(long delayMillis) { appReportDelay = delayMillis; }
        public long getAppReportDelay() { return appReportDelay; }
    }
}
