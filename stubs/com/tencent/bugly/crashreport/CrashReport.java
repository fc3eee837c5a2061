// Stand-in for Tencent Bugly (com.tencent.bugly:crashreport): com.tencent.bugly.crashreport.CrashReport.
// Takes the app id, strategy and user data; records and uploads nothing.
package com.tencent.bugly.crashreport;

import android.content.Context;

public class CrashReport {
    private CrashReport() { }

    public static void initCrashReport(Context context, String appId, boolean isDebug, UserStrategy strategy) { }

    public static void putUserData(Context context, String key, String value) { }

    /** Report settings: channel, version, and whether this process uploads. */
    public static class UserStrategy {
        public UserStrategy(Context context) { }

        public void setAppChannel(String channel) { }
        public void setAppVersion(String version) { }
        public void setUploadProcess(boolean upload) { }
    }
}
