package app.download;

import android.content.Context;
import android.net.Uri;

import java.io.File;

/** Settles where a download is written: the path of its file URI, whose folder is made. */
public final class DownloadRecorder {
    public static String record(Context context, String url, String fileUri, String title, String description, String mimeType,
                                String referer, long contentLength, DownloadListener listener) {
        String path = Uri.parse(fileUri).getPath();
        File parent = new File(path).getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        return path;
    }
}
