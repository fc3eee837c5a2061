package app.download;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** The system as the download service sees it: the clock, the network and the provider's rows. */
public class NetworkHelper {
    public final Context context;

    public NetworkHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    public long now() {
        return System.currentTimeMillis();
    }

    /** The active network, or null when there is none or the task may not use it. */
    public NetworkInfo getNetworkInfo(int networkType) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || (networkType == 2 && info.getType() != ConnectivityManager.TYPE_WIFI)) {
            return null;
        }
        return info;
    }

    public void deleteRecord(long id) {
        context.getContentResolver().delete(android.content.ContentUris.withAppendedId(DownloadContract.getContentUri(context), id), null, null);
    }
}
