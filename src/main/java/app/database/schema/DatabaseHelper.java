/*
 * Opens the account database at schema version 5. On first creation it builds the records table,
 * its index and the provider values table, then copies in rows from a legacy database file. On
 * upgrade it adds only the tables that older versions lacked.
 */
package app.database.schema;

import app.core.StringDecryptor;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.account.query.DbQuery;
import com.cdandroid.hzshorcts.R;
import app.net.request.Listener2;

public class DatabaseHelper extends SQLiteOpenHelper {
    private static final int DATABASE_VERSION = 5;
    public Context context;

    public DatabaseHelper(Context context) {
        super(context, context.getString(R.string.account_db_name), null, DATABASE_VERSION);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        database.beginTransaction();
        DatabaseMigrator.createSchema(database);
        TableIndexes.createIndexes(database);
        ProviderStore.SchemaCreator.createTable(database);
        database.setTransactionSuccessful();
        database.endTransaction();
        // Runs after the schema steps have finished, so the records table it inserts into already
        // exists.
        DatabaseMigrator.migrateLegacyData(this.context, database);
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        // The two checks are independent. A database at version 2 gets both steps, while one at
        // version 3 gets only the second step, which also starts a DbQuery fetch with no listener.
        if (oldVersion < 3) {
            ProviderStore.SchemaCreator.createTable(database);
        }
        if (oldVersion < 4) {
            DatabaseMigrator.createTable(database);
            DbQuery.fetchIfMissing(this.context.getApplicationContext(), (Listener2) null);
        }
    }
}
