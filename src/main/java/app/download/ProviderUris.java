/*
 * Implements DownloadListener by writing to the task's provider row, addressed as the content URI
 * plus the id. updateStatus writes status 490, and onWriteStart records the file's length on disk
 * before each write. Failed writes leave the row unchanged.
 */
package app.download;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;

import java.io.File;

/** Writes a task's status, and the bytes its file holds before each write, back to the download provider. */
public class ProviderUris implements DownloadListener {
    public final Context context;

    public ProviderUris(Context context) {
        this.context = context;
    }

    public void updateStatus(long id) {
        ContentValues values = new ContentValues();
        // 490 falls in the 400–599 range, so DownloadContract counts the row as completed and as
        // an error.
        values.put(DownloadManager.statusColumn, 490);
        context.getContentResolver().update(ContentUris.withAppendedId(DownloadContract.getContentUri(context), id), values, null, null);
    }

    @Override
    public void onWriteStart(long downloadId, String filePath, int length) {
        ContentValues values = new ContentValues();
        // Stores the file's current size, not the length parameter; a file that does not exist yet
        // gives 0.
        values.put(DownloadContract.CURRENT_BYTES, new File(filePath).length());
        context.getContentResolver().update(ContentUris.withAppendedId(DownloadContract.getContentUri(context), downloadId), values, null, null);
    }

    @Override
    public void onWriteFailed(long downloadId, String filePath, int length) {
    }
}
