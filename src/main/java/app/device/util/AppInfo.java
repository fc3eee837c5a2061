/*
 * Caches facts about this app's own package in static fields: version code, install and update
 * times, target SDK, installer, and hashes of the signing certificates and the APK file. It also
 * offers one-off lookups for other packages and an APK install intent. Cached getters return a
 * value once it looks set and otherwise call refreshInfo. refreshInfo fills version and times on
 * the calling thread, and when a hash is still null and 20 minutes have passed it computes the
 * hashes on a background thread. Every failure is swallowed, so values stay at their initial
 * markers.
 */
package app.device.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.os.Process;

import androidx.core.content.FileProvider;

import app.core.StringDecryptor;

import com.didiglobal.booster.instrument.ShadowThread;

import java.io.File;
import java.security.MessageDigest;

public class AppInfo {

    /**
     * Getters treat a negative value as not yet loaded; refreshInfo replaces it with the package's
     * time, which is never negative, so later calls hit the cache.
     */
    public static long lastUpdateTime = -1;
    public static long firstInstallTime = -1;

    public static long getLastUpdateTime(Context context) {
        if (lastUpdateTime >= 0L) {
            return lastUpdateTime;
        }
        refreshInfo(context, null);
        return lastUpdateTime;
    }

    /**
     * Starts at 0 and the getter treats anything not above 0 as unloaded, so a package whose
     * versionCode is 0 queries PackageManager on every call.
     */
    public static int versionCode;

    public static int getVersionCode(Context context) {
        if (versionCode > 0) {
            return versionCode;
        }
        refreshInfo(context, null);
        return versionCode;
    }

    public static int targetSdk = -1;

    /**
     * Read from the already loaded ApplicationInfo with no PackageManager lookup, then kept for
     * the life of the process.
     */
    public static int getTargetSdk(Context context) {
        if (targetSdk != -1) {
            return targetSdk;
        }
        targetSdk = context.getApplicationInfo().targetSdkVersion;
        return targetSdk;
    }

    /**
     * Wall-clock millis of the last time refreshInfo started a hashing thread; the initial 0 makes
     * the first call qualify.
     */
    public static long lastRefresh = 0L;

    /**
     * Synchronized on the class, so two callers cannot both pass the 20-minute check and start two
     * hashing threads at once.
     */
    public static synchronized void refreshInfo(Context context, PackageInfo packageInfo) {
        try {
            // A PackageInfo fetched with flags 0 carries no signatures, so the background thread
            // can fill the signature hash only when the caller passed one fetched with
            // GET_SIGNATURES.
            if (packageInfo == null) {
                PackageManager pm = context.getPackageManager();
                packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
            }
            versionCode = packageInfo.versionCode;
            out:
            {
                firstInstallTime = packageInfo.firstInstallTime;
                lastUpdateTime = packageInfo.lastUpdateTime;
                // hashes are computed at most once every 20 minutes
                if (apkHash == null || signatureHash == null) {
                    long current = System.currentTimeMillis();
                    long delta = current - lastRefresh;
                    // A negative delta means the clock moved back and counts as expired. Example:
                    // lastRefresh 1,000,000 and current 2,199,999 give a delta of 1,199,999 and
                    // skip; 2,200,000 gives 1,200,000 and a new thread starts.
                    if (delta >= 20 * 60 * 1000L || delta < 0) {
                        lastRefresh = System.currentTimeMillis();
                    } else {
                        break out;
                    }
                } else {
                    break out;
                }

                // The parameter was reassigned above and is not effectively final, so the
                // anonymous Runnable needs this final copy.
                final PackageInfo pkgInfo = packageInfo;
                Thread thread = new ShadowThread(new Runnable() {
                    @Override
                    public void run() {
                        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                        if (pkgInfo == null) {
                            return;
                        }
                        // 解析签名和APK hash不要放到主线程去, 面临读取文件IO操作
                        if (getSignatureHash() == null) {
                            Signature[] signatures = pkgInfo.signatures;
                            if (signatures != null) {
                                setSignatureHash(hashSignatures(signatures));
                            }
                        }
                        // Each hash is checked again inside the thread, because computeApkHash or
                        // computeSignatureHash may have filled it since refreshInfo checked.
                        if (getApkHash() == null && pkgInfo.applicationInfo != null) {
                            byte[] apkHash = DigestUtils.digestFile(StringDecryptor.decrypt(""), new File(pkgInfo.applicationInfo.publicSourceDir));
                            setApkHash(BytesDecoder.decode(apkHash));
                        }
                    }
                }, StringDecryptor.decrypt(""));
                ShadowThread.setThreadName(thread, StringDecryptor.decrypt(""));
                thread.start();
            }
        } catch (Exception e) {
        }
    }

    public static String signatureHash;

    public static String getSignatureHash() {
        return signatureHash;
    }

    /**
     * Hashes on the calling thread, then hands the signed PackageInfo to refreshInfo, which
     * updates version and times and may start the thread that hashes the APK.
     */
    public static String computeSignatureHash(Context context) {
        if (signatureHash == null) {
            try {
                PackageManager pm = context.getPackageManager();
                PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
                if (packageInfo != null && packageInfo.signatures != null) {
                    signatureHash = hashSignatures(packageInfo.signatures);
                    refreshInfo(context, packageInfo);
                }
            } catch (Exception e) {
            }
        }
        return signatureHash;
    }

    /**
     * Not cached and works for any package; returns null when the package is not found or has no
     * signatures.
     */
    public static String getSignatureHashOf(Context context, String packageName) {
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            if (packageInfo.signatures != null) {
                return hashSignatures(packageInfo.signatures);
            }
        } catch (Exception e) {
        }
        return null;
    }

    public static String setSignatureHash(String hash) {
        signatureHash = hash;
        return hash;
    }

    /**
     * Every certificate's bytes go, in array order, into a single digest, so the result changes if
     * any certificate or their order changes; null if the algorithm is unavailable or a step
     * throws.
     */
    public static String hashSignatures(Signature[] signatures) {
        try {
            MessageDigest mdTemp = MessageDigest.getInstance(StringDecryptor.decrypt(""));
            for (Signature sign : signatures) {
                mdTemp.update(sign.toByteArray());
            }
            byte[] md = mdTemp.digest();
            return BytesDecoder.decode(md);
        } catch (Exception e) {
        }
        return null;
    }

    public static String apkHash;

    public static String getApkHash() {
        return apkHash;
    }

    /**
     * Reads the whole APK on the calling thread, so it can block for as long as the file read
     * takes.
     */
    public static String computeApkHash(Context context) {
        if (apkHash == null) {
            try {
                PackageManager pm = context.getPackageManager();
                PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
                if (packageInfo != null) {
                    byte[] apkHash = DigestUtils.digestFile(StringDecryptor.decrypt(""), new File(packageInfo.applicationInfo.publicSourceDir));
                    setApkHash(BytesDecoder.decode(apkHash));
                    refreshInfo(context, packageInfo);
                }
            } catch (Exception e) {
            }
        }
        return apkHash;
    }

    public static String setApkHash(String apkHash) {
        AppInfo.apkHash = apkHash;
        return apkHash;
    }

    /**
     * False when there is no PackageManager or the lookup throws, as it does for a package that is
     * not installed.
     */
    public static boolean isInstalled(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        if (pm == null) {
            return false;
        }
        ApplicationInfo info;
        try {
            info = pm.getApplicationInfo(packageName, 0);
        } catch (Exception e) {
            info = null;
        }
        return info != null;
    }

    /**
     * True only when FLAG_SYSTEM is set; an unknown package gives false.
     */
    public static boolean isSystemApp(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        try {
            ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
            if ((info.flags & ApplicationInfo.FLAG_SYSTEM) == ApplicationInfo.FLAG_SYSTEM) {
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Returns -1 when the package cannot be looked up.
     */
    public static int getPackageVersionCode(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo info = pm.getPackageInfo(packageName, 0);
            return info.versionCode;
        } catch (Exception e) {
        }
        return -1;
    }

    /**
     * Returns -1 when the package cannot be looked up, otherwise that package's last update time
     * in millis.
     */
    public static long getPackageLastUpdate(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo info = pm.getPackageInfo(packageName, 0);
            return info.lastUpdateTime;
        } catch (Exception e) {
        }
        return -1;
    }

    public static long getFirstInstallTime(Context context) {
        if (firstInstallTime >= 0L) {
            return firstInstallTime;
        }
        refreshInfo(context, null);
        return firstInstallTime;
    }

    /**
     * Only a non-null answer is cached; a null result is asked for again on the next call.
     */
    public static String getInstallerPackage(Context context) {
        if (installer == null) {
            installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
        }
        return installer;
    }

    public static String installer;

    public static boolean installFromPath(Context context, String path) {
        File file = new File(path);
        return installApk(context, file);
    }

    /**
     * API 24+ devices with targetSdk 21 or 24+ get a FileProvider content URI under the package
     * name plus a suffix, with read permission granted, and try the same call twice. Every other
     * case uses a file URI started from the application context. Returns true once startActivity
     * does not throw.
     */
    public static final boolean installApk(Context context, File file) {
        Intent intent = new Intent(StringDecryptor.decrypt(""));
        if (getTargetSdk(context) == 21 && Build.VERSION.SDK_INT >= 24) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            try {
                intent.setDataAndType(FileProvider.getUriForFile(context, context.getPackageName() + StringDecryptor.decrypt(""), file), StringTable.getFirstString());
                context.startActivity(intent);
                return true;
            } catch (Exception e) {
                try {
                    intent.setDataAndType(FileProvider.getUriForFile(context, context.getPackageName() + StringDecryptor.decrypt(""), file), StringTable.getFirstString());
                    context.startActivity(intent);
                    return true;
                } catch (Exception e1) {
                }
            }
        } else if (getTargetSdk(context) >= 24 && Build.VERSION.SDK_INT >= 24) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            try {
                intent.setDataAndType(FileProvider.getUriForFile(context, context.getPackageName() + StringDecryptor.decrypt(""), file), StringTable.getFirstString());
                context.startActivity(intent);
                return true;
            } catch (Exception e) {
                try {
                    intent.setDataAndType(FileProvider.getUriForFile(context, context.getPackageName() + StringDecryptor.decrypt(""), file), StringTable.getFirstString());
                    context.startActivity(intent);
                    return true;
                } catch (Exception e1) {
                }
            }
        } else {
            // Targets from 22 to 23, and any below 21, end here even on API 24+, because the two
            // branches above test only 21 and 24+.
            intent.setDataAndType(Uri.parse(StringTable.getSecondString() + file.getPath()), StringTable.getFirstString());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            try {
                context.getApplicationContext().startActivity(intent);
                return true;
            } catch (Exception e) {
            }
        }
        return false;
    }
}
