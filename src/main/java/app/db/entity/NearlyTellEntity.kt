/*
 * Registers this class with Room as the entity for table nearly_tell.
 */
package app.db.entity

import androidx.room.Entity

@Entity(tableName = "nearly_tell")
class NearlyTellEntity
