/*
 * Static helpers that read details of the app's own installed package through PackageManager, plus
 * the device model from Build. Every package lookup uses the context's own package name. Failed
 * lookups mostly turn into null, 0 or false instead of an exception. getFirstInstallTime and
 * getAppLabel both go through getPackageInfo2.
 */
package app.stats.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;

import androidx.annotation.Nullable;

/**
 =====================================================================
 App Info
 ---------------------------------------------------------------------
 Reads basic details of the installed package and the device.

 ================================================================**/
public class AppInfo {


    @Nullable
    public static PackageInfo getPackageInfo2(Context context) {
        PackageInfo packageInfo = null;
        // Any exception is swallowed and leaves packageInfo null, so every caller has to handle a
        // null result.
        try {
            packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 16384);
        } catch (Exception e) {

        }
        return packageInfo;
    }


    public static long getFirstInstallTime(Context context) {
        PackageInfo packageInfo = getPackageInfo2(context);
        // When the package info can't be read this returns 0, so 0 means unknown rather than a
        // real install time.
        if (packageInfo != null) {
            return packageInfo.firstInstallTime;
        } else {
            return 0;
        }
    }


    public static String getDeviceModel() {
        return Build.MODEL;
    }


    public static boolean isFreshInstall(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            long firstInstallTime = packageInfo.firstInstallTime;
            long lastUpdateTime = packageInfo.lastUpdateTime;
            // The two times are equal only while the app hasn't been updated since it was
            // installed. For example, both at 1000 gives true, and an update time of 2000 gives
            // false.
            return firstInstallTime == lastUpdateTime;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }


    public static byte[] getSignatureBytes(Context context) {
        try {
            // Only the first 16 bytes of the first signature are kept, in this fixed-size buffer.
            byte[] bytes = new byte[16];

            PackageInfo info = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(),
                            PackageManager.GET_SIGNATURES);
            Signature[] signature = info.signatures;

            // A null signatures array falls through to the final return null, the same result as a
            // missing package.
            if (signature != null) {
                System.arraycopy(signature[0].toByteArray(), 0, bytes, 0, 16);
                return bytes;
            }
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }

        return null;
    }


    public static String getAppLabel(Context context) {
        PackageInfo packageInfo = getPackageInfo2(context);
        // labelRes is a string resource id, which is resolved to text through the app's own
        // resources.
        int stringId = packageInfo.applicationInfo.labelRes;
        return context.getResources().getString(stringId);
    }


}
