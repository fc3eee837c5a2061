/*
 * Reads and writes single key/value entries through the content provider at the URI that
 * DbProvider.getMatchedUri returns, and holds the statement that creates the provider's values
 * table. queryValue returns the value column of the first matching row, or null. insertValue
 * accepts six recognised runtime types, stores the value as its String.valueOf text, and reports
 * whether the provider returned a URI. storeKey writes a string under the fixed keyName.
 */
package app.database.schema;

import app.core.StringDecryptor;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import org.n.account.core.data.DbProvider;

import app.net.signing.SdkUtils;

public class ProviderStore {
    public static final String keyName = StringDecryptor.decrypt("");
    static {
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
    }

    public static String queryValue(Context context, String key) {
        ContentResolver contentResolver = context.getContentResolver();
        Uri uri = DbProvider.getMatchedUri(context);
        String[] selectionArgs = new String[]{key};
        // The key is passed only through selectionArgs; the selection text itself comes from
        // StringDecryptor.decrypt.
        Cursor cursor = contentResolver.query(uri, null, StringDecryptor.decrypt(""), selectionArgs, null);
        String result = null;
        if (cursor != null) {
            try {
                // Only the first row is read. An empty result, a null cursor or a read failure all
                // give null.
                if (cursor.moveToFirst()) {
                    result = cursor.getString(cursor.getColumnIndex(StringDecryptor.decrypt("")));
                }
            } catch (Exception e) {
            } finally {
                SdkUtils.closeQuietly(cursor);
            }
        }
        return result;
    }

    public static <T> boolean insertValue(Context context, String key, T value) {
        ContentValues contentValues = new ContentValues(2);
        contentValues.put(StringDecryptor.decrypt(""), key);
        // The value must be non-null, because getClass here runs outside any try. The switch picks
        // a type by the runtime class's simple name, checking hashCode first and then confirming
        // with equals, so a name that only collides on hash leaves typeIndex at -1.
        String simpleName = value.getClass().getSimpleName();
        int typeIndex = -1;
        switch (simpleName.hashCode()) {
            case -1808118735:
                if (simpleName.equals(StringDecryptor.decrypt(""))) {
                    typeIndex = 0;
                    break;
                }
                break;
            case -672261858:
                if (simpleName.equals(StringDecryptor.decrypt(""))) {
                    typeIndex = 1;
                    break;
                }
                break;
            case 67973692:
                if (simpleName.equals(StringDecryptor.decrypt(""))) {
                    typeIndex = 3;
                    break;
                }
                break;
            case 1729365000:
                if (simpleName.equals(StringDecryptor.decrypt(""))) {
                    typeIndex = 2;
                    break;
                }
                break;
            case 2052876273:
                if (simpleName.equals(StringDecryptor.decrypt(""))) {
                    typeIndex = 5;
                    break;
                }
                break;
            case 2374300:
                if (simpleName.equals(StringDecryptor.decrypt(""))) {
                    typeIndex = 4;
                    break;
                }
                break;
        }
        // Only values of the supported simple types are stored
        switch (typeIndex) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
                break;
            // Any unmatched name leaves typeIndex at -1 and returns false without calling the
            // provider.
            default:
                return false;
        }
        String valueColumn = StringDecryptor.decrypt("");
        try {
            // Every accepted type is stored as text produced by String.valueOf. An exception, or a
            // null URI from insert, both make the method return false.
            contentValues.put(valueColumn, String.valueOf(value));
            return context.getContentResolver().insert(DbProvider.getMatchedUri(context), contentValues) != null;
        } catch (Exception e) {
            return false;
        }
    }

    public static void storeKey(Context context, String value) {
        insertValue(context, keyName, value);
    }

    public static class SchemaCreator {
        static {
            StringDecryptor.decrypt("");
            StringDecryptor.decrypt("");
            StringDecryptor.decrypt("");
            StringDecryptor.decrypt("");
        }

        // The provider's key/value rows: one JSON text per row
        public static void createTable(SQLiteDatabase database) {
            // DatabaseHelper calls this both from onCreate and from upgrades starting below
            // version 3; IF NOT EXISTS keeps the second call from failing when the table is
            // already there.
            database.execSQL("CREATE TABLE IF NOT EXISTS provider_values (_id INTEGER PRIMARY KEY AUTOINCREMENT, data TEXT NOT NULL)");
        }
    }
}
