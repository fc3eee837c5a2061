/*
 * Declares a Room DAO interface with no methods.
 */
package app.sport.db;

import androidx.room.Dao;

@Dao
public interface SportDao {
}
