/*
 * Each operation reads the whole table, parses every row's data column as JSON and filters rows in
 * memory with matches. Changes are then written back one row at a time by _id. insert stores the
 * values as JSON, and query builds a MatrixCursor of _id plus the keys seen in matching rows.
 * update merges new values into each matching row, and delete collects matching ids before
 * deleting. Only selectionArgs filter rows; the selection text, projection and sortOrder are not
 * read.
 */
package org.n.account.core.data;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.database.schema.DatabaseHelper;

// Account store of the account SDK over DatabaseHelper: the records table and the key/value table, each named by
// the uri's path. Column names reach it as data, so each row keeps its ContentValues as one JSON text and is read
// back with the columns it was given.
public class DbProvider extends ContentProvider {
    public static Boolean cachedFlag;
    private DatabaseHelper helper;

    /**
     * Both uris use the package name plus .account as authority and put the table name in the
     * first path segment, which table() checks.
     */
    public static Uri getContentUri(Context context) {
        return Uri.parse("content://" + context.getPackageName() + ".account/records");
    }

    public static Uri getMatchedUri(Context context) {
        return Uri.parse("content://" + context.getPackageName() + ".account/provider_values");
    }

    @Override
    public boolean onCreate() {
        helper = new DatabaseHelper(getContext());
        return true;
    }

    /**
     * Accepts only records and provider_values, and any other first segment throws
     * IllegalArgumentException. A uri with no path segments fails in get(0) with
     * IndexOutOfBoundsException.
     */
    private static String table(Uri uri) {
        String table = uri.getPathSegments().get(0);
        if (!table.equals("records") && !table.equals("provider_values")) {
            throw new IllegalArgumentException(uri.toString());
        }
        return table;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // All given values go into one JSON text in the data column; a null value is kept as
        // JSONObject.NULL so its key still exists.
        ContentValues row = new ContentValues();
        row.put("data", toJson(values).toString());
        long id = helper.getWritableDatabase().insert(table(uri), null, row);
        // SQLite returns -1 when the insert fails, which becomes a null uri. Otherwise the new row
        // id is appended, for example records/7.
        return id < 0 ? null : ContentUris.withAppendedId(uri, id);
    }

    // Rows of the uri's table, newest first; the selection arguments must all occur among a row's values.
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        List<JSONObject> rows = new ArrayList<>();
        List<Long> ids = new ArrayList<>();
        // _id is always column 0, and row keys are added in the order they are first seen. For
        // example, rows {a,b} and {b,c} give the columns _id, a, b, c.
        List<String> columns = new ArrayList<>();
        columns.add("_id");
        // Every row is read newest first by _id and filtered below, so the cursor keeps that
        // order.
        Cursor c = helper.getReadableDatabase().query(table(uri), new String[]{"_id", "data"}, null, null, null, null, "_id DESC");
        try {
            while (c.moveToNext()) {
                JSONObject data = new JSONObject(c.getString(1));
                if (!matches(data, selectionArgs)) {
                    continue;
                }
                ids.add(c.getLong(0));
                rows.add(data);
                for (Iterator<String> it = data.keys(); it.hasNext(); ) {
                    String key = it.next();
                    if (!columns.contains(key)) {
                        columns.add(key);
                    }
                }
            }
        } catch (JSONException e) {
            // A data text that is not valid JSON aborts the whole query.
            throw new IllegalStateException(e);
        } finally {
            c.close();
        }
        MatrixCursor cursor = new MatrixCursor(columns.toArray(new String[0]));
        for (int i = 0; i < rows.size(); i++) {
            Object[] values = new Object[columns.size()];
            values[0] = ids.get(i);
            for (int j = 1; j < values.length; j++) {
                // A row that lacks a column gets null there, and stored JSON nulls also come back
                // as null.
                Object value = rows.get(i).opt(columns.get(j));
                values[j] = value == JSONObject.NULL ? null : value;
            }
            cursor.addRow(values);
        }
        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        SQLiteDatabase db = helper.getWritableDatabase();
        int count = 0;
        Cursor c = db.query(table(uri), new String[]{"_id", "data"}, null, null, null, null, null);
        try {
            while (c.moveToNext()) {
                JSONObject data = new JSONObject(c.getString(1));
                if (!matches(data, selectionArgs)) {
                    continue;
                }
                // Each given value overwrites or adds its key while the row's other keys are kept.
                // For example, data {a:1,b:2} updated with {b:3} becomes {a:1,b:3}.
                JSONObject changes = toJson(values);
                for (Iterator<String> it = changes.keys(); it.hasNext(); ) {
                    String key = it.next();
                    data.put(key, changes.get(key));
                }
                ContentValues row = new ContentValues();
                row.put("data", data.toString());
                // count adds up the rows SQLite reports as changed for each matching _id.
                count += db.update(table(uri), row, "_id = ?", new String[]{String.valueOf(c.getLong(0))});
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        } finally {
            c.close();
        }
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        SQLiteDatabase db = helper.getWritableDatabase();
        List<Long> ids = new ArrayList<>();
        // Ids are collected first, and rows are deleted only after the cursor is closed, so the
        // deletes don't change the rows being read.
        Cursor c = db.query(table(uri), new String[]{"_id", "data"}, null, null, null, null, null);
        try {
            while (c.moveToNext()) {
                if (matches(new JSONObject(c.getString(1)), selectionArgs)) {
                    ids.add(c.getLong(0));
                }
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        } finally {
            c.close();
        }
        int count = 0;
        for (Long id : ids) {
            count += db.delete(table(uri), "_id = ?", new String[]{String.valueOf(id)});
        }
        return count;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    /**
     * Every argument must equal the string form of some value in the row, under any key; a null or
     * empty array matches every row. For example, {name:"x", level:2} matches the args {"2"}, and
     * the arg "null" matches a stored JSON null.
     */
    private static boolean matches(JSONObject data, String[] selectionArgs) {
        if (selectionArgs == null) {
            return true;
        }
        for (String arg : selectionArgs) {
            boolean found = false;
            for (Iterator<String> it = data.keys(); it.hasNext(); ) {
                if (String.valueOf(data.opt(it.next())).equals(arg)) {
                    found = true;
                }
            }
            if (!found) {
                return false;
            }
        }
        return true;
    }

    /**
     * Null values become JSONObject.NULL, because putting a null would remove the key rather than
     * store it.
     */
    private static JSONObject toJson(ContentValues values) {
        JSONObject json = new JSONObject();
        try {
            for (String key : values.keySet()) {
                Object value = values.get(key);
                json.put(key, value == null ? JSONObject.NULL : value);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json;
    }
}
