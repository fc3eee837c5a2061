package app.crash.collector;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.URLEncoder;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.TimeZone;

import app.crash.monitor.CrashCollector;
import app.crash.monitor.CrashReport2;
import app.device.util.DeviceInfo;
import app.device.util.TextHasher;
import app.core.StringDecryptor;
import app.crashreport.CrashHandler;
import app.crashreport.PrefsHelper;
import app.asset.map.CrashUtils;
import app.sdk.AppSdk;

/**
 * Collects relevant information about the crash and puts it into the report
 */
public class CrashReportCollector extends CrashCollector {
    public static final String stackTraceKey = AppSdk.getContext().getString(R.string.crash_stack_entry);
    // the names the report's entries are kept under (crash_report_keys)
    static final String[] KEYS = AppSdk.getContext().getResources().getStringArray(R.array.crash_report_keys);
    public static final String PACKAGE_NAME = KEYS[0], APP_KEY = KEYS[1], DATA_DIR = KEYS[2], TIME_ZONE = KEYS[3],
            CRASH_DATE = KEYS[4], PROCESS_STATE = KEYS[5], REPORT_DATE = KEYS[6], CRASH_COUNT = KEYS[7],
            DEVICE_ID = KEYS[8], CONTEXT_CONFIGURATION = KEYS[9], CHANNEL = KEYS[10], USER_COMMENT = KEYS[11],
            INSTALLER = KEYS[12], VERSION_CODE = KEYS[13], SYSTEM_APP = KEYS[14], SIGNATURE = KEYS[15],
            SIGNATURE_ISSUERS = KEYS[16], APK_HASH = KEYS[17], SDK_INT = KEYS[18], MODEL = KEYS[19],
            MANUFACTURER = KEYS[20], CPU_ABI = KEYS[21], START_TIME = KEYS[22], HANDLER_START_TIME = KEYS[23],
            HANDLER_START_UPTIME = KEYS[24], APP_STATE = KEYS[25], SAVED_TIME = KEYS[26], PROCESS_TIME = KEYS[27];
    public Context context;
    public AppConfig config;

    public CrashReportCollector(Context context, AppConfig config) {
        this.context = context;
        this.config = config;
    }

    /**
     * Get issuers of the given signing certificates
     */
    public final String getCertificateIssuers(Signature[] signatures) {
        try {
            CertificateFactory cf = CertificateFactory.getInstance(StringDecryptor.decrypt(""));
            StringBuilder sb = new StringBuilder();

            for (Signature signature : signatures) {
                X509Certificate c = (X509Certificate) cf.generateCertificate(
                        new ByteArrayInputStream(signature.toByteArray())
                );

                sb.append(c.getIssuerDN().toString());
                sb.append(StringDecryptor.decrypt(""));
            }

            return sb.toString().trim();
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * Adds version name and version code of two packages to the report.
     *
     * @param rep builder to which to append information
     */
    public final void collectPackageInfo(CrashReport2.MemoryAccess rep) {
        // get info
        try {
            final PackageManager pm = context.getPackageManager();

            try {
                PackageInfo pi = pm.getPackageInfo(StringDecryptor.decrypt(""), 0);
                String versionName_versionCode = pi.versionName + StringDecryptor.decrypt("") + pi.versionCode;
                rep.setText(StringDecryptor.decrypt(""), versionName_versionCode);
            } catch (Throwable e) {
                // ignore
            }

            PackageInfo pi = pm.getPackageInfo(StringDecryptor.decrypt(""), 0);
            String versionName_versionCode = pi.versionName + StringDecryptor.decrypt("") + pi.versionCode;
            rep.setText(StringDecryptor.decrypt(""), versionName_versionCode);
        } catch (Throwable e) {
            // ignore
        }
    }

    /**
     * Adds values which depend on the runtime state of the app
     */
    public final void collectRuntimeInfo(CrashReport2 report) {
        try {
            final CrashReport2.MemoryAccess rep = report.getMemory();

            final String lastMetadata = config.getStartTime();
            rep.setText(START_TIME, lastMetadata);

            rep.setText(HANDLER_START_TIME, String.valueOf(CrashHandler.startTimeSec));
            rep.setText(HANDLER_START_UPTIME, String.valueOf(CrashHandler.startUptimeSec));

            final String appState = StringDecryptor.decrypt(CrashHandler.hasPendingReport ? "" : "");
            rep.setText(APP_STATE, String.valueOf(appState));

            final long startTimeMs = PrefsHelper.getSavedTimestamp(context);
            rep.setText(SAVED_TIME, String.valueOf(startTimeMs / 1000));

            long processTimeSec = -2;
            try {
                final long startTimeSec = Long.parseLong(lastMetadata);
                if (startTimeSec > 1 && CrashHandler.startTimeSec > 1) {
                    processTimeSec = startTimeSec - CrashHandler.startTimeSec;
                } else {
                    // signal an invalid time
                    processTimeSec = -1;
                }
            } catch (NumberFormatException ignore) {
            }
            rep.setText(PROCESS_TIME, String.valueOf(processTimeSec));

        } catch (Throwable e) {
            // ignore
        }
    }

    @Override
    public void onCrash(CrashReport2 report, Thread crashedThread, Throwable error) {
        final CrashReport2.MemoryAccess rep = report.getMemory();
        final StringBuilder toLog = new StringBuilder(400);

        final String packageName = context.getPackageName();
        rep.setText(PACKAGE_NAME, packageName);
        rep.setText(APP_KEY, config.getAppKey());
        rep.setText(DATA_DIR, context.getApplicationInfo().dataDir);
        rep.setText(TIME_ZONE, TimeZone.getDefault().getDisplayName());        //Timezone
        rep.setText(CRASH_DATE, CrashUtils.getTimeStamp());
        rep.setText(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));

        String processManagerState = PrefsHelper.getStringValue(context, context.getString(R.string.crash_entry_key)) +
                context.getString(R.string.crash_process_state_separator) +
                PrefsHelper.getInt(context, context.getString(R.string.crash_count_key), -1);
        rep.setText(PROCESS_STATE, processManagerState);

        rep.setText(REPORT_DATE, CrashUtils.getTimeStamp());


        toLog.append(StringDecryptor.decrypt("")).append(CrashUtils.getTimeStamp());
        rep.setText(CRASH_COUNT, String.valueOf(PrefsHelper.getCounter(context)));

        // device id
        try {
            String deviceID = DeviceInfo.getAndroidId(context);
            rep.setText(DEVICE_ID, deviceID);
        } catch (Throwable e) {
        }

        // stack trace
        try {
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            error.printStackTrace(pw);
            Throwable cause = error.getCause();
            while (cause != null) {
                cause.printStackTrace(pw);
                cause = cause.getCause();
            }
            final String stacktrace = sw.toString();
            pw.close();
            rep.putText(stackTraceKey, stacktrace);
        } catch (Throwable e) {
            // Fallback
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            e.printStackTrace(pw);
            rep.putText(stackTraceKey, StringDecryptor.decrypt("") + sw.toString());
            pw.close();
        }

        rep.setText(CONTEXT_CONFIGURATION, String.valueOf(CrashUtils.getContextInfo(context)));

        final String logcat = config.getChannelId();
        if (!TextUtils.isEmpty(logcat)) {
            rep.setText(CHANNEL, logcat);
        }

        // USER_COMMENT
        rep.setText(USER_COMMENT, config.getUserComment());

        toLog.append(StringDecryptor.decrypt("")).append(logcat);
        toLog.append(StringDecryptor.decrypt("")).append(config.getUserComment());

        // package info
        try {
            final PackageManager pm = context.getPackageManager();
            final PackageInfo pi = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);

            final String installer = pm.getInstallerPackageName(packageName);
            rep.setText(INSTALLER, installer);

            if (pi != null) {
                final String versionCode = String.valueOf(pi.versionCode);
                rep.setText(VERSION_CODE, versionCode);
                toLog.append(StringDecryptor.decrypt("")).append(pi.versionCode);

                final boolean isSystemApp = (pi.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == ApplicationInfo.FLAG_SYSTEM;
                rep.setText(SYSTEM_APP, String.valueOf(isSystemApp));

                try {
                    final String certFingerprint = TextHasher.hashString(CrashUtils.getSignatureString(pi.signatures));
                    rep.setText(SIGNATURE, certFingerprint);
                    toLog.append(StringDecryptor.decrypt("")).append(certFingerprint);
                } catch (Throwable e) {
                }

                try {
                    final String issuers = URLEncoder.encode(String.valueOf(getCertificateIssuers(pi.signatures)), context.getString(R.string.crash_charset));
                    rep.setText(SIGNATURE_ISSUERS, issuers);
                } catch (Throwable e) {
                }

                // APK hash
                if (TextUtils.isEmpty(pi.applicationInfo.publicSourceDir)) {
                    rep.setText(APK_HASH, StringDecryptor.decrypt(""));
                } else {
                    final File apk = new File(pi.applicationInfo.publicSourceDir);
                    if (apk.isFile() && apk.canRead()) {
                        final long hash = CrashUtils.hashFile(apk);
                        rep.setText(APK_HASH, String.valueOf(hash));
                    } else {
                        rep.setText(APK_HASH, StringDecryptor.decrypt(""));
                    }
                }
            }
        } catch (Throwable e) {
        }

        collectDeviceInfo(report);

        collectPackageInfo(report.getMemory());

        collectRuntimeInfo(report);

        Log.e(StringDecryptor.decrypt(""), toLog.toString());
    }

    /**
     * Collect information about device and its configuration
     */
    public final void collectDeviceInfo(CrashReport2 report) {
        try {
            final CrashReport2.MemoryAccess rep = report.getMemory();
            rep.setText(SDK_INT, String.valueOf(Build.VERSION.SDK_INT));
            rep.setText(MODEL, Build.MODEL);
            rep.setText(MANUFACTURER, String.valueOf(Build.MANUFACTURER));
            rep.setText(CPU_ABI, Build.CPU_ABI);
        } catch (Throwable e) {
        }
    }

    /**
     * Specifies our application
     */
    public interface AppConfig {
        public String getAppKey();

        public String getStartTime();

        public String getUserComment();

        public String getChannelId();
    }
}
