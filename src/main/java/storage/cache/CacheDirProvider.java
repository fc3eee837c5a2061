/*
 * Picks a directory path for cached or stored files. It checks external storage through
 * StorageStateProvider first and falls back to the app's internal directories. Two flags shape the
 * result: useCache chooses the cache directory over the files directory, and absolute chooses
 * getAbsolutePath over getPath.
 */
package storage.cache;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.core.StringDecryptor;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public final class CacheDirProvider {
    /**
     * Companion-style singleton accessed as CacheDirProvider.helper.
     */
    public static final CacheDirHelper helper = new CacheDirHelper(null);

    public static final class CacheDirHelper {
        public CacheDirHelper() {
        }

        public CacheDirHelper(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        // Uses external storage when mounted, otherwise the app's internal directories.
        public final String getCacheDirPath(Context context, boolean absolute, boolean useCache) {
            String str;
            Intrinsics.checkNotNullParameter(context, StringDecryptor.decrypt(""));
            File file = null;
            // The external branch runs only when StorageStateProvider reports mounted. Otherwise
            // it is skipped entirely and internal storage is used.
            if (StorageStateProvider.helper.isExternalStorageMounted()) {
                if (useCache) {
                    file = context.getExternalCacheDir();
                } else {
                    // With useCache false, the external files path is the Downloads subdirectory,
                    // not the files root.
                    file = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
                }
                if (file == null) {
                    // The Context external directory getters can return null when shared storage
                    // is unavailable. This branch then returns an empty string instead of falling
                    // back to internal storage, so callers must handle "".
                    return "";
                }
                // For example, absolute=true with useCache=true returns getAbsolutePath of the
                // external cache dir, while absolute=false returns its getPath form.
                if (absolute) {
                    str = file.getAbsolutePath();
                    Intrinsics.checkNotNullExpressionValue(str, StringDecryptor.decrypt(""));
                } else {
                    str = file.getPath();
                    Intrinsics.checkNotNullExpressionValue(str, StringDecryptor.decrypt(""));
                }
                return str;
            }
            // The internal branch is reached only when external storage is not reported mounted.
            if (useCache) {
                file = context.getCacheDir();
            } else {
                file = context.getFilesDir();
            }
            // Unlike the external branch, a null internal directory throws here instead of
            // yielding an empty string.
            Intrinsics.checkNotNullExpressionValue(file, StringDecryptor.decrypt(""));
            String absolutePath = null;
            if (absolute) {
                absolutePath = file.getAbsolutePath();
                Intrinsics.checkNotNullExpressionValue(absolutePath, StringDecryptor.decrypt(""));
            } else {
                absolutePath = file.getPath();
                Intrinsics.checkNotNullExpressionValue(absolutePath, StringDecryptor.decrypt(""));
            }
            return absolutePath;
        }
    }
}
