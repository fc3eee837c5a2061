/*
 * Defines the records table and the column names used to copy rows out of a legacy database into
 * the current one. The column names are static strings, each set once from StringDecryptor.decrypt
 * when the class loads. migrateLegacyData opens the legacy file read-only and copies each row
 * field by field, replacing on conflict. It then closes the legacy file and deletes every database
 * file whose name starts with the legacy name.
 */
package app.database.schema;

import app.core.StringDecryptor;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.io.File;

import app.device.util.ByteUtils;
import app.device.util.FileUtils;
import app.net.signing.SdkUtils;

public class DatabaseMigrator {
    public static final String tableName = StringDecryptor.decrypt("");
    /**
     * These column names are read from the legacy table and written to the same table name in the
     * target during migration, and each is assigned exactly once in the static block below.
     */
    public static final String rankColumn;
    public static final String keyColumn;
    public static final String nameColumn;
    public static final String dataColumn;
    public static final String extraColumn;
    public static final String typeColumn;
    public static final String stateColumn;
    public static final String textColumn;
    public static final String countColumn;
    public static final String hashColumn;
    public static final String lastColumn;
    public static final String createdColumn;
    public static final String timeColumn;
    public static final String pathColumn;

    static {
        // The results of this call and the last one in the block are discarded; only the calls
        // assigned to fields keep a value.
        StringDecryptor.decrypt("");
        rankColumn = StringDecryptor.decrypt("");
        keyColumn = StringDecryptor.decrypt("");
        nameColumn = StringDecryptor.decrypt("");
        dataColumn = StringDecryptor.decrypt("");
        extraColumn = StringDecryptor.decrypt("");
        typeColumn = StringDecryptor.decrypt("");
        stateColumn = StringDecryptor.decrypt("");
        textColumn = StringDecryptor.decrypt("");
        countColumn = StringDecryptor.decrypt("");
        hashColumn = StringDecryptor.decrypt("");
        lastColumn = StringDecryptor.decrypt("");
        createdColumn = StringDecryptor.decrypt("");
        timeColumn = StringDecryptor.decrypt("");
        pathColumn = StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
    }

    /**
     * Copies the rows of the legacy database into the given database and then deletes the legacy database files.
     */
    public static void migrateLegacyData(Context context, SQLiteDatabase database) {
        // A null context, or a missing or closed target database, ends the method before any
        // legacy file is looked up.
        if (context == null || database == null || !database.isOpen()) {
            return;
        }
        String legacyName = ByteUtils.decodeToString(new byte[]{});
        // If the legacy name equals this StringDecryptor.decrypt result, the method stops before
        // touching any file.
        if (TextUtils.equals(StringDecryptor.decrypt(""), legacyName)) {
            return;
        }
        Cursor cursor = null;
        String legacyPath = null;
        try {
            // A failure while resolving the path is swallowed; legacyPath then stays null and the
            // isEmpty check below ends the method.
            File databasePath = context.getDatabasePath(legacyName);
            if (databasePath == null || !databasePath.exists()) {
                return;
            }
            legacyPath = databasePath.getAbsolutePath();
        } catch (Exception e) {
        }
        if (TextUtils.isEmpty(legacyPath)) {
            return;
        }
        try {
            // The legacy file is opened read-only, so this connection makes no writes to it while
            // its rows are copied.
            SQLiteDatabase legacyDatabase = SQLiteDatabase.openDatabase(legacyPath, null, SQLiteDatabase.OPEN_READONLY, null);
            // All columns and all rows are fetched, with no filter or ordering.
            cursor = legacyDatabase.query(tableName, null, null, null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                ContentValues contentValues;
                do {
                    contentValues = new ContentValues();
                    // Each value is looked up by column name, so column order in the legacy table
                    // does not matter. Rank, state and count are copied as ints, time as a long,
                    // and the rest as strings.
                    contentValues.put(keyColumn, cursor.getString(cursor.getColumnIndex(keyColumn)));
                    contentValues.put(nameColumn, cursor.getString(cursor.getColumnIndex(nameColumn)));
                    contentValues.put(rankColumn, Integer.valueOf(cursor.getInt(cursor.getColumnIndex(rankColumn))));
                    contentValues.put(dataColumn, cursor.getString(cursor.getColumnIndex(dataColumn)));
                    contentValues.put(extraColumn, cursor.getString(cursor.getColumnIndex(extraColumn)));
                    contentValues.put(typeColumn, cursor.getString(cursor.getColumnIndex(typeColumn)));
                    contentValues.put(hashColumn, cursor.getString(cursor.getColumnIndex(hashColumn)));
                    contentValues.put(stateColumn, Integer.valueOf(cursor.getInt(cursor.getColumnIndex(stateColumn))));
                    contentValues.put(countColumn, Integer.valueOf(cursor.getInt(cursor.getColumnIndex(countColumn))));
                    contentValues.put(textColumn, cursor.getString(cursor.getColumnIndex(textColumn)));
                    contentValues.put(createdColumn, cursor.getString(cursor.getColumnIndex(createdColumn)));
                    contentValues.put(timeColumn, Long.valueOf(cursor.getLong(cursor.getColumnIndex(timeColumn))));
                    contentValues.put(pathColumn, cursor.getString(cursor.getColumnIndex(pathColumn)));
                    contentValues.put(lastColumn, cursor.getString(cursor.getColumnIndex(lastColumn)));
                    // When a row conflicts with an existing one, the existing row is replaced
                    // instead of the insert failing.
                    database.insertWithOnConflict(tableName, null, contentValues, SQLiteDatabase.CONFLICT_REPLACE);
                } while (cursor.moveToNext());
            }
            // The legacy connection is closed before its files are deleted below.
            if (legacyDatabase != null && legacyDatabase.isOpen()) {
                legacyDatabase.close();
            }
            // Matching by prefix catches the legacy database file and any companion files whose
            // names start with it, such as its journal.
            for (String name : context.databaseList()) {
                if (name.startsWith(legacyName)) {
                    FileUtils.deleteFileOrDirectory(context.getDatabasePath(name));
                }
            }
        } catch (Exception e) {
        } finally {
            // Any exception during the copy or deletion is swallowed. Because it skips the rest of
            // the try, files are deleted only after every row has been inserted. The cursor is
            // closed here in every case.
            SdkUtils.closeQuietly(cursor);
        }
    }

    // The account records table: one JSON text per row (see org.n.account.core.data.DbProvider).
    public static void createTable(SQLiteDatabase database) {
        // Unlike createSchema, this silently does nothing on a null or closed database. IF NOT
        // EXISTS keeps repeated calls from failing.
        if (database != null && database.isOpen()) {
            database.execSQL("CREATE TABLE IF NOT EXISTS records (_id INTEGER PRIMARY KEY AUTOINCREMENT, data TEXT NOT NULL)");
        }
    }

    public static void createSchema(SQLiteDatabase database) {
        // This is the same statement as createTable but without the null and open checks; onCreate
        // uses this one, and upgrades use createTable.
        database.execSQL("CREATE TABLE IF NOT EXISTS records (_id INTEGER PRIMARY KEY AUTOINCREMENT, data TEXT NOT NULL)");
    }
}
