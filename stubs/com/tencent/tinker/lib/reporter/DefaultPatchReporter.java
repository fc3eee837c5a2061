// Stand-in for Tencent Tinker (tinker-android-lib): com.tencent.tinker.lib.reporter.DefaultPatchReporter.
// (tinker/patch/manager/LocationManagerProvider extends it under the renamed name
// base.tinker.lib.patch.listener.BasePatchListener, with renamed members.)
package com.tencent.tinker.lib.reporter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.tencent.tinker.loader.shareutil.SharePatchInfo;

import java.io.File;
import java.util.List;

/** Hears the steps of installing a patch; the default logs them. Subclass to report them elsewhere. */
public class DefaultPatchReporter {
    private static final String TAG = "Tinker.DefaultPatchReporter";

    /**
     * The context is dropped in this stub, unlike Tinker's reporter, which keeps it in a field.
     */
    public DefaultPatchReporter(Context context) { }

    public void onPatchServiceStart(Intent intent) { Log.i(TAG, "patch service start: " + intent); }

    public void onPatchPackageCheckFail(File patchFile, int errorCode) {
        Log.w(TAG, "package check failed: " + patchFile + " code " + errorCode);
    }

    public void onPatchVersionCheckFail(File patchFile, SharePatchInfo oldPatchInfo, String patchFileVersion) {
        Log.w(TAG, "version check failed: " + patchFile + " old " + oldPatchInfo + " new " + patchFileVersion);
    }

    public void onPatchTypeExtractFail(File patchFile, File extractTo, String filename, int fileType) {
        Log.w(TAG, "extract failed: " + filename + " type " + fileType + " to " + extractTo);
    }

    public void onPatchDexOptFail(File patchFile, List<File> dexFiles, Throwable t) {
        Log.w(TAG, "dexopt failed for " + dexFiles, t);
    }

    public void onPatchResult(File patchFile, boolean success, long cost) {
        Log.i(TAG, "patch " + patchFile + (success ? " installed" : " failed") + " in " + cost + " ms");
    }

    public void onPatchException(File patchFile, Throwable e) { Log.e(TAG, "patch exception: " + patchFile, e); }

    public void onPatchInfoCorrupted(File patchFile, String oldVersion, String newVersion) {
        Log.w(TAG, "patch info corrupted: old " + oldVersion + " new " + newVersion);
    }
}
