package tinker.patch.manager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;

import com.tencent.tinker.loader.shareutil.SharePatchInfo;

import java.io.File;
import java.util.List;
import java.util.Properties;

import base.tinker.lib.patch.listener.BasePatchListener;
import app.core.StringDecryptor;

@SuppressLint({"LongLogTag"})
public final class LocationManagerProvider extends BasePatchListener {
    public LocationManagerProvider(Context context) {
        super(context);
    }

    @Override
    public final void onIntent(Intent intent) {
        super.onIntent(intent);
    }

    @Override
    public final void onErrorCode(File patchFile, int errorCode) {
        super.onErrorCode(patchFile, errorCode);
        StatReporter.reportEvent(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), String.valueOf(errorCode));
    }

    @Override
    public final void onPatchInfo(File patchFile, SharePatchInfo sharePatchInfo, String detail) {
        super.onPatchInfo(patchFile, sharePatchInfo, detail);
        StatReporter.reportEvent(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), detail);
    }

    @Override
    public final void onFileResult(File patchFile, File extractedFile, String fileName, int type) {
        super.onFileResult(patchFile, extractedFile, fileName, type);
        StatReporter.reportEvent(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), String.valueOf(type));
    }

    @Override
    public final void onPatchDetail(File patchFile, String first, String second) {
        super.onPatchDetail(patchFile, first, second);
        StatReporter.reportEvent(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), first + StringDecryptor.decrypt("") + second);
    }

    @Override
    public final void onException(File patchFile, Throwable throwable) {
        super.onException(patchFile, throwable);
        StatReporter.reportEvent(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), throwable.getMessage());
    }

    @Override
    public final void onExceptionWithFiles(File patchFile, List<File> files, Throwable throwable) {
        super.onExceptionWithFiles(patchFile, files, throwable);
        StatReporter.reportEvent(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), throwable.getMessage());
    }

    @Override
    public final void onComplete(File patchFile, boolean success, long cost) {
        super.onComplete(patchFile, success, cost);
        Properties patchMeta = PatchUtils.readPatchMeta(patchFile);
        StatReporter.reportMessage(StringDecryptor.decrypt(success ? "" : ""), patchMeta != null ? patchMeta.toString() : null);
        if (success) {
            patchFile.delete();
        }
        PatchUtils.killLaterIfEnabled();
    }
}
