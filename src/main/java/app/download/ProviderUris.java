package app.download;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;

/** Writes a task's status back to the download provider. */
public class ProviderUris {
    public final Context context;

    public ProviderUris(Context context) {
        this.context = context;
    }

    public void updateStatus(long id) {
        ContentValues values = new ContentValues();
        values.put(DownloadManager.statusColumn, 490);
        context.getContentResolver().update(ContentUris.withAppendedId(DownloadContract.getContentUri(context), id), values, null, null);
    }
}
