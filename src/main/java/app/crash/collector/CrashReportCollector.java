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
import app.core.StringDecryptor;
import app.crashreport.CrashHandler;
import app.crashreport.PrefsHelper;
import app.asset.map.CrashUtils;

/**
 * Collects relevant information about the crash and puts it into the report
 */
public class CrashReportCollector extends CrashCollector {
    public static final String stackTraceKey = StringDecryptor.decrypt("");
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
            rep.setText(StringDecryptor.decrypt(""), lastMetadata);

            rep.setText(StringDecryptor.decrypt(""), String.valueOf(CrashHandler.startTimeSec));
            rep.setText(StringDecryptor.decrypt(""), String.valueOf(CrashHandler.startUptimeSec));

            final String appState = StringDecryptor.decrypt(CrashHandler.hasPendingReport ? "" : "");
            rep.setText(StringDecryptor.decrypt(""), String.valueOf(appState));

            final long startTimeMs = PrefsHelper.getSavedTimestamp(context);
            rep.setText(StringDecryptor.decrypt(""), String.valueOf(startTimeMs / 1000));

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
            rep.setText(StringDecryptor.decrypt(""), String.valueOf(processTimeSec));

        } catch (Throwable e) {
            // ignore
        }
    }

    @Override
    public void onCrash(CrashReport2 report, Thread crashedThread, Throwable error) {
        final CrashReport2.MemoryAccess rep = report.getMemory();
        final StringBuilder toLog = new StringBuilder(400);

        final String packageName = context.getPackageName();
        rep.setText(StringDecryptor.decrypt(""), packageName);
        rep.setText(StringDecryptor.decrypt(""), config.getAppKey());
        rep.setText(StringDecryptor.decrypt(""), context.getApplicationInfo().dataDir);
        rep.setText(StringDecryptor.decrypt(""), TimeZone.getDefault().getDisplayName());        //Timezone
        rep.setText(StringDecryptor.decrypt(""), CrashUtils.getTimeStamp());
        rep.setText(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));

        String processManagerState = PrefsHelper.getStringValue(context, StringDecryptor.decrypt("")) +
                StringDecryptor.decrypt("") +
                PrefsHelper.getInt(context, StringDecryptor.decrypt(""), -1);
        rep.setText(StringDecryptor.decrypt(""), processManagerState);

        rep.setText(StringDecryptor.decrypt(""), CrashUtils.getTimeStamp());


        toLog.append(StringDecryptor.decrypt("")).append(CrashUtils.getTimeStamp());
        rep.setText(StringDecryptor.decrypt(""), String.valueOf(PrefsHelper.getCounter(context)));

        // device id
        try {
            String deviceID = DeviceInfo.getAndroidId(context);
            rep.setText(StringDecryptor.decrypt(""), deviceID);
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
            rep.setText(stackTraceKey, stacktrace);
        } catch (Throwable e) {
            // Fallback
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            e.printStackTrace(pw);
            rep.setText(stackTraceKey, StringDecryptor.decrypt("") + sw.toString());
            pw.close();
        }

        rep.setText(StringDecryptor.decrypt(""), String.valueOf(CrashUtils.getContextInfo(context)));

        final String logcat = config.getChannelId();
        if (!TextUtils.isEmpty(logcat)) {
            rep.setText(StringDecryptor.decrypt(""), logcat);
        }

        // USER_COMMENT
        rep.setText(StringDecryptor.decrypt(""), config.getUserComment());

        toLog.append(StringDecryptor.decrypt("")).append(logcat);
        toLog.append(StringDecryptor.decrypt("")).append(config.getUserComment());

        // package info
        try {
            final PackageManager pm = context.getPackageManager();
            final PackageInfo pi = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);

            final String installer = pm.getInstallerPackageName(packageName);
            rep.setText(StringDecryptor.decrypt(""), installer);

            if (pi != null) {
                final String versionCode = String.valueOf(pi.versionCode);
                rep.setText(StringDecryptor.decrypt(""), versionCode);
                toLog.append(StringDecryptor.decrypt("")).append(pi.versionCode);

                final boolean isSystemApp = (pi.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == ApplicationInfo.FLAG_SYSTEM;
                rep.setText(StringDecryptor.decrypt(""), String.valueOf(isSystemApp));

                try {
                    final String certFingerprint = CrashUtils.hashString(CrashUtils.getSignatureString(pi.signatures));
                    rep.setText(StringDecryptor.decrypt(""), certFingerprint);
                    toLog.append(StringDecryptor.decrypt("")).append(certFingerprint);
                } catch (Throwable e) {
                }

                try {
                    final String issuers = URLEncoder.encode(String.valueOf(getCertificateIssuers(pi.signatures)), StringDecryptor.decrypt(""));
                    rep.setText(StringDecryptor.decrypt(""), issuers);
                } catch (Throwable e) {
                }

                // APK hash
                if (TextUtils.isEmpty(pi.applicationInfo.publicSourceDir)) {
                    rep.setText(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                } else {
                    final File apk = new File(pi.applicationInfo.publicSourceDir);
                    if (apk.isFile() && apk.canRead()) {
                        final String hash = CrashUtils.hashFile(apk);
                        rep.setText(StringDecryptor.decrypt(""), String.valueOf(hash));
                    } else {
                        rep.setText(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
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
            rep.setText(StringDecryptor.decrypt(""), String.valueOf(Build.VERSION.SDK_INT));
            rep.setText(StringDecryptor.decrypt(""), Build.MODEL);
            rep.setText(StringDecryptor.decrypt(""), String.valueOf(Build.MANUFACTURER));
            rep.setText(StringDecryptor.decrypt(""), Build.CPU_ABI);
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
