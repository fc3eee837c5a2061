// Stand-in for Tencent Tinker (tinker-android-lib): com.tencent.tinker.lib.tinker.TinkerInstaller.
// (tinker/patch/manager calls it as lib.hotfix.support.patch.install.PatchInstaller.installPatch.)
package com.tencent.tinker.lib.tinker;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.tencent.tinker.entry.ApplicationLike;
import com.tencent.tinker.lib.reporter.DefaultLoadReporter;
import com.tencent.tinker.lib.reporter.DefaultPatchReporter;
import com.tencent.tinker.loader.shareutil.SharePatchFileUtil;
import com.tencent.tinker.loader.shareutil.SharePatchInfo;
import com.tencent.tinker.loader.shareutil.ShareTinkerInternals;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Installs a downloaded patch: copies it into files/tinker/patch-XXXXXXXX/ and records its version in
 * patch.info. (Nothing is hot-loaded on a JVM; the record is what the helpers read back.)
 */
public final class TinkerInstaller {
    private static final String TAG = "Tinker.TinkerInstaller";

    private static DefaultPatchReporter patchReporter;

    private TinkerInstaller() { }

    /** Keeps the app's reporters; the patch reporter hears each install's result. */
    public static void install(ApplicationLike applicationLike, DefaultLoadReporter loadReporter, DefaultPatchReporter reporter) {
        // Only the patch reporter is kept; the ApplicationLike and load reporter are ignored here,
        // whereas Tinker's install builds its Tinker instance from them.
        patchReporter = reporter;
    }

    /**
     * This stub checks, copies and records the patch at once in the caller's thread, whereas
     * Tinker hands it to its patch listener, which starts a patch service in another process.
     */
    public static void onReceiveUpgradePatch(Context context, String patchLocation) {
        File patch = patchLocation == null ? null : new File(patchLocation);
        if (!SharePatchFileUtil.isLegalFile(patch)) {
            Log.w(TAG, "patch file is missing or empty: " + patchLocation);
            return;
        }
        if (!ShareTinkerInternals.isTinkerEnableWithSharedPreferences(context)) {
            Log.w(TAG, "tinker is disabled, patch ignored");
            return;
        }
        String version = SharePatchFileUtil.getMD5(patch);
        File dir = SharePatchFileUtil.getPatchDirectory(context);
        File versionDir = new File(dir, SharePatchFileUtil.getPatchVersionDirectory(version));
        if (!versionDir.isDirectory() && !versionDir.mkdirs()) {
            Log.w(TAG, "cannot create " + versionDir);
            return;
        }
        try {
            Files.copy(patch.toPath(), new File(versionDir, SharePatchFileUtil.getPatchVersionFile(version)).toPath(),
                    StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            Log.e(TAG, "cannot copy patch", e);
            return;
        }
        File infoFile = SharePatchFileUtil.getPatchInfoFile(dir.getAbsolutePath());
        File lockFile = SharePatchFileUtil.getPatchInfoLockFile(dir.getAbsolutePath());
        SharePatchInfo old = SharePatchInfo.readAndCheckPropertyWithLock(infoFile, lockFile);
        SharePatchInfo info = new SharePatchInfo(old == null ? "" : old.newVersion, version, Build.FINGERPRINT, "odex");
        boolean ok = SharePatchInfo.rewritePatchInfoFileWithLock(infoFile, info, lockFile);
        Log.i(TAG, "patch " + version + (ok ? " installed" : " copied, but patch.info not written"));
        // The cost is always 0 in this stub, unlike Tinker, which reports the time the install
        // took.
        if (patchReporter != null) patchReporter.onPatchResult(patch, ok, 0L);
    }
}
