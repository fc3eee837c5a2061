package app.download;

import android.content.Context;
import android.net.Uri;

/** The download provider's address and the meaning of its status codes (those of the platform's download provider). */
public final class DownloadContract {
    public static Uri getContentUri(Context context) {
        return Uri.parse("content://" + context.getPackageName() + ".downloads/downloads");
    }

    public static boolean isClientOrServerError(int status) {
        return status >= 400 && status < 600;
    }

    public static boolean isCompletedStatus(int status) {
        return (status >= 200 && status < 300) || (status >= 400 && status < 600);
    }

    public static boolean isUnfinishedStatus(int status) {
        return status >= 190 && status < 200;
    }
}
