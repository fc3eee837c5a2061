/*
 * Implements the sport DAO's writes over a RoomDatabase. delete and both insert overloads each run
 * their adapter inside a transaction that is marked successful only if the adapter returns
 * normally, and endTransaction in finally rolls back otherwise. database and both adapters must be
 * set before any write.
 */
package app.sport.db;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

import java.util.Collections;
import java.util.List;

public final class SportDaoImpl implements SportDao {
    public RoomDatabase database;

    public EntityInsertionAdapter<SportEntity> insertionAdapter;

    public EntityDeletionOrUpdateAdapter<SportEntity> deletionAdapter;

    /**
     * No type converters are needed, so the list is empty.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    public void delete(SportEntity entity) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            deletionAdapter.handle(entity);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * All entities of the list go in within one transaction, so an exception on any one leaves
     * none inserted.
     */
    public void insert(List<SportEntity> entities) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            insertionAdapter.insert(entities);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    public void insert(SportEntity entity) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            insertionAdapter.insert(entity);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
}
