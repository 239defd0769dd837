/*
 * Registers this class with Room as the entity for table apcontact.
 */
package app.db.entity

import androidx.room.Entity

@Entity(tableName = "apcontact")
class ApContactEntity
