/*
 * Tinker load reporter in which every override first calls the DefaultLoadReporter implementation,
 * so default handling stays unchanged. Five overrides additionally send an event or message to
 * StatReporter: interpret results, file-not-found, digest mismatch, package-check failure and load
 * exceptions. The other overrides only delegate.
 */
package tinker.patch.manager;

import android.annotation.SuppressLint;
import android.content.Context;

import java.io.File;

import app.core.StringDecryptor;
import com.tencent.tinker.lib.reporter.DefaultLoadReporter;

/**
 * Patch reporter that forwards selected patch events to {@link StatReporter}.
 */
@SuppressLint("LongLogTag")
public final class PatchReporter extends DefaultLoadReporter {

    public PatchReporter(Context context) {
        super(context);
    }

    @Override
    public final void checkAndCleanPatch() {
        super.checkAndCleanPatch();
    }

    @Override
    public final void onLoadInterpret(int requestCode, Throwable error) {
        super.onLoadInterpret(requestCode, error);
        // The error may be null, in which case a null message is reported.
        StatReporter.reportMessage(
                StringDecryptor.decrypt(""),
                error != null ? error.getMessage() : null);
    }

    @Override
    public final void onLoadPatchListenerReceiveFail(File patchFile, int code) {
        super.onLoadPatchListenerReceiveFail(patchFile, code);
    }

    @Override
    public final void onLoadResult(File patchFile, int result, long elapsed) {
        super.onLoadResult(patchFile, result, elapsed);
    }

    @Override
    public final void onLoadFileNotFound(File patchFile, int result, boolean success) {
        super.onLoadFileNotFound(patchFile, result, success);
        // Reports the file path with the result code as text.
        StatReporter.reportEvent(
                StringDecryptor.decrypt(""),
                patchFile.getAbsolutePath(),
                String.valueOf(result));
    }

    @Override
    public final void onLoadPatchInfoCorrupted(String url, String id, File target) {
        super.onLoadPatchInfoCorrupted(url, id, target);
    }

    @Override
    public final void onLoadPatchVersionChanged(String url, String id, File target, String cdnUrl) {
        super.onLoadPatchVersionChanged(url, id, target, cdnUrl);
    }

    @Override
    public final void onLoadFileMd5Mismatch(File file, int status) {
        super.onLoadFileMd5Mismatch(file, status);
        // Sends the mismatched file's path and its status code.
        StatReporter.reportEvent(
                StringDecryptor.decrypt(""),
                file.getAbsolutePath(),
                String.valueOf(status));
    }

    @Override
    public final boolean retryPatch() {
        return super.retryPatch();
    }

    @Override
    public final void onLoadPackageCheckFail(File file, int code) {
        super.onLoadPackageCheckFail(file, code);
        // Only the failure code is reported; the file is not included.
        StatReporter.reportMessage(
                StringDecryptor.decrypt(""),
                String.valueOf(code));
    }

    @Override
    public final void onLoadException(Throwable error, int code) {
        super.onLoadException(error, code);
        // Reports the code first, then the error's message, or null when there is no error.
        StatReporter.reportEvent(
                StringDecryptor.decrypt(""),
                String.valueOf(code),
                error != null ? error.getMessage() : null);
    }
}
