/*
 * Registers this class with Room as the entity for table defence_area.
 */
package app.db.entity

import androidx.room.Entity

@Entity(tableName = "defence_area")
class DefenceAreaEntity
