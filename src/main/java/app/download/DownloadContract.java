package app.download;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;

import app.sdk.AppSdk;

/**
 * The download provider's address, the meaning of its status codes (those of the platform's download provider), and
 * the names of its columns and of the download events (res/values/download.xml).
 */
public final class DownloadContract {
    static final Resources RES = AppSdk.getContext().getResources();
    static final String[] COLUMNS = RES.getStringArray(R.array.download_columns);
    public static final String ID = COLUMNS[0], URI = COLUMNS[1], NO_INTEGRITY = COLUMNS[2], PACKAGE = COLUMNS[3],
            DESTINATION = COLUMNS[4], HINT = COLUMNS[5], DATA = COLUMNS[6], COOKIES = COLUMNS[7], CONTROL = COLUMNS[8],
            TITLE = COLUMNS[9], DESCRIPTION = COLUMNS[10], MIME_TYPE = COLUMNS[11], USER_AGENT = COLUMNS[12],
            REFERER = COLUMNS[13], NETWORKS = COLUMNS[14], RETRY_MODE = COLUMNS[15], ROAMING = COLUMNS[16],
            VISIBILITY = COLUMNS[17], TOTAL_BYTES = COLUMNS[18], STATUS = COLUMNS[19], MAX_RETRIES = COLUMNS[20],
            FLAGS = COLUMNS[21], DELETED = COLUMNS[22], EXTRA = COLUMNS[23], REASON = COLUMNS[24],
            LOCAL_URI = COLUMNS[25], CURRENT_BYTES = COLUMNS[26];
    static final String[] ACTIONS = RES.getStringArray(R.array.download_actions);
    public static final String ACTION_RESTART = ACTIONS[0], ACTION_CONNECTIVITY = ACTIONS[1],
            EXTRA_NETWORK_INFO = ACTIONS[2], ACTION_CREATED = ACTIONS[3], ACTION_STARTED = ACTIONS[4],
            ACTION_PROGRESS = ACTIONS[5], ACTION_CANCELLED = ACTIONS[6], ACTION_COMPLETED = ACTIONS[7],
            ACTION_FAILED = ACTIONS[8], ACTION_STARTED_ID = ACTIONS[9], ACTION_COMPLETED_ID = ACTIONS[10],
            ACTION_PAUSED_ID = ACTIONS[11], EXTRA_TASK = ACTIONS[12];
    public static final String[] SCHEMES = RES.getStringArray(R.array.download_schemes);
    public static final String SEPARATOR = RES.getString(R.string.download_path_separator);
    /** The pieces of a selection of rows by id: its start, the joiner of two ids, the test of one id, its end. */
    public static final String[] ID_SELECTION = RES.getStringArray(R.array.download_id_selection);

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
