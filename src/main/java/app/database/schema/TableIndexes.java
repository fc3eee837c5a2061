/*
 * Creates one descending index on the records table's _id column; the static block only makes
 * StringDecryptor.decrypt calls whose results are discarded.
 */
package app.database.schema;

import app.core.StringDecryptor;

import android.database.sqlite.SQLiteDatabase;

public class TableIndexes {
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
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
    }

    // Index of the records table: newest records first
    public static void createIndexes(SQLiteDatabase database) {
        // The records table must already exist, which DatabaseHelper.onCreate ensures by calling
        // createSchema first; IF NOT EXISTS lets this run again without error.
        database.execSQL("CREATE INDEX IF NOT EXISTS records_newest ON records (_id DESC)");
    }
}
