// Stand-in for Tencent Tinker (tinker-android-loader): com.tencent.tinker.loader.shareutil.ShareTinkerInternals.
package com.tencent.tinker.loader.shareutil;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/** Small helpers: the app's TINKER_ID, a patch's meta properties and the on/off switch. */
public final class ShareTinkerInternals {
    private static final String SHARE_CONFIG = "tinker_share_config";
    private static final String ENABLE_KEY = "tinker_enable";
    private static final String PACKAGE_META = "assets/package_meta.txt";

    private ShareTinkerInternals() { }

    /** The manifest meta-data TINKER_ID of this app, or null when absent. */
    public static String getManifestTinkerID(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Object id = info.metaData == null ? null : info.metaData.get("TINKER_ID");
            return id == null ? null : String.valueOf(id);
        } catch (Exception e) {
            return null;
        }
    }

    /** The properties in a patch file's assets/package_meta.txt, or null when it has none. */
    public static Properties fastGetPatchPackageMeta(File patchFile) {
        if (!SharePatchFileUtil.isLegalFile(patchFile)) return null;
        try (ZipFile zip = new ZipFile(patchFile)) {
            ZipEntry entry = zip.getEntry(PACKAGE_META);
            if (entry == null) return null;
            Properties p = new Properties();
            try (InputStream in = zip.getInputStream(entry)) {
                p.load(in);
            }
            return p;
        } catch (IOException e) {
            return null;
        }
    }

    /** The user-side switch (default on); turned off after a patch made the app fail. */
    public static boolean isTinkerEnableWithSharedPreferences(Context context) {
        if (context == null) return false;
        return prefs(context).getBoolean(ENABLE_KEY, true);
    }

    /** Whether this is the patch process (":patch"), where a patch is installed. */
    public static boolean isInPatchProcess(Context context) {
        String name = android.app.Application.getProcessName();
        return name != null && name.endsWith(":patch");
    }

    public static void setTinkerDisableWithSharedPreferences(Context context) {
        prefs(context).edit().putBoolean(ENABLE_KEY, false).commit();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(SHARE_CONFIG, Context.MODE_PRIVATE);
    }
}
