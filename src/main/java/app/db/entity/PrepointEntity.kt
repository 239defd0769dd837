/*
 * Registers this class with Room as the entity for table prepoint.
 */
package app.db.entity

import androidx.room.Entity

@Entity(tableName = "prepoint")
class PrepointEntity
