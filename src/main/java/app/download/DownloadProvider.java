/*
 * Serves download rows from an in-memory TreeMap keyed by ids handed out from nextId, so rows last
 * only as long as the process. idsOf resolves a URI and selection to row ids for query, update and
 * delete. query merges the matched rows into a MatrixCursor, insert also starts the download
 * service, and delete also removes each row's file. Each change calls notifyChange on the given
 * URI.
 */
package app.download;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * The download provider (DownloadContract.getContentUri): keeps one row per download, addressed by
 * .../downloads or .../downloads/ID, or by a selection of ids (DownloadManager.buildIdSelection); a change tells the
 * scheduler's observer, an insert starts the download service and a delete removes the row's file too.
 */
public class DownloadProvider extends ContentProvider {
    /**
     * A TreeMap makes matched ids, and so cursor rows, come out in ascending order.
     */
    public final TreeMap<Long, ContentValues> rows = new TreeMap<>();
    public long nextId = 1;

    @Override
    public boolean onCreate() {
        return true;
    }

    /**
     * A numeric last segment picks that one row, or none if it is absent; any other URI takes all
     * rows. A selection that mentions the id column then keeps only ids listed in selectionArgs,
     * and any other selection is ignored. For example, rows 1–3 with args {"2","5"} give [2].
     */
    public final List<Long> idsOf(Uri uri, String selection, String[] selectionArgs) {
        List<Long> ids = new ArrayList<>();
        String last = uri.getLastPathSegment();
        if (last != null && last.matches("\\d+")) {
            if (rows.containsKey(Long.parseLong(last))) {
                ids.add(Long.parseLong(last));
            }
        } else {
            ids.addAll(rows.keySet());
        }
        if (selection != null && selection.contains(DownloadManager.idColumn) && selectionArgs != null) {
            ids.removeIf(id -> !Arrays.asList(selectionArgs).contains(String.valueOf(id)));
        }
        return ids;
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        List<Long> ids = idsOf(uri, selection, selectionArgs);
        // Columns are the union of the matched rows' keys in first-seen order; a row lacking a
        // column gets null there.
        Set<String> columns = new LinkedHashSet<>();
        for (long id : ids) {
            columns.addAll(rows.get(id).keySet());
        }
        columns.add(DownloadManager.idColumn);
        MatrixCursor cursor = new MatrixCursor(columns.toArray(new String[0]));
        for (long id : ids) {
            MatrixCursor.RowBuilder row = cursor.newRow();
            for (Map.Entry<String, Object> e : rows.get(id).valueSet()) {
                // booleans as SQLite keeps them: 1 or 0
                row.add(e.getKey(), e.getValue() instanceof Boolean ? ((Boolean) e.getValue() ? 1 : 0) : e.getValue());
            }
            // The id column is always present, even for an empty result, and this value overwrites
            // any stored id key.
            row.add(DownloadManager.idColumn, id);
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // The id is taken and the row stored under the lock, so two inserts never share an id; the
        // values are copied into a new ContentValues.
        long id;
        synchronized (this) {
            id = nextId++;
            rows.put(id, new ContentValues(values));
        }
        getContext().getContentResolver().notifyChange(uri, null);
        // Every insert starts the service, so a new row gets picked up without a separate call.
        DownloadManager.getInstance(getContext()).startService(false, false);
        return ContentUris.withAppendedId(DownloadContract.getContentUri(getContext()), id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int n = 0;
        synchronized (this) {
            for (long id : idsOf(uri, selection, selectionArgs)) {
                // The delete result of the file is ignored; a row with no DATA path only loses its
                // row.
                String path = rows.remove(id).getAsString(DownloadContract.DATA);
                if (path != null) {
                    new File(path).delete();
                }
                n++;
            }
        }
        // Observers are notified even when nothing matched.
        getContext().getContentResolver().notifyChange(uri, null);
        return n;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int n = 0;
        synchronized (this) {
            for (long id : idsOf(uri, selection, selectionArgs)) {
                // putAll merges, so keys missing from values keep their old values.
                rows.get(id).putAll(values);
                n++;
            }
        }
        getContext().getContentResolver().notifyChange(uri, null);
        return n;
    }
}
