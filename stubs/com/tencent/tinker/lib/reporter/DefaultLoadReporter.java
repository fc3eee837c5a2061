// Stand-in for Tencent Tinker (tinker-android-lib): com.tencent.tinker.lib.reporter.DefaultLoadReporter.
// (tinker/patch/manager/PatchReporter extends it under the renamed name
// lib.hotfix.support.patch.reporter.DefaultPatchReporter, with renamed members.)
package com.tencent.tinker.lib.reporter;

import android.content.Context;
import android.util.Log;

import com.tencent.tinker.loader.shareutil.ShareTinkerInternals;

import java.io.File;

/** Hears what happened when a patch was loaded at start-up; the default logs it. */
public class DefaultLoadReporter {
    private static final String TAG = "Tinker.DefaultLoadReporter";
    protected final Context context;

    public DefaultLoadReporter(Context context) { this.context = context; }

    public void onLoadPatchListenerReceiveFail(File patchFile, int errorCode) {
        Log.w(TAG, "patch listener refused " + patchFile + " code " + errorCode);
    }

    public void onLoadPatchVersionChanged(String oldVersion, String newVersion, File patchDirectoryFile, String currentProcessName) {
        Log.i(TAG, "patch version changed " + oldVersion + " -> " + newVersion + " in " + currentProcessName);
    }

    public void onLoadInterpret(int type, Throwable e) { Log.i(TAG, "interpret mode " + type, e); }

    public void onLoadResult(File patchDirectory, int loadCode, long cost) {
        Log.i(TAG, "load result " + loadCode + " in " + cost + " ms");
    }

    /** A patch made loading fail: switch Tinker off so the next start runs without it. */
    public void onLoadException(Throwable e, int errorCode) {
        Log.e(TAG, "load exception, code " + errorCode, e);
        if (context != null) ShareTinkerInternals.setTinkerDisableWithSharedPreferences(context);
    }

    public void onLoadFileNotFound(File file, int fileType, boolean isDirectory) {
        Log.w(TAG, (isDirectory ? "directory " : "file ") + file + " not found, type " + fileType);
    }

    public void onLoadFileMd5Mismatch(File file, int fileType) { Log.w(TAG, "md5 mismatch " + file + " type " + fileType); }

    public void onLoadPatchInfoCorrupted(String oldVersion, String newVersion, File patchInfoFile) {
        Log.w(TAG, "patch info corrupted " + patchInfoFile);
    }

    public void onLoadPackageCheckFail(File patchFile, int errorCode) {
        Log.w(TAG, "package check failed " + patchFile + " code " + errorCode);
    }

    /** Whether a failed patch may be tried again (only while Tinker is on). */
    public boolean retryPatch() {
        return context != null && ShareTinkerInternals.isTinkerEnableWithSharedPreferences(context);
    }

    public void checkAndCleanPatch() { Log.i(TAG, "check and clean patch"); }
}
