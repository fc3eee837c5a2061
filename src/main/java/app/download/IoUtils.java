package app.download;

import android.content.Context;
import android.os.Environment;

import java.io.File;

import okio.ByteString;

/** Paths of the download module. */
public final class IoUtils {
    /** The MD5 of a path, in hex. */
    public static String hashOf(String path) {
        return ByteString.encodeUtf8(path).md5().hex();
    }

    public static String getDownloadDirectory(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        return (dir != null ? dir : new File(context.getFilesDir(), Environment.DIRECTORY_DOWNLOADS)).getAbsolutePath();
    }
}
