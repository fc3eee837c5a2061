/*
 * Reports Tinker patch events by extending the library's default reporter. Each callback runs the
 * default handling first and then sends one stat event through StatReporter, carrying the failure
 * detail: an error code, a type, a message or the two corrupted-info values. The final result
 * callback works differently. It reads the patch package's metadata and reports it, deletes the
 * patch file only on success, and then asks PatchUtils to end the patch process shortly
 * afterwards.
 */
package tinker.patch.manager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;

import com.tencent.tinker.loader.shareutil.SharePatchInfo;

import java.io.File;
import java.util.List;
import java.util.Properties;

import com.tencent.tinker.lib.reporter.DefaultPatchReporter;
import app.core.StringDecryptor;

@SuppressLint({"LongLogTag"})
public final class LocationManagerProvider extends DefaultPatchReporter {
    public LocationManagerProvider(Context context) {
        super(context);
    }

    // Only delegates; the start of the patch service sends no stat event.
    @Override
    public final void onPatchServiceStart(Intent intent) {
        super.onPatchServiceStart(intent);
    }

    @Override
    public final void onPatchPackageCheckFail(File patchFile, int errorCode) {
        super.onPatchPackageCheckFail(patchFile, errorCode);
        // The numeric error code is sent as its decimal string in the extra field.
        StatReporter.reportEvent(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), String.valueOf(errorCode));
    }

    @Override
    public final void onPatchVersionCheckFail(File patchFile, SharePatchInfo sharePatchInfo, String detail) {
        super.onPatchVersionCheckFail(patchFile, sharePatchInfo, detail);
        StatReporter.reportEvent(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), detail);
    }

    @Override
    public final void onPatchTypeExtractFail(File patchFile, File extractedFile, String fileName, int type) {
        super.onPatchTypeExtractFail(patchFile, extractedFile, fileName, type);
        StatReporter.reportEvent(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), String.valueOf(type));
    }

    @Override
    public final void onPatchInfoCorrupted(File patchFile, String first, String second) {
        super.onPatchInfoCorrupted(patchFile, first, second);
        // Both values go into a single extra field, joined by a fixed separator.
        StatReporter.reportEvent(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), first + StringDecryptor.decrypt("") + second);
    }

    @Override
    public final void onPatchException(File patchFile, Throwable throwable) {
        super.onPatchException(patchFile, throwable);
        // Throwable.getMessage() can be null; reportEvent then leaves the extra field out of the
        // bundle.
        StatReporter.reportEvent(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), throwable.getMessage());
    }

    @Override
    public final void onPatchDexOptFail(File patchFile, List<File> files, Throwable throwable) {
        super.onPatchDexOptFail(patchFile, files, throwable);
        StatReporter.reportEvent(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), throwable.getMessage());
    }

    @Override
    public final void onPatchResult(File patchFile, boolean success, long cost) {
        super.onPatchResult(patchFile, success, cost);
        // The metadata must be read before the delete below, because nothing is left to read once
        // the file is gone.
        Properties patchMeta = PatchUtils.readPatchMeta(patchFile);
        StatReporter.reportMessage(StringDecryptor.decrypt(success ? "" : ""), patchMeta != null ? patchMeta.toString() : null);
        if (success) {
            // A failed patch file is kept on disk; only a successful one is removed.
            patchFile.delete();
        }
        // Runs on success and failure alike, but only ends the process when running inside the
        // patch process.
        PatchUtils.killLaterIfEnabled();
    }
}
