/*
 * Static helpers for the patch code. They read patch version strings from the manifest or the
 * installed patch's metadata, check a downloaded file's hash against a patch request, list the
 * device ABIs, and end the current process now or after a delay. Version strings are normalised by
 * stripTagPrefix.
 */
package tinker.patch.manager;

import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didiglobal.booster.instrument.ShadowThread;
import com.tencent.tinker.entry.ApplicationLike;
import com.tencent.tinker.loader.shareutil.SharePatchFileUtil;
import com.tencent.tinker.loader.shareutil.ShareTinkerInternals;

import java.io.File;
import java.util.Properties;

import app.sdk.AppSdk;
import app.device.util.TextHasher;
import com.tencent.tinker.lib.tinker.TinkerApplicationHelper;
import app.core.StringDecryptor;

public class PatchUtils {
    public static String getPatchVersion() {
        // The Tinker ID from the app manifest, with its tag prefix removed; a null ID becomes "".
        return stripTagPrefix(ShareTinkerInternals.getManifestTinkerID(AppSdk.getContext()));
    }

    @NonNull
    public static String readPatchVersion(ApplicationLike applicationLike) {
        // Returns "" when no patch version is current. Otherwise it reads the version file found
        // under the Tinker patch directory, inside that version's own subdirectory.
        String patchVersion = TinkerApplicationHelper.getCurrentVersion(applicationLike);
        if (!TextUtils.isEmpty(patchVersion)) {
            File versionDirectory = new File(TinkerApplicationHelper.getTinkerPatchDirectory(applicationLike), SharePatchFileUtil.getPatchVersionDirectory(patchVersion));
            return readVersionFromFile(new File(versionDirectory, SharePatchFileUtil.getPatchVersionFile(patchVersion)));
        }
        return "";
    }

    public static String readVersionFromFile(File file) {
        Properties patchMeta = ShareTinkerInternals.fastGetPatchPackageMeta(file);
        if (patchMeta != null) {
            // A missing property defaults to "", which passes through stripTagPrefix unchanged.
            return stripTagPrefix(patchMeta.getProperty(StringDecryptor.decrypt(""), ""));
        }
        return "";
    }

    // Removes the 10-character tag prefix when the value is longer than it.
    @NonNull
    public static String stripTagPrefix(@Nullable String value) {
        if (value == null) {
            return "";
        }
        // Example: a 15-character value starting with the tag returns its last 5 characters, while
        // a value of exactly 10 characters is returned whole.
        return (!value.startsWith(StringDecryptor.decrypt("")) || value.length() <= 10) ? value : value.substring(10);
    }

    public static void killCurrentProcess() {
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    public static boolean verifyFileDigest(File file, PatchManager.PatchRequest patchRequest) {
        // True only when the request exists and is valid, the file is legal and its hash equals
        // the request's oldVersion field.
        if (patchRequest != null && patchRequest.isValid) {
            if (SharePatchFileUtil.isLegalFile(file)) {
                return patchRequest.oldVersion.equals(TextHasher.hashFile(file));
            }
            return false;
        }
        return false;
    }

    public static String[] getSupportedAbis() {
        // SUPPORTED_ABIS exists from API 21; older devices fall back to the two legacy fields, in
        // primary-then-secondary order.
        if (Build.VERSION.SDK_INT >= 21) {
            return Build.SUPPORTED_ABIS;
        }
        return new String[]{Build.CPU_ABI, Build.CPU_ABI2};
    }

    public static Properties readPatchMeta(File file) {
        return ShareTinkerInternals.fastGetPatchPackageMeta(file);
    }

    public static void killLaterIfEnabled() {
        // Only the patch process is scheduled for killing; in any other process this does nothing.
        if (ShareTinkerInternals.isInPatchProcess(AppSdk.getContext())) {
            Thread thread = new DelayedKillThread();
            ShadowThread.setThreadName(thread, StringDecryptor.decrypt(""));
            thread.start();
        }
    }

    public static boolean isTinkerEnabled() {
        return ShareTinkerInternals.isTinkerEnableWithSharedPreferences(AppSdk.getContext());
    }
}
