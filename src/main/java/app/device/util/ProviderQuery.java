/*
 * Reads records from a content provider and turns them into an on/off flag. buildSelection joins
 * column/value pairs into one WHERE string. queryRecords runs that selection against the URI from
 * ProviderHelper and maps each row to a ProviderRecord. isEnabled checks a local preference first,
 * then the records, and a second preference when the provider is unavailable.
 */
package app.device.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Pair;

import app.core.StringDecryptor;

import java.util.ArrayList;
import java.util.List;

/**
 * contentprovider reader
 */

public class ProviderQuery {

    static {
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
    }

    public static class ProviderRecord {

        public String key;
        public int state;

        public ProviderRecord(String key, int state, int value) {
            this.key = key;
            this.state = state;
        }
    }

    /**
     * For each pair, fixed pieces go around the column name and then the value, with a separator
     * between pairs but not after the last; an empty list gives an empty string. Values go
     * straight into the text, and the query passes null selectionArgs.
     */
    public static String buildSelection(List<Pair<String, String>> columns) {
        StringBuffer where = new StringBuffer();
        for (int i = 0; i < columns.size(); i++) {
            where.append(StringDecryptor.decrypt(""));
            where.append(StringDecryptor.decrypt(""));
            where.append(StringDecryptor.decrypt(""));
            where.append(StringDecryptor.decrypt(""));
            where.append(columns.get(i).first);
            where.append(StringDecryptor.decrypt(""));
            where.append(StringDecryptor.decrypt(""));
            where.append(StringDecryptor.decrypt(""));
            where.append(StringDecryptor.decrypt(""));
            where.append(StringDecryptor.decrypt(""));
            where.append(columns.get(i).second);
            where.append(StringDecryptor.decrypt(""));
            where.append(StringDecryptor.decrypt(""));

            if (i + 1 < columns.size()) {
                where.append(StringDecryptor.decrypt(""));
            }
        }
        return where.toString();
    }

    /**
     * Always the same four pairs. A null cursor returns an empty list, and each row yields one
     * record built from three named columns.
     */
    public static List<ProviderRecord> queryRecords(Context context) {
        List<Pair<String, String>> list = new ArrayList<Pair<String, String>>(6);
        list.add(new Pair<String, String>(StringDecryptor.decrypt(""), StringDecryptor.decrypt("")));
        list.add(new Pair<String, String>(StringDecryptor.decrypt(""), StringDecryptor.decrypt("")));
        list.add(new Pair<String, String>(StringDecryptor.decrypt(""), StringDecryptor.decrypt("")));
        list.add(new Pair<String, String>(StringDecryptor.decrypt(""), StringDecryptor.decrypt("")));

        String where = buildSelection(list);
        String path = ProviderHelper.buildProviderPath(context, StringDecryptor.decrypt(""));
        Uri uri = Uri.parse(path);
        List<ProviderRecord> records = new ArrayList<ProviderRecord>(4);
        Cursor cursor = context.getContentResolver().query(uri, null, where, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    int keyColumn = cursor.getColumnIndex(StringDecryptor.decrypt(""));
                    String key = cursor.getString(keyColumn);
                    int stateColumn = cursor.getColumnIndex(StringDecryptor.decrypt(""));
                    int state = cursor.getInt(stateColumn);
                    int valueColumn = cursor.getColumnIndex(StringDecryptor.decrypt(""));
                    int value = cursor.getInt(valueColumn);
                    records.add(new ProviderRecord(key, state, value));
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return records;
    }

    /**
     * The order matters. Example: records (second key, state 1) and (first key, state 0) give
     * false, because the first loop finds the first key and returns before the second loop runs.
     */
    public static boolean isEnabled(Context context) {
        String key = StringDecryptor.decrypt("");
        if (LegacyPrefs.getBoolean2(context, key, false)) {
            return true;
        }
        // When the provider is available, the second preference is never read.
        if (ProviderHelper.isProviderAvailable(context)) {
            List<ProviderRecord> records = queryRecords(context);
            // a record with the first key decides on its own
            for (ProviderRecord record : records) {
                if (record.key.equals(StringDecryptor.decrypt(""))) {
                    return record.state == 1;
                }
            }
            // otherwise any enabled record with the second key is enough
            for (ProviderRecord record : records) {
                if (record.key.equals(StringDecryptor.decrypt(""))) {
                    if (record.state == 1) {
                        return true;
                    }
                }
            }

        } else {
            // without the provider, fall back to the stored preference
            return LegacyPrefs.getBoolean2(context, StringDecryptor.decrypt(""), false);
        }
        // Reached when the provider is available but no record matched.
        return false;
    }
}
