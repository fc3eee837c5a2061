/*
 * Declares a Room entity class with no fields.
 */
package app.sport.db;

import androidx.room.Entity;

@Entity
public final class SportEntity {
}
