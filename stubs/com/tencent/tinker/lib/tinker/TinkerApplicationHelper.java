// Stand-in for Tencent Tinker (tinker-android-lib): com.tencent.tinker.lib.tinker.TinkerApplicationHelper.
// (tinker/patch/manager uses it as base.tinker.lib.patch.util.PatchHelper / lib.hotfix.support...PatchVersionReader.)
package com.tencent.tinker.lib.tinker;

import com.tencent.tinker.entry.ApplicationLike;
import com.tencent.tinker.loader.shareutil.SharePatchFileUtil;
import com.tencent.tinker.loader.shareutil.SharePatchInfo;

import java.io.File;

/** Patch facts readable from an ApplicationLike. */
public final class TinkerApplicationHelper {
    private TinkerApplicationHelper() { }

    /** The app's patch directory (files/tinker). */
    public static File getTinkerPatchDirectory(ApplicationLike applicationLike) {
        return SharePatchFileUtil.getPatchDirectory(applicationLike.getApplication());
    }

    /** The installed patch version (the patch file's MD5), or null when none is installed. */
    public static String getCurrentVersion(ApplicationLike applicationLike) {
        File dir = getTinkerPatchDirectory(applicationLike);
        SharePatchInfo info = SharePatchInfo.readAndCheckPropertyWithLock(
                SharePatchFileUtil.getPatchInfoFile(dir.getAbsolutePath()),
                SharePatchFileUtil.getPatchInfoLockFile(dir.getAbsolutePath()));
        return info == null || info.newVersion.isEmpty() ? null : info.newVersion;
    }
}
