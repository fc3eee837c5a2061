package tinker.patch.manager;

import android.annotation.SuppressLint;
import android.content.Context;

import java.io.File;

import app.core.StringDecryptor;
import lib.hotfix.support.patch.reporter.DefaultPatchReporter;

/**
 * Patch reporter that forwards selected patch events to {@link StatReporter}.
 */
@SuppressLint("LongLogTag")
public final class PatchReporter extends DefaultPatchReporter {

    public PatchReporter(Context context) {
        super(context);
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final void onException(int requestCode, Throwable error) {
        super.onException(requestCode, error);
        StatReporter.reportMessage(
                StringDecryptor.decrypt(""),
                error != null ? error.getMessage() : null);
    }

    @Override
    public final void onPatchCheck(File patchFile, int code) {
        super.onPatchCheck(patchFile, code);
    }

    @Override
    public final void onPatchTime(File patchFile, int result, long elapsed) {
        super.onPatchTime(patchFile, result, elapsed);
    }

    @Override
    public final void onPatchResult(File patchFile, int result, boolean success) {
        super.onPatchResult(patchFile, result, success);
        StatReporter.reportEvent(
                StringDecryptor.decrypt(""),
                patchFile.getAbsolutePath(),
                String.valueOf(result));
    }

    @Override
    public final void onDownloadStart(String url, String id, File target) {
        super.onDownloadStart(url, id, target);
    }

    @Override
    public final void onDownloadDone(String url, String id, File target, String cdnUrl) {
        super.onDownloadDone(url, id, target, cdnUrl);
    }

    @Override
    public final void onFileResult(File file, int status) {
        super.onFileResult(file, status);
        StatReporter.reportEvent(
                StringDecryptor.decrypt(""),
                file.getAbsolutePath(),
                String.valueOf(status));
    }

    @Override
    public final boolean onCheckEnabled() {
        return super.onCheckEnabled();
    }

    @Override
    public final void onInstallFailure(File file, int code) {
        super.onInstallFailure(file, code);
        StatReporter.reportMessage(
                StringDecryptor.decrypt(""),
                String.valueOf(code));
    }

    @Override
    public final void onLoadError(Throwable error, int code) {
        super.onLoadError(error, code);
        StatReporter.reportEvent(
                StringDecryptor.decrypt(""),
                String.valueOf(code),
                error != null ? error.getMessage() : null);
    }
}
